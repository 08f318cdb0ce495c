// Host stand-in for Forge's mod loading: boots the @Mod classes and turns host calls into Forge events.
package mxhost.forge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mxhost.Loader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class ForgeHostLoader implements Loader {
    private final BusGroup modBus = new BusGroup();
    private List<Class<?>> classes = List.of();

    @Override
    public String name() { return "forge"; }

    @Override
    public void bootCommon(Path gameDir) {
        FMLPaths.hostInit(gameDir);
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            classes = ModScan.classes("META-INF/mods.toml");
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
            for (Class<?> c : classes) {
                // Only a public constructor taking FMLJavaModLoadingContext is looked up, so a
                // @Mod class with just a no-argument constructor makes loading fail here, whereas
                // Forge also accepts that form.
                if (c.isAnnotationPresent(Mod.class)) c.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        } catch (Exception e) {
            throw new IllegalStateException("forge: mod loading failed", e);
        }
        // RegisterEvent is posted only for the six registries in ModScan.REGISTRIES, in that
        // order; Forge posts one for every registry.
        for (var key : ModScan.REGISTRIES) RegisterEvent.getBus(modBus).post(new RegisterEvent(key));
    }

    @Override
    public void bootClient() {
        List<Runnable> work = new ArrayList<>();
        FMLClientSetupEvent.getBus(modBus).post(new FMLClientSetupEvent(work));
        work.forEach(Runnable::run);
    }

    @Override
    public List<IModPlugin> jeiPlugins() { return ModScan.jeiPlugins(classes); }

    @Override
    public void serverStarting(MinecraftServer server) { ServerStartingEvent.BUS.post(new ServerStartingEvent(server)); }

    /**
     * The server argument is not passed to the event, unlike Forge, whose ServerStoppingEvent
     * carries the server.
     */
    @Override
    public void serverStopping(MinecraftServer server) { ServerStoppingEvent.BUS.post(new ServerStoppingEvent()); }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void serverTickEnd(MinecraftServer server) { TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post()); }

    @Override
    public void login(ServerPlayer player) { PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    @Override
    public void logout(ServerPlayer player) { PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void respawn(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(newPlayer));
    }

    @Override
    public boolean death(ServerPlayer player, DamageSource source) {
        return !LivingDeathEvent.BUS.post(new LivingDeathEvent(player, source));
    }

    @Override
    public boolean drops(ServerPlayer player, DamageSource source, Collection<ItemEntity> drops) {
        return !LivingDropsEvent.BUS.post(new LivingDropsEvent(player, drops));
    }

    @Override
    public boolean damage(ServerPlayer victim, DamageSource source, float amount) {
        return !LivingAttackEvent.BUS.post(new LivingAttackEvent(victim, source, amount));
    }

    @Override
    public boolean allowBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        return !BlockEvent.BreakEvent.BUS.post(new BlockEvent.BreakEvent(pos, state, player));
    }

    @Override
    public void afterBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
    }

    @Override
    public boolean place(ServerLevel level, Entity placer, BlockPos pos, BlockState placed) {
        return !BlockEvent.EntityPlaceEvent.BUS.post(new BlockEvent.EntityPlaceEvent(pos, placed, placer));
    }

    @Override
    public boolean chat(ServerPlayer player, String text) { return !ServerChatEvent.BUS.post(new ServerChatEvent(player, text)); }

    @Override
    public boolean command(ParseResults<CommandSourceStack> parse) { return !CommandEvent.BUS.post(new CommandEvent(parse)); }

    @Override
    public boolean toss(ServerPlayer player, ItemEntity item) { return !ItemTossEvent.BUS.post(new ItemTossEvent(item, player)); }

    @Override
    public boolean entityJoin(Entity entity, ServerLevel level) {
        return !EntityJoinLevelEvent.BUS.post(new EntityJoinLevelEvent(entity, level));
    }

    @Override
    public InteractionResult useEntity(ServerPlayer player, ServerLevel level, InteractionHand hand, Entity target) {
        // The target entity is not put on the event, whereas Forge's EntityInteractSpecific
        // carries the target and the hit position.
        var event = new PlayerInteractEvent.EntityInteractSpecific(player, hand);
        return PlayerInteractEvent.EntityInteractSpecific.BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }

    @Override
    public UseBlock useBlock(ServerPlayer player, ServerLevel level, InteractionHand hand, BlockHitResult hit) {
        var event = new PlayerInteractEvent.RightClickBlock(player, hand, level, hit.getBlockPos());
        if (PlayerInteractEvent.RightClickBlock.BUS.post(event)) return new UseBlock(false, false);
        return new UseBlock(event.getUseBlock() != Result.DENY, event.getUseItem() != Result.DENY);
    }

    @Override
    public boolean pickup(ServerPlayer player, ItemEntity item) {
        return !EntityItemPickupEvent.BUS.post(new EntityItemPickupEvent(player, item));
    }

    @Override
    public void containerClose(ServerPlayer player, AbstractContainerMenu menu) {
        PlayerContainerEvent.Close.BUS.post(new PlayerContainerEvent.Close(player));
    }
}
