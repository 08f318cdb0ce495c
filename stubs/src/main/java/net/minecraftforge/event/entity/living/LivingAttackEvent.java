// Stand-in for Forge's LivingAttackEvent, made to run MxSoul here.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public class LivingAttackEvent {
    public static final CancellableEventBus<LivingAttackEvent> BUS = CancellableEventBus.create(LivingAttackEvent.class);

    private final Entity entity;
    private final DamageSource source;
    private final float amount;

    public LivingAttackEvent(Entity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.amount = amount;
    }

    /**
     * Typed Entity here; Forge's getEntity returns LivingEntity.
     */
    public Entity getEntity() { return entity; }

    public DamageSource getSource() { return source; }

    public float getAmount() { return amount; }
}
