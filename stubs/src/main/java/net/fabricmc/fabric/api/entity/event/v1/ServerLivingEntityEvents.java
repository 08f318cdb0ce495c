// Stand-in for Fabric API's ServerLivingEntityEvents, made to run MxSoul here.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(ls -> (e, s, a) -> ls.stream().allMatch(l -> l.allowDamage(e, s, a)));
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(ls -> (e, s, a) -> ls.stream().allMatch(l -> l.allowDeath(e, s, a)));

    public interface AllowDamage {
        boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
    }

    public interface AllowDeath {
        boolean allowDeath(LivingEntity entity, DamageSource source, float amount);
    }
}
