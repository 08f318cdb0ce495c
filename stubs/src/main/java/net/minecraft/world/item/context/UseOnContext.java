// Stand-in for Minecraft's UseOnContext, made to run MxSoul here.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;

    /**
     * The hit is ignored here; Minecraft's UseOnContext keeps it.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
    }

    public Player getPlayer() { return player; }

    public InteractionHand getHand() { return hand; }
}
