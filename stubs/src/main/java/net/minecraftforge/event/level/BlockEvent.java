// Stand-in for Forge's BlockEvent (break and place), made to run MxSoul here.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Unlike Forge's BlockEvent, this stub stores no level, so listeners get only position, state and
 * the entity.
 */
public class BlockEvent {
    private final BlockPos pos;
    private final BlockState state;
    final Entity entity;

    /** @param entity the breaking player or the placing entity */
    public BlockEvent(BlockPos pos, BlockState state, Entity entity) {
        this.pos = pos;
        this.state = state;
        this.entity = entity;
    }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    public static class BreakEvent extends BlockEvent {
        public static final EventBus<BreakEvent> BUS = EventBus.create(BreakEvent.class);

        public BreakEvent(BlockPos pos, BlockState state, Player player) { super(pos, state, player); }

        public Player getPlayer() { return (Player) entity; }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        public static final CancellableEventBus<EntityPlaceEvent> BUS = CancellableEventBus.create(EntityPlaceEvent.class);

        public EntityPlaceEvent(BlockPos pos, BlockState placed, Entity entity) { super(pos, placed, entity); }

        public Entity getEntity() { return entity; }

        public BlockState getPlacedBlock() { return getState(); }
    }
}
