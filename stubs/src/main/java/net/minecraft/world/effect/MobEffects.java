// Stand-in for Minecraft's MobEffects, made to run MxSoul here.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect MINING_FATIGUE = new MobEffect("mining_fatigue");
}
