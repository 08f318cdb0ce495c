// Stand-in for Minecraft's MobEffectInstance, made to run MxSoul here.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    /**
     * The ambient and visible flags are dropped here.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() { return effect; }

    /** One tick less; false once it ran out. */
    public boolean tick() { return --duration > 0; }

    @Override public String toString() { return effect.name() + " " + (amplifier + 1) + " (" + duration + " ticks)"; }
}
