// Stand-in for Forge's Result, made to run MxSoul here.
package net.minecraftforge.common.util;

/**
 * Has no ALLOW, which Forge's Result has.
 */
public enum Result { DEFAULT, DENY }
