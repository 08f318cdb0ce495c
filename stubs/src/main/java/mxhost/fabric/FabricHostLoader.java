// Stand-in host seam for Fabric: boots the mod from fabric.mod.json and turns host calls into Fabric API events. Made to run MxSoul here.
package mxhost.fabric;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mxhost.Host;
import mxhost.Loader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.PlayerChatMessage;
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

public class FabricHostLoader implements Loader {
    private JsonObject entrypoints = new JsonObject();

    public String name() {
        return "fabric";
    }

    public void bootCommon(Path gameDir) {
        FabricLoader.getInstance().hostSetGameDir(gameDir);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json not on the classpath");
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (mod.has("entrypoints")) entrypoints = mod.getAsJsonObject("entrypoints");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    public void bootClient() {
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public List<IModPlugin> jeiPlugins() {
        return entrypoints("jei_mod_plugin", IModPlugin.class);
    }

    /**
     * Fabric also accepts entries as objects with an adapter and a value, or values naming a field
     * or method after ::; this stub treats each entry as a class name and builds it with its
     * no-argument constructor.
     */
    private <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        JsonArray names = entrypoints.getAsJsonArray(key);
        if (names != null) for (JsonElement name : names) {
            try {
                out.add(type.cast(Class.forName(name.getAsString(), true, getClass().getClassLoader()).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("entrypoint " + key + " " + name, e);
            }
        }
        return out;
    }

    public void serverStarting(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    public void serverStopping(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Fabric passes a registry-backed build context and the registration environment; this
        // stub passes null for both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public void serverTickEnd(MinecraftServer server) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    public void login(ServerPlayer player) {
        // Fabric hands JOIN a packet sender; here that argument is null.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, null, Host.server());
    }

    public void logout(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, Host.server());
    }

    public void respawn(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        // Fabric passes true for alive when a player leaves the End; here it is always false.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
    }

    public boolean allowDeath(ServerPlayer player, DamageSource source, float amount) {
        return ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(player, source, amount);
    }

    public boolean drops(ServerPlayer player, DamageSource source, Collection<ItemEntity> drops) {
        return true;
    }

    public boolean damage(ServerPlayer victim, DamageSource source, float amount) {
        return ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(victim, source, amount);
    }

    /**
     * Fabric fires PlayerBlockBreakEvents.BEFORE here, and a listener may cancel the break; this
     * stub always allows it.
     */
    public boolean allowBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        return true;
    }

    public void afterBreak(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
    }

    public boolean place(ServerLevel level, Entity placer, BlockPos pos, BlockState placed) {
        return true;
    }

    public boolean chat(ServerPlayer player, String text) {
        // Fabric first asks ALLOW_CHAT_MESSAGE, then hands CHAT_MESSAGE the signed message and its
        // chat type parameters; this stub sends an unsigned system message with null parameters
        // and never cancels.
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(PlayerChatMessage.system(text), player, null);
        return true;
    }

    public boolean command(ParseResults<CommandSourceStack> parse) {
        return true;
    }

    public boolean toss(ServerPlayer player, ItemEntity item) {
        return true;
    }

    public boolean entityJoin(Entity entity, ServerLevel level) {
        return ServerEntityEvents.ALLOW_LOAD.invoker().allowLoad(entity, level, null, false);
    }

    public InteractionResult useEntity(ServerPlayer player, ServerLevel level, InteractionHand hand, Entity target) {
        return UseEntityCallback.EVENT.invoker().interact(player, level, hand, target, null);
    }

    public UseBlock useBlock(ServerPlayer player, ServerLevel level, InteractionHand hand, BlockHitResult hit) {
        return UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit) == InteractionResult.PASS ? UseBlock.ALLOW : new UseBlock(false, false);
    }

    public boolean pickup(ServerPlayer player, ItemEntity item) {
        return true;
    }

    public void containerClose(ServerPlayer player, AbstractContainerMenu menu) {
    }

    public void writeMenuData(MenuProvider provider, AbstractContainerMenu menu, ServerPlayer player, FriendlyByteBuf buf) {
        if (provider instanceof ExtendedMenuProvider<?> p && menu.getType() instanceof ExtendedMenuType<?, ?> t) {
            t.hostWrite(buf, p.getScreenOpeningData(player));
        }
    }
}
