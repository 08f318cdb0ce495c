// Stand-in for Minecraft's PermissionSet, made to run MxSoul here: the op level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(int permission) { return level >= permission; }
}
