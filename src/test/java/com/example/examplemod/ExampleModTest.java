/*
 * Checks through the host's events that placing the last block of the selected main-hand slot
 * makes the next end-phase player tick move a matching stack into that slot, once per placement.
 * The tests also cover placements that must not arm a refill, and cases where a pending refill is
 * dropped.
 */
package com.example.examplemod;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

final class ExampleModTest extends ExampleHost {
    /**
     * Every caller has emptied slot 0 first, so any refill would show as a non-empty stack.
     */
    private void assertNoRefill() throws Exception {
        tick();
        assertTrue(inventory.getItem(0).isEmpty());
    }

    @Test
    void refillsTheSelectedSlotOncePerPlacement() throws Exception {
        give(0, block, 1);
        ItemStack hotbar = give(3, block, 5);
        ItemStack main = give(30, block, 7);
        placeLast();
        // A start-phase tick leaves slot 0 empty; only the end phase refills.
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        assertTrue(inventory.getItem(0).isEmpty());
        tick();
        // Slot 30's stack of 7 is moved in as the same object, taken over hotbar slot 3's stack of
        // 5, with one menu sync.
        assertSame(main, inventory.getItem(0));
        assertTrue(inventory.getItem(30).isEmpty());
        assertEquals(1, player.containerMenu.broadcasts);

        click(player, MAIN_HAND, main);
        main.shrink(7);
        // The multi-place event also arms a refill, and with slot 30 now empty, slot 3 supplies
        // it.
        post(new BlockEvent.EntityMultiPlaceEvent(player));
        tick();
        assertSame(hotbar, inventory.getItem(0));

        ItemStack spare = give(20, block, 2);
        // Emptying slot 0 with no place event arms nothing, so the spare stays in slot 20.
        hotbar.shrink(5);
        tick();
        assertSame(spare, inventory.getItem(20));
    }

    @Test
    void logoutForgetsThePlacement() throws Exception {
        give(0, block, 1);
        give(9, block, 64);
        placeLast();
        post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertNoRefill();
    }

    @Test
    void armsOnlyForServerSideMainHandBlockPlacementsByThePlayer() throws Exception {
        give(9, block, 64);
        // The off-hand click does not arm a refill.
        click(player, InteractionHand.OFF_HAND, give(0, block, 1));
        place(player);
        assertNoRefill();

        // The client's copy of the player shares its UUID.
        Player client = new Player(new Level(true, 100L), player.getUUID());
        // The click comes from a client-side level.
        click(client, MAIN_HAND, give(0, block, 1));
        place(player);
        assertNoRefill();

        give(0, block, 1);
        // The clicked stack is empty, though slot 0 held one block.
        click(player, MAIN_HAND, new ItemStack(block, 0));
        place(player);
        assertNoRefill();

        // Sticks are not a BlockItem.
        Item stick = new Item();
        give(10, stick, 64);
        give(0, stick, 1);
        placeLast();
        assertNoRefill();

        click(player, MAIN_HAND, give(0, block, 1));
        // The placer shares the player's UUID but is not a player.
        place(new Entity(level, player.getUUID()));
        assertNoRefill();
    }

    @Test
    void dropsTheRefillWhenItNoLongerApplies() throws Exception {
        give(0, block, 1);
        placeLast();
        // This tick finds no stock, and the refill is not kept for stock that arrives later.
        tick();
        give(9, block, 64);
        assertNoRefill();

        give(0, block, 1);
        placeLast();
        // The tick sees a different selected slot.
        inventory.setSelectedSlot(1);
        tick();
        inventory.setSelectedSlot(0);
        assertNoRefill();

        give(0, block, 1);
        placeLast();
        // Slot 0 now holds a different BlockItem instance.
        give(0, new BlockItem(), 1);
        tick();
        inventory.setItem(0, ItemStack.EMPTY);
        assertNoRefill();

        give(0, block, 1);
        placeLast();
        // The next player tick comes three clock steps after placement instead of one.
        level.tick();
        level.tick();
        assertNoRefill();
    }
}
