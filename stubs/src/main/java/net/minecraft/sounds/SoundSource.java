// Stand-in for Minecraft's SoundSource, made to run MxSoul here.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
