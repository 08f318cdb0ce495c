// Stand-in for Fabric API's ServerEntityEvents, made to run MxSoul here.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;

public final class ServerEntityEvents {
    public static final Event<AllowLoad> ALLOW_LOAD = new Event<>(ls -> (e, w, r, d) -> ls.stream().allMatch(l -> l.allowLoad(e, w, r, d)));

    public interface AllowLoad {
        boolean allowLoad(Entity entity, ServerLevel level, EntitySpawnReason spawnReason, boolean loadedFromDisk);
    }
}
