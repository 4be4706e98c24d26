// Stand-in for the game's open menu: counts the syncs it would send to the client.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public int broadcasts;

    public void broadcastChanges() {
        broadcasts++;
    }
}
