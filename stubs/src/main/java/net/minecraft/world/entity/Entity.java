// Stand-in for Minecraft's Entity, made to run MxSoul here.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    protected double width = 0.25, height = 0.25;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed, glowing;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    /**
     * Eye height is 0.9 of the height in this stub; Minecraft defaults to 0.85 and gives a
     * standing player 1.62.
     */
    public Vec3 getEyePosition() { return new Vec3(x, y + height * 0.9, z); }

    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The relative flags and setCamera are ignored here and true is always returned, whereas
     * Minecraft applies the relative flags.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean setCamera) {
        this.level = level;
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        return true;
    }

    public boolean hasGlowingTag() { return glowing; }

    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }

    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
