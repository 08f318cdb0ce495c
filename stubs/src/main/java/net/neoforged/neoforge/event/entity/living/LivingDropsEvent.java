// Stand-in for NeoForge's LivingDropsEvent, made to run MxSoul here.
package net.neoforged.neoforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDropsEvent extends Event implements ICancellableEvent {
    private final Entity entity;
    private final Collection<ItemEntity> drops;

    public LivingDropsEvent(Entity entity, Collection<ItemEntity> drops) {
        this.entity = entity;
        this.drops = drops;
    }

    /**
     * Entity here, LivingEntity in NeoForge; no damage source getter.
     */
    public Entity getEntity() { return entity; }

    public Collection<ItemEntity> getDrops() { return drops; }
}
