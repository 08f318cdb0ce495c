// Host stand-in seam (not part of any real API): how the stand-in host hands what happens in its
// world to the stand-in loader that runs the mod. Each loader stand-in implements it and turns the
// calls into its own events, in its own order. Made to run MxSoul here.
package mxhost;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import mezz.jei.api.IModPlugin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface Loader {

    /** "fabric", "forge" or "neoforge". */
    String name();

    /** Boots the mod's common side as the loader does; afterwards all registries are filled. */
    void bootCommon(Path gameDir);

    /** Boots the mod's client side (physical client): screens, client payload handlers, resource pack. */
    void bootClient();

    /** JEI plugins the loader finds (Fabric: entrypoint "jei_mod_plugin"; Forge/NeoForge: @JeiPlugin classes). */
    List<IModPlugin> jeiPlugins();

    void serverStarting(MinecraftServer server);

    void serverStopping(MinecraftServer server);

    void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher);

    void serverTickEnd(MinecraftServer server);

    void login(ServerPlayer player);

    void logout(ServerPlayer player);

    void respawn(ServerPlayer oldPlayer, ServerPlayer newPlayer);

    /** Fatal damage, before a totem can save the player. @return false when the death is cancelled. */
    default boolean allowDeath(ServerPlayer player, DamageSource source, float amount) { return true; }

    /** Before the inventory drops. @return false when the death is cancelled. */
    default boolean death(ServerPlayer player, DamageSource source) { return true; }

    /** The items about to drop (mutable). @return false when the drops are cancelled. */
    boolean drops(ServerPlayer player, DamageSource source, Collection<ItemEntity> drops);

    /** @return false when the damage is cancelled. */
    boolean damage(ServerPlayer victim, DamageSource source, float amount);

    /** Before a player breaks a block. @return false when cancelled. */
    boolean allowBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity);

    /** After a player broke a block. */
    void afterBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity);

    /** @return false when the placement is cancelled. */
    boolean place(ServerLevel level, Entity placer, BlockPos pos, BlockState placed);

    /** @return false when the chat message is cancelled. */
    boolean chat(ServerPlayer player, String text);

    /** @return false when the command is cancelled. */
    boolean command(ParseResults<CommandSourceStack> parse);

    /** @return false when the toss is cancelled. */
    boolean toss(ServerPlayer player, ItemEntity item);

    /** @return false when the entity may not join the level. */
    boolean entityJoin(Entity entity, ServerLevel level);

    /** Right-click on an entity; a non-PASS result ends the interaction with it. */
    InteractionResult useEntity(ServerPlayer player, ServerLevel level, InteractionHand hand, Entity target);

    /** Right-click on a block: which of block use and item use may go on. */
    UseBlock useBlock(ServerPlayer player, ServerLevel level, InteractionHand hand, BlockHitResult hit);

    /** @return false when the pickup is cancelled. */
    boolean pickup(ServerPlayer player, ItemEntity item);

    void containerClose(ServerPlayer player, AbstractContainerMenu menu);

    /** Writes the loader's extra menu opening data for a provider (Fabric's extended menus); default none. */
    default void writeMenuData(MenuProvider provider, AbstractContainerMenu menu, ServerPlayer player, FriendlyByteBuf buf) {
    }

    /** The loader's verdict on a right-click on a block. */
    record UseBlock(boolean useBlock, boolean useItem) {
        public static final UseBlock ALLOW = new UseBlock(true, true);
    }
}
