// Stand-in for Forge's EntityJoinLevelEvent, made to run MxSoul here.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public class EntityJoinLevelEvent {
    public static final CancellableEventBus<EntityJoinLevelEvent> BUS = CancellableEventBus.create(EntityJoinLevelEvent.class);

    private final Entity entity;
    private final Level level;

    /**
     * No loaded-from-disk flag; Forge's event also reports loadedFromDisk.
     */
    public EntityJoinLevelEvent(Entity entity, Level level) {
        this.entity = entity;
        this.level = level;
    }

    public Entity getEntity() { return entity; }

    public Level getLevel() { return level; }
}
