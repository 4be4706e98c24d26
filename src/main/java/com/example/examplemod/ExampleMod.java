/*
 * Refills the selected hotbar slot on the server when a player places the last block of a stack,
 * pulling a stack of the same item from elsewhere in the inventory. A main-hand right-click on a
 * block with a block item records the slot and item in a per-player map. Placement events stamp
 * that record with the game time. Each end-of-tick check then moves a matching stack into the
 * emptied slot if the placement happened within the last two ticks. The record is dropped when the
 * slot, item or timing no longer fit, or on logout.
 */
package com.example.examplemod;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ExampleMod.MODID)
public final class ExampleMod {
    public static final String MODID = "bottomless_stack";

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Slots 0 to 8 of the inventory form the hotbar, so the main inventory begins right after them
     * at 9.
     */
    private static final int HOTBAR_SIZE = 9;
    private static final int MAIN_INVENTORY_FIRST_SLOT = 9;
    /**
     * Holds at most one pending refill per player, keyed by UUID. Each right-click replaces the
     * entry, so its placement time starts again at -1.
     */
    private static final Map<UUID, RefillState> REFILL_STATES = new HashMap<>();

    public ExampleMod(FMLJavaModLoadingContext context) {
        LOGGER.info("Bottomless Stack loaded");
    }

    /**
     * The hand check means an off-hand click never sets up a refill.
     */
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        ItemStack heldStack = event.getItemStack();
        if (heldStack.isEmpty() || !(heldStack.getItem() instanceof BlockItem)) {
            return;
        }

        REFILL_STATES.put(
            player.getUUID(),
            new RefillState(player.getInventory().getSelectedSlot(), heldStack.getItem())
        );
    }

    private static void onEntityPlace(BlockEvent.EntityPlaceEvent event) {
        markPlacement(event.getEntity());
    }

    /**
     * A multi-block placement stamps the record the same way as a single one.
     */
    private static void onEntityMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
        markPlacement(event.getEntity());
    }

    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.level().isClientSide()) {
            return;
        }

        Player player = event.player;
        RefillState state = REFILL_STATES.get(player.getUUID());
        if (state == null) {
            return;
        }

        Inventory inventory = player.getInventory();
        // Switching to another hotbar slot abandons the refill for good.
        if (inventory.getSelectedSlot() != state.slotIndex) {
            REFILL_STATES.remove(player.getUUID());
            return;
        }

        ItemStack selectedStack = inventory.getItem(state.slotIndex);
        if (!selectedStack.isEmpty()) {
            // A stack of the same item keeps the record alive, so later placements from this slot
            // can still be refilled.
            if (selectedStack.getItem() != state.item) {
                REFILL_STATES.remove(player.getUUID());
            }
            return;
        }

        // Only refill when the slot was emptied by a placement in the last couple of ticks.
        long now = player.level().getGameTime();
        // For a placement at time 100, ticks at 101 and 102 pass this check, but at 103, 100 < 101
        // drops the record. The unset value -1 fails this check for any game time above 1.
        if (state.lastPlacementGameTime < now - 2L) {
            REFILL_STATES.remove(player.getUUID());
            return;
        }

        int sourceSlot = findMatchingStack(inventory, state.item, state.slotIndex);
        if (sourceSlot < 0) {
            REFILL_STATES.remove(player.getUUID());
            return;
        }

        ItemStack sourceStack = inventory.getItem(sourceSlot);
        // The source stack object itself is moved, and its old slot is emptied, so no items are
        // added or lost.
        inventory.setItem(state.slotIndex, sourceStack);
        inventory.setItem(sourceSlot, ItemStack.EMPTY);
        inventory.setChanged();
        // Resetting the time means a second refill needs a new placement.
        state.lastPlacementGameTime = -1L;

        if (player instanceof ServerPlayer serverPlayer) {
            // Pushes the changed slots of the open menu to the client so its view matches the
            // server.
            serverPlayer.containerMenu.broadcastChanges();
        }
    }

    private static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        REFILL_STATES.remove(event.getEntity().getUUID());
    }

    private static void markPlacement(Entity entity) {
        if (!(entity instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        RefillState state = REFILL_STATES.get(player.getUUID());
        if (state == null) {
            return;
        }

        Inventory inventory = player.getInventory();
        if (inventory.getSelectedSlot() != state.slotIndex) {
            return;
        }

        ItemStack selectedStack = inventory.getItem(state.slotIndex);
        // A slot that is empty or still holds the recorded item counts as a placement from that
        // slot.
        if (!selectedStack.isEmpty() && selectedStack.getItem() != state.item) {
            return;
        }

        state.lastPlacementGameTime = player.level().getGameTime();
    }

    private static int findMatchingStack(Inventory inventory, Item item, int selectedSlot) {
        // The main inventory is searched first, from its lowest slot upward, so the hotbar is only
        // used when no other stack matches.
        for (int slot = MAIN_INVENTORY_FIRST_SLOT; slot < inventory.getNonEquipmentItems().size(); slot++) {
            if (matches(inventory.getItem(slot), item)) {
                return slot;
            }
        }

        for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
            // The selected slot is skipped because it is the slot being refilled.
            if (slot == selectedSlot) {
                continue;
            }

            if (matches(inventory.getItem(slot), item)) {
                return slot;
            }
        }

        return -1;
    }

    private static boolean matches(ItemStack stack, Item item) {
        return !stack.isEmpty() && stack.getItem() == item;
    }

    private static final class RefillState {
        private final int slotIndex;
        private final Item item;
        /**
         * Stays at -1 until a placement is seen after the last click or refill.
         */
        private long lastPlacementGameTime = -1L;

        private RefillState(int slotIndex, Item item) {
            this.slotIndex = slotIndex;
            this.item = item;
        }
    }

    /**
     * Forge calls these static handlers, and each one passes its event to the matching private
     * method above.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeEvents {
        @SubscribeEvent
        public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
            ExampleMod.onRightClickBlock(event);
        }

        @SubscribeEvent
        public static void onEntityPlace(BlockEvent.EntityPlaceEvent event) {
            ExampleMod.onEntityPlace(event);
        }

        @SubscribeEvent
        public static void onEntityMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
            ExampleMod.onEntityMultiPlace(event);
        }

        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            ExampleMod.onPlayerTick(event);
        }

        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            ExampleMod.onPlayerLogout(event);
        }
    }
}
