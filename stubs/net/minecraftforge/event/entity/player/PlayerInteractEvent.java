// Stand-in for the loader's player interaction events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent {
    public static class RightClickBlock extends PlayerEvent {
        private final InteractionHand hand;
        private final ItemStack stack;

        public RightClickBlock(Player player, InteractionHand hand, ItemStack stack) {
            super(player);
            this.hand = hand;
            this.stack = stack;
        }

        public InteractionHand getHand() {
            return hand;
        }

        /**
         * Returns the stack passed in; Forge reads the player's hand instead.
         */
        public ItemStack getItemStack() {
            return stack;
        }
    }
}
