// Stand-in for Minecraft's ServerLevel, made to run MxSoul here.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import mxhost.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public record RespawnData(BlockPos pos) {}

    private final MinecraftServer server;
    private long dayTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public List<ServerPlayer> players() { return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList(); }

    /**
     * Always 0, 64, 0 in this stub, unlike Minecraft, where the level's stored world spawn is
     * returned.
     */
    public RespawnData getRespawnData() { return new RespawnData(new BlockPos(0, 64, 0)); }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { dayTime = time; }

    /** The loader may keep it out. */
    @Override public boolean addFreshEntity(Entity entity) {
        if (!Host.loader().entityJoin(entity, this)) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return Stream.concat(entities.stream(), players().stream())
            .filter(e -> !e.isRemoved() && type.isInstance(e) && box.contains(e.position()))
            .map(type::cast).filter(filter).toList();
    }

    public void tick() {
        dayTime++;
        entities.removeIf(Entity::isRemoved);
        // Only item entities are ticked here, unlike Minecraft, which ticks every entity in the
        // level.
        for (Entity e : List.copyOf(entities)) if (e instanceof ItemEntity item && !item.isRemoved()) item.tick();
    }
}
