// Stand-in for Minecraft's DamageTypeTags, made to run MxSoul here.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.damagesource.DamageSource;

/**
 * Only the generic kill counts here, unlike Minecraft's tag, which also holds out-of-world damage.
 */
public final class DamageTypeTags {
    /** Damage that no invulnerability or totem stops: a kill. */
    public static final TagKey<DamageSource> BYPASSES_INVULNERABILITY = new TagKey<>(Set.of("genericKill"));
}
