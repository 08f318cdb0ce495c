// Stand-in for Minecraft's ServerPlayer, made to run MxSoul here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import mxhost.Host;
import mxhost.client.ClientHost;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

/**
 * Runs the player inside the host with no network: messages are printed, menu screens open only
 * for a local player, and the host loader can cancel damage, death and drops.
 */
public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public int hostOpLevel;
    private final ClientInformation clientInformation;
    private boolean disconnected;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation info) {
        super(level, profile);
        this.server = server;
        clientInformation = info;
        connection = new ServerGamePacketListenerImpl(this);
    }

    @Override public ServerLevel level() { return (ServerLevel) level; }

    public ClientInformation clientInformation() { return clientInformation; }

    public PermissionSet permissions() { return new PermissionSet(hostOpLevel); }

    public GameType gameMode() { return gameType; }

    public boolean setGameMode(GameType mode) {
        if (gameType == mode) return false;
        gameType = mode;
        return true;
    }

    @Override public void sendSystemMessage(Component message) { connection.hostShow("", message); }

    public void sendOverlayMessage(Component message) { connection.hostShow(" overlay", message); }

    @Override public boolean acceptsSuccess() { return true; }

    @Override public boolean acceptsFailure() { return true; }

    @Override public boolean shouldInformAdmins() { return true; }

    public boolean hasDisconnected() { return disconnected; }

    public void hostDisconnect() {
        disconnected = true;
        connection.hostClose();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, hostOpLevel, getGameProfile().name(), server, this, false);
    }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, null); }

    /** Makes the server menu, writes the opening data and opens the screen on the local client. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        if (extraData != null) extraData.accept(buf);
        else Host.loader().writeMenuData(provider, menu, this, buf);
        containerMenu = menu;
        if (Host.isLocal(this)) ClientHost.openMenu(menu.getType(), menu.containerId, provider.getDisplayName(), buf);
        return OptionalInt.of(menu.containerId);
    }

    public void closeContainer() {
        if (Host.isLocal(this)) ClientHost.closeMenu();
        doCloseContainer();
    }

    public void doCloseContainer() {
        AbstractContainerMenu menu = containerMenu;
        menu.removed(this);
        Host.loader().containerClose(this, menu);
        containerMenu = inventoryMenu;
    }

    /** Creative and spectator players take no damage but from a kill. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Only genericKill gets past creative or spectator immunity, and the amount comes off
        // health as is, with none of Minecraft's armor or absorption.
        if (isDeadOrDying() || (isCreative() || isSpectator()) && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        if (!Host.loader().damage(this, source, amount)) return false;
        setHealth(getHealth() - amount);
        if (!isDeadOrDying()) return true;
        if (!Host.loader().allowDeath(this, source, amount)) setHealth(1);
        else if (!useTotem(source)) die(source);
        return true;
    }

    /** A totem in either hand stops a death that does not bypass invulnerability, and is used up. */
    private boolean useTotem(DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        for (InteractionHand hand : InteractionHand.values()) {
            if (!getItemInHand(hand).is(Items.TOTEM_OF_UNDYING)) continue;
            getItemInHand(hand).shrink(1);
            // Unlike Minecraft, the saved player gets no regeneration, absorption or fire
            // resistance; only health is set to one.
            setHealth(1);
            Host.print(getGameProfile().name() + " was saved by a totem");
            return true;
        }
        return false;
    }

    public void kill(ServerLevel level) { hurtServer(level, new DamageSource("genericKill", null), Float.MAX_VALUE); }

    /** Death event, then the inventory drops (drops event), then the open menu closes. */
    public void die(DamageSource source) {
        if (!Host.loader().death(this, source)) {
            setHealth(1);
            return;
        }
        Host.print(getGameProfile().name() + " died");
        List<ItemEntity> drops = new ArrayList<>();
        // Drops the inventory whatever the keepInventory rule says, which Minecraft honors.
        for (int i = 0; i < getInventory().getContainerSize() && !isSpectator(); i++) {
            ItemStack stack = getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            getInventory().setItem(i, ItemStack.EMPTY);
            ItemEntity item = new ItemEntity(level, getX(), getY() + 1.32, getZ(), stack);
            item.setPickUpDelay(40);
            drops.add(item);
        }
        if (Host.loader().drops(this, source, drops)) drops.forEach(level::addFreshEntity);
        effects.clear();
        if (containerMenu != inventoryMenu) closeContainer();
    }

    /** Effects and cooldowns run down; a menu that is no longer valid closes. */
    public void tick() {
        // Runs only effects, cooldowns and the menu check, far less than Minecraft's player tick.
        effects.values().removeIf(e -> !e.tick());
        getCooldowns().tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    }

    /** Takes over what the server kept of this player from the last session. */
    public void hostRestoreFrom(ServerPlayer old) {
        for (int i = 0; i < getInventory().getContainerSize(); i++) getInventory().setItem(i, old.getInventory().getItem(i));
        getInventory().setSelectedSlot(old.getInventory().getSelectedSlot());
        teleportTo(old.level(), old.getX(), old.getY(), old.getZ(), null, old.getYRot(), old.getXRot(), false);
        gameType = old.gameType;
        setHealth(old.getHealth());
        effects.putAll(old.effects);
        setGlowingTag(old.hasGlowingTag());
    }
}
