// Stand-in for Minecraft's Permissions, made to run MxSoul here: a permission is an op level.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final int COMMANDS_GAMEMASTER = 2;
}
