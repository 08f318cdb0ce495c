// Stand-in for Forge's PlayerInteractEvent (entity and block right-clicks), made to run MxSoul here.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

/**
 * Unlike Forge's PlayerInteractEvent, this stub keeps only the player and hand, with no position,
 * face, side or getHand accessor.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    public PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
        this.hand = hand;
    }

    public ItemStack getItemStack() { return getEntity().getItemInHand(hand); }

    public InteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    /**
     * No target entity or local position is stored, unlike Forge's getTarget and getLocalPos.
     */
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public static final CancellableEventBus<EntityInteractSpecific> BUS = CancellableEventBus.create(EntityInteractSpecific.class);

        public EntityInteractSpecific(Player player, InteractionHand hand) { super(player, hand); }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public static final CancellableEventBus<RightClickBlock> BUS = CancellableEventBus.create(RightClickBlock.class);

        private final Level level;
        private final BlockPos pos;
        private Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

        public RightClickBlock(Player player, InteractionHand hand, Level level, BlockPos pos) {
            super(player, hand);
            this.level = level;
            this.pos = pos;
        }

        public Level getLevel() { return level; }

        public BlockPos getPos() { return pos; }

        public Result getUseBlock() { return useBlock; }

        public void setUseBlock(Result result) { useBlock = result; }

        public Result getUseItem() { return useItem; }

        public void setUseItem(Result result) { useItem = result; }
    }
}
