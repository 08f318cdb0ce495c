/*
 * Stores a dimension id as a string plus coordinates and rotation, built from a block or an entity
 * and resolved back to a level key, server level or block position. Block-based positions carry
 * zero yaw and pitch.
 */
package de.elneren.mxsoul.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Pos {
    public String dimension = "minecraft:overworld";
    public double x, y, z;
    public float yaw, pitch;

    public Pos() {
    }

    public Pos(ResourceKey<Level> dim, double x, double y, double z, float yaw, float pitch) {
        this.dimension = dim.identifier().toString();
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public static Pos of(Level level, BlockPos pos) {
        return new Pos(level.dimension(), pos.getX(), pos.getY(), pos.getZ(), 0f, 0f);
    }

    public static Pos of(Entity entity) {
        return new Pos(entity.level().dimension(), entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
    }

    public ResourceKey<Level> levelKey() {
        // An unparseable dimension string falls back to the overworld key instead of failing.
        Identifier id = Identifier.tryParse(dimension);
        return ResourceKey.create(Registries.DIMENSION, id != null ? id : Identifier.withDefaultNamespace("overworld"));
    }

    public ServerLevel level(MinecraftServer server) {
        // May return null if the server has no level under that key.
        return server.getLevel(levelKey());
    }

    public BlockPos blockPos() {
        // Each coordinate is floored, so x = -0.5 gives block -1, not 0.
        return BlockPos.containing(x, y, z);
    }

    public boolean sameBlock(Level level, BlockPos pos) {
        return level.dimension().equals(levelKey()) && blockPos().equals(pos);
    }

    public String dimensionName() {
        // Known dimension ids get a display name; any other id is shown as stored.
        return switch (dimension) {
            case "minecraft:overworld" -> "Overworld";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            case "mxsoul:lobby" -> "Lobby";
            default -> dimension;
        };
    }

    public String coords() {
        // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2.
        return Math.round(x) + " " + Math.round(y) + " " + Math.round(z);
    }
}
