/*
 * Runs the mod's event handlers without the game, for one server-side player in a level at game
 * time 100. Each simulated action becomes an event, and post hands it by reflection to matching
 * static handlers in ExampleMod's nested classes. placeLast sends a main-hand right click, then
 * empties slot 0 and sends a place event. tick advances the level clock and then sends an
 * end-phase player tick. Each instance builds its own level, player and inventory.
 */
package com.example.examplemod;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Plays the game and its loader for one server-side player; the tests extend it. */
public class ExampleHost {
    final Level level = new Level(false, 100L);
    final ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
    final Inventory inventory = player.getInventory();
    final Item block = new BlockItem();

    /** Hands the event to each handler that the loader would register for it. */
    static void post(Object event) throws Exception {
        for (Class<?> subscriber : ExampleMod.class.getDeclaredClasses()) {
            for (Method method : subscriber.getMethods()) {
                // A method is called only when its class has EventBusSubscriber, it has
                // SubscribeEvent, and its first parameter accepts the event. So an
                // EntityPlaceEvent handler also receives EntityMultiPlaceEvent. Invoking on null
                // requires static handlers.
                if (subscriber.isAnnotationPresent(Mod.EventBusSubscriber.class)
                        && method.isAnnotationPresent(SubscribeEvent.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(null, event);
                }
            }
        }
    }

    ItemStack give(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        inventory.setItem(slot, stack);
        return stack;
    }

    /**
     * The clicked stack is passed separately from the hand, so it can differ from what slot 0
     * holds.
     */
    void click(Player who, InteractionHand hand, ItemStack stack) throws Exception {
        post(new PlayerInteractEvent.RightClickBlock(who, hand, stack));
    }

    /** Uses up the selected stack as the game does when its last block is placed. */
    void place(Entity placer) throws Exception {
        // The stack object stays in slot 0 with count 0, so 1 shrinks to 0 and isEmpty holds
        // before handlers see the event.
        inventory.getItem(0).shrink(inventory.getItem(0).getCount());
        post(new BlockEvent.EntityPlaceEvent(placer));
    }

    void placeLast() throws Exception {
        click(player, InteractionHand.MAIN_HAND, inventory.getItem(0));
        place(player);
    }

    void tick() throws Exception {
        // The clock moves first, so handlers see the new time: 100 becomes 101 on the first call.
        level.tick();
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public static void main(String[] args) throws Exception {
        new ExampleMod(new FMLJavaModLoadingContext());
        ExampleHost host = new ExampleHost();
        host.give(0, host.block, 1);
        host.give(9, host.block, 64);
        host.print();
        host.placeLast();
        host.tick();
        host.print();
    }

    private void print() {
        System.out.printf("selected slot 0 holds %d, slot 9 holds %d%n",
            inventory.getItem(0).getCount(), inventory.getItem(9).getCount());
    }
}
