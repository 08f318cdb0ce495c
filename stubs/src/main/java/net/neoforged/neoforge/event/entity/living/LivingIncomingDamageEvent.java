// Stand-in for NeoForge's LivingIncomingDamageEvent, made to run MxSoul here.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingIncomingDamageEvent extends Event implements ICancellableEvent {
    private final Entity entity;
    private final DamageSource source;
    /**
     * Fixed here, while NeoForge's event lets listeners change the amount.
     */
    private final float amount;

    public LivingIncomingDamageEvent(Entity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.amount = amount;
    }

    public Entity getEntity() { return entity; }

    public DamageSource getSource() { return source; }

    public float getAmount() { return amount; }
}
