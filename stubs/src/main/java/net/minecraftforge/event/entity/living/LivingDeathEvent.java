// Stand-in for Forge's LivingDeathEvent, made to run MxSoul here.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Not cancellable here, unlike Forge's LivingDeathEvent.
 */
public class LivingDeathEvent {
    public static final EventBus<LivingDeathEvent> BUS = EventBus.create(LivingDeathEvent.class);

    private final Entity entity;
    private final DamageSource source;

    public LivingDeathEvent(Entity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public Entity getEntity() { return entity; }

    public DamageSource getSource() { return source; }
}
