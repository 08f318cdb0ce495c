// Host side of the NeoForge stand-in (not a NeoForge API): boots @Mod classes, posts NeoForge events. Made to run MxSoul here.
package mxhost.neoforge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mxhost.Loader;
import mxhost.forge.ModScan;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class NeoForgeHostLoader implements Loader {
    private static final IEventBus BUS = NeoForge.EVENT_BUS;
    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private List<Class<?>> classes = List.of();

    @Override
    public String name() { return "neoforge"; }

    @Override
    public void bootCommon(Path gameDir) {
        FMLPaths.GAMEDIR.hostSet(gameDir);
        FMLPaths.CONFIGDIR.hostSet(gameDir.resolve("config"));
        try {
            classes = ModScan.classes("META-INF/neoforge.mods.toml");
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mods", e);
        }
        // Only @Mod classes with an empty dist are built here; those naming Dist.CLIENT wait for
        // bootClient, after RegisterEvent and RegisterPayloadHandlersEvent have been posted, so
        // their listeners for those events never run, whereas NeoForge constructs every mod for
        // the current side before either event.
        construct(false);
        for (var key : ModScan.REGISTRIES) modBus.post(new RegisterEvent(key));
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    private void construct(boolean client) {
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && (client ? Arrays.asList(mod.dist()).contains(Dist.CLIENT) : mod.dist().length == 0)) {
                try {
                    // Only a public constructor taking an IEventBus is used; NeoForge also accepts
                    // constructors taking a ModContainer or a Dist, or none.
                    c.getConstructor(IEventBus.class).newInstance(modBus);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct " + c.getName(), e);
                }
            }
        }
    }

    @Override
    public void bootClient() {
        construct(true);
        // FMLClientSetupEvent is not posted here, unlike NeoForge, which fires it on the mod bus
        // during client startup.
        modBus.post(new RegisterMenuScreensEvent());
    }

    @Override
    public List<IModPlugin> jeiPlugins() { return ModScan.jeiPlugins(classes); }

    private static <E extends Event & ICancellableEvent> boolean allowed(E event) {
        return !BUS.post(event).isCanceled();
    }

    @Override
    public void serverStarting(MinecraftServer server) { BUS.post(new ServerStartingEvent(server)); }

    /**
     * The server argument is not passed to the event, unlike NeoForge, whose ServerStoppingEvent
     * carries the server.
     */
    @Override
    public void serverStopping(MinecraftServer server) { BUS.post(new ServerStoppingEvent()); }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) { BUS.post(new RegisterCommandsEvent(dispatcher)); }

    @Override
    public void serverTickEnd(MinecraftServer server) { BUS.post(new ServerTickEvent.Post()); }

    @Override
    public void login(ServerPlayer player) { BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    @Override
    public void logout(ServerPlayer player) { BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

    @Override
    public void respawn(ServerPlayer oldPlayer, ServerPlayer newPlayer) { BUS.post(new PlayerEvent.PlayerRespawnEvent(newPlayer)); }

    @Override
    public boolean death(ServerPlayer player, DamageSource source) { return allowed(new LivingDeathEvent(player, source)); }

    @Override
    public boolean drops(ServerPlayer player, DamageSource source, Collection<ItemEntity> drops) {
        return allowed(new LivingDropsEvent(player, drops));
    }

    @Override
    public boolean damage(ServerPlayer victim, DamageSource source, float amount) {
        return allowed(new LivingIncomingDamageEvent(victim, source, amount));
    }

    @Override
    public boolean allowBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        return allowed(new BreakBlockEvent(player, pos, state));
    }

    @Override
    public void afterBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
    }

    @Override
    public boolean place(ServerLevel level, Entity placer, BlockPos pos, BlockState placed) {
        return allowed(new BlockEvent.EntityPlaceEvent(placer, pos, placed));
    }

    @Override
    public boolean chat(ServerPlayer player, String text) { return allowed(new ServerChatEvent(player, text)); }

    @Override
    public boolean command(ParseResults<CommandSourceStack> parse) { return allowed(new CommandEvent(parse)); }

    @Override
    public boolean toss(ServerPlayer player, ItemEntity item) { return allowed(new ItemTossEvent(item, player)); }

    @Override
    public boolean entityJoin(Entity entity, ServerLevel level) { return allowed(new EntityJoinLevelEvent(entity, level)); }

    @Override
    public InteractionResult useEntity(ServerPlayer player, ServerLevel level, InteractionHand hand, Entity target) {
        // The target entity is not passed to the event, whereas NeoForge's EntityInteract carries
        // the entity that was clicked.
        PlayerInteractEvent.EntityInteract e = BUS.post(new PlayerInteractEvent.EntityInteract(player, hand));
        return e.isCanceled() ? e.getCancellationResult() : InteractionResult.PASS;
    }

    @Override
    public UseBlock useBlock(ServerPlayer player, ServerLevel level, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock e = BUS.post(new PlayerInteractEvent.RightClickBlock(player, level, hand, hit.getBlockPos()));
        boolean go = !e.isCanceled();
        return new UseBlock(go && e.getUseBlock() != TriState.FALSE, go && e.getUseItem() != TriState.FALSE);
    }

    @Override
    public boolean pickup(ServerPlayer player, ItemEntity item) {
        return BUS.post(new ItemEntityPickupEvent.Pre(player, item)).canPickup() != TriState.FALSE;
    }

    @Override
    public void containerClose(ServerPlayer player, AbstractContainerMenu menu) { BUS.post(new PlayerContainerEvent.Close(player)); }
}
