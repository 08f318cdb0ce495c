// Stand-in for Minecraft's LivingEntity, made to run MxSoul here.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20;

    protected LivingEntity(Level level) { super(level); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    /**
     * Fixed at 20 here, unlike Minecraft's max-health attribute.
     */
    public float getMaxHealth() { return 20; }

    public boolean isDeadOrDying() { return health <= 0; }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces outright here; Minecraft merges with an existing effect.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
}
