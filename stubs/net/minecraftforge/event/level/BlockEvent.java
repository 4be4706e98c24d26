// Stand-in for the loader's block events.
package net.minecraftforge.event.level;

import net.minecraft.world.entity.Entity;

public class BlockEvent {
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        /**
         * Takes only the entity; Forge's event also carries the placed block.
         */
        public EntityPlaceEvent(Entity entity) {
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }

    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        public EntityMultiPlaceEvent(Entity entity) {
            super(entity);
        }
    }
}
