// Stand-in for NeoForge's PlayerInteractEvent (entity and block right-clicks), made to run MxSoul here.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Unlike NeoForge, the base event keeps no position, face or side and has no getHand;
 * RightClickBlock alone stores level and position.
 */
public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private InteractionResult result = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
        this.hand = hand;
    }

    public ItemStack getItemStack() { return getEntity().getItemInHand(hand); }

    public InteractionResult getCancellationResult() { return result; }

    public void setCancellationResult(InteractionResult result) { this.result = result; }

    /**
     * No target entity is stored, unlike NeoForge's getTarget.
     */
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        public EntityInteract(Player player, InteractionHand hand) { super(player, hand); }
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final Level level;
        private final BlockPos pos;
        private TriState useBlock = TriState.DEFAULT, useItem = TriState.DEFAULT;

        public RightClickBlock(Player player, Level level, InteractionHand hand, BlockPos pos) {
            super(player, hand);
            this.level = level;
            this.pos = pos;
        }

        public Level getLevel() { return level; }

        public BlockPos getPos() { return pos; }

        public TriState getUseBlock() { return useBlock; }

        public TriState getUseItem() { return useItem; }

        public void setUseBlock(TriState useBlock) { this.useBlock = useBlock; }

        public void setUseItem(TriState useItem) { this.useItem = useItem; }
    }
}
