// Stand-in for Forge's LivingDropsEvent, made to run MxSoul here.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class LivingDropsEvent {
    public static final EventBus<LivingDropsEvent> BUS = EventBus.create(LivingDropsEvent.class);

    private final Entity entity;
    private final Collection<ItemEntity> drops;

    /**
     * No damage source is carried; Forge's event also offers getSource.
     */
    public LivingDropsEvent(Entity entity, Collection<ItemEntity> drops) {
        this.entity = entity;
        this.drops = drops;
    }

    public Entity getEntity() { return entity; }

    public Collection<ItemEntity> getDrops() { return drops; }
}
