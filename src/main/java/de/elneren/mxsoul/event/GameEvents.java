/*
 * Routes server lifecycle, tick, player, death, drop, damage and logging callbacks into the Game's
 * feature services, and most handlers do nothing while Game.get() returns null. Two static
 * structures carry state between callbacks. pendingRestore links a login where the player is still
 * dead to that player's next respawn. pendingGraves links onDeath to onDrops for one scheduled
 * tick, so that onDeath moves the inventory into a fresh grave and onDrops pushes any remaining
 * drops into the same grave. onServerTick drives the Scheduler and runs jobs every tick and every
 * 10, 20 and 100 ticks, all timed by one counter.
 */
package de.elneren.mxsoul.event;

import com.mojang.brigadier.CommandDispatcher;

import de.elneren.mxsoul.command.ModCommands;
import de.elneren.mxsoul.content.GraveBlockEntity;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.game.ActionLog;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Scheduler;
import de.elneren.mxsoul.game.StatsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;

/** Routen der Game-Events in die Feature-Services. */
public final class GameEvents {

    private GameEvents() {}

    /** Spieler, die beim naechsten Respawn wiederhergestellt werden sollen. */
    private static final Set<UUID> pendingRestore = new HashSet<>();
    /** Gerade gestorbene Spieler: Drops landen im Grab statt auf dem Boden. */
    private static final Map<UUID, GraveRef> pendingGraves = new HashMap<>();
    /**
     * Increments only while a game exists and is never reset, so the modulo phases simply continue
     * across a stop and start.
     */
    private static int tickCounter;

    /**
     * Level and position are stored together so onDrops can look up the grave's block entity
     * without any other context.
     */
    private record GraveRef(ServerLevel level, BlockPos pos) {}

    public static void onServerStarting(MinecraftServer server) {
        // The scheduler is cleared before Game.start so that tasks queued during an earlier run
        // cannot fire against the new game.
        Scheduler.clear();
        Game.start(server);
    }

    public static void onServerStopping() {
        // Queued tasks and pending entries are dropped before Game.stop, so that delayed restores,
        // which capture the old game and player, never run afterwards.
        Scheduler.clear();
        pendingRestore.clear();
        pendingGraves.clear();
        Game.stop();
    }

    public static void onRegisterCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommands.register(dispatcher);
    }

    public static void onServerTick() {
        Game game = Game.get();
        // While there is no game, nothing advances, not even the Scheduler or the counter.
        if (game == null) return;

        Scheduler.tick();
        tickCounter++;

        // Seelen-Einschraenkungen (jeden Tick => sofortige Reaktion)
        SoulGuard.tickContainers(game);
        game.deathMode().tickSpectators();

        // With one counter, tick 10 runs only the holder check, tick 20 also runs the per-second
        // block, and tick 100 runs all three cadences plus the item sweep.
        if (tickCounter % 10 == 0) SoulGuard.tickHolders(game);

        if (tickCounter % 20 == 0) { // 1x pro Sekunde
            game.bans().update();
            game.combat().tickSecond();
            game.radius().tickSecond();
            game.deathMode().tickSecond();
            // Saving comes after the per-second updates so that changes from this second are
            // included.
            game.saveIfDirty();
            Settings.reloadIfChanged();
        }
        if (tickCounter % 100 == 0) { // alle 5 Sekunden: Verbotsitem-Sweep
            game.banItems().sweepAll();
        }
    }

    public static boolean isAdmin(ServerPlayer player) {
        return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    // ===== Login / Respawn / Logout =====

    public static void onLogin(ServerPlayer player) {
        Game game = Game.get();
        if (game == null) return;
        UUID uuid = player.getUUID();
        game.rememberName(player);
        // The join is logged before the maintenance check, so players who get kicked still show up
        // in the log.
        ActionLog.log("JOIN", player.getGameProfile().name(), uuid.toString());

        if (Settings.MAINTENANCE.get() && !isAdmin(player)) {
            player.connection.disconnect(Component.translatable("mxsoul.maintenance"));
            return;
        }

        game.radius().removeBars(uuid);
        game.banItems().sweep(player);
        // Ungueltige Seelen aus dem Inventar entfernen
        SoulGuard.purgeInvalidSouls(game, player);

        // The branches are checked in order: game over with a team shows the end screen, then
        // banned enters death mode, then a started game with a team may restore, and everyone
        // else, such as unteamed players or a game not yet started, goes to the lobby.
        String team = game.teams().getTeam(uuid);
        if (Settings.GAME_OVER.get() && team != null) {
            game.bans().showGameOver(player);
        } else if (game.bans().isBanned(uuid)) {
            game.deathMode().onLogin(player);
        } else if (Settings.GAME_STARTED.get() && team != null) {
            // Waehrend der Abwesenheit entbannt => wiederherstellen
            if (game.bans().consumeWereBanned(uuid)) {
                // A dead player cannot be restored yet, so the UUID is parked and onRespawn
                // handles it instead.
                if (player.isDeadOrDying()) {
                    pendingRestore.add(uuid); // Respawn-Event uebernimmt die Wiederherstellung
                } else {
                    // The restore runs 5 scheduler ticks later. It captures this player object.
                    Scheduler.later(5, () -> game.deathMode().restore(player));
                }
            }
        } else {
            game.lobby().teleportToLobby(player);
        }
    }

    public static void onRespawn(ServerPlayer player) {
        Game game = Game.get();
        if (game == null) return;

        // A ban takes precedence over a pending restore. In the condition below, consumeWereBanned
        // is only called when pendingRestore held no entry for the player.
        if (game.bans().isBanned(player.getUUID())) {
            game.deathMode().onRespawn(player);
        } else if (pendingRestore.remove(player.getUUID())
                || game.bans().consumeWereBanned(player.getUUID())) {
            // Nicht mehr gebannt => wiederherstellen
            Scheduler.later(1, () -> game.deathMode().restore(player));
        }
    }

    public static void onLogout(ServerPlayer player) {
        Game game = Game.get();
        if (game == null) return;
        UUID uuid = player.getUUID();
        ActionLog.log("QUIT", player.getGameProfile().name(), uuid.toString());
        game.radius().removeBars(uuid);
        // This drops any parked restore, so a stale entry cannot trigger on a respawn in a later
        // session.
        pendingRestore.remove(uuid);

        // Combat-Logout: wer im Kampf ausloggt, stirbt sofort
        boolean inCombat = game.combat().isInCombat(uuid);
        // The combat state is read before clear, which resets it.
        game.combat().clear(uuid);
        game.combat().removeDangerBar(uuid);
        // Only a living, tracked player is killed for logging out in combat. The return skips
        // dropping carried souls on this path.
        if (inCombat && !player.isDeadOrDying() && isTracked(game, player)) {
            ActionLog.log("COMBAT_LOGOUT", player.getGameProfile().name(),
                    "Spieler ist im Combat ausgeloggt und wurde getoetet");
            player.kill(player.level());
            return;
        }
        // Getragene Seelen an der Position ablegen
        SoulGuard.dropCarriedSouls(game, player);
    }

    /**
     * Example: a teamed player in a running game who is banned, or who is in spectator mode, is
     * not tracked, so no grave, ban or combat-logout kill applies.
     */
    private static boolean isTracked(Game game, ServerPlayer player) {
        return Settings.GAME_STARTED.get() && !Settings.GAME_OVER.get()
                && game.teams().getTeam(player.getUUID()) != null
                && !game.bans().isBanned(player.getUUID())
                && player.gameMode() != GameType.SPECTATOR;
    }

    // ===== Tod / Grab / Drops =====

    public static void onDeath(ServerPlayer player, DamageSource source) {
        Game game = Game.get();
        if (game == null) return;
        UUID uuid = player.getUUID();
        // The log entry and the combat cleanup run for every death, before the tracking check
        // filters the grave logic.
        ActionLog.log("DEATH", player.getGameProfile().name(), source.getMsgId());
        game.combat().onDeath(uuid);
        if (!isTracked(game, player)) return;

        // Gesamtes Inventar (inkl. Ruestung/Offhand) zu Grab-Loot
        Inventory inventory = player.getInventory();
        ItemStack[] slots = new ItemStack[GraveBlockEntity.PLAYER_SLOTS];
        List<ItemStack> extras = new ArrayList<>();
        // An index below PLAYER_SLOTS keeps its position in the grave's slot array. Higher indices
        // are appended to extras in order. Empty stacks are skipped.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty()) continue;
            if (i < slots.length) slots[i] = stack.copy(); else extras.add(stack.copy());
        }
        // Copies are taken before clearContent empties the originals, so the items exist only in
        // the grave loot.
        inventory.clearContent();
        // Item am Mauszeiger (z.B. offene Inventar-GUI) nicht verlieren
        ItemStack carried = player.containerMenu.getCarried();
        if (!carried.isEmpty()) {
            extras.add(carried.copy());
            player.containerMenu.setCarried(ItemStack.EMPTY);
        }

        ServerLevel level = player.level();
        // place returns the grave's actual position, which is used from here on instead of the
        // player's block position.
        BlockPos gravePos = game.graves().place(uuid, slots, extras, level, player.blockPosition());

        // Drops landen noch im selben Tick im frischen Grab
        pendingGraves.put(uuid, new GraveRef(level, gravePos));
        // The entry lives until the scheduler runs one tick later, which covers drop events fired
        // in the same tick.
        Scheduler.later(1, () -> pendingGraves.remove(uuid));

        game.stats().add(uuid, StatsService.DEATHS);
        // The ban stores the grave's position.
        game.bans().ban(uuid, Pos.of(level, gravePos));

        if (!Settings.GAME_OVER.get()) game.deathMode().afterDeath(player);
    }

    public static void onDrops(ServerPlayer player, Collection<ItemEntity> drops) {
        GraveRef ref = pendingGraves.get(player.getUUID());
        if (ref == null) return;
        // If the block at the stored position is no longer a grave, the drops stay in the world.
        if (!(ref.level().getBlockEntity(ref.pos()) instanceof GraveBlockEntity grave)) return;
        boolean stored = false;
        Iterator<ItemEntity> it = drops.iterator();
        while (it.hasNext()) {
            // Each drop is offered on its own. It is removed from the drop collection only when
            // addExtras returns an empty leftover list.
            if (grave.addExtras(List.of(it.next().getItem().copy())).isEmpty()) {
                it.remove();
                stored = true;
            }
        }
        if (stored) {
            Game game = Game.get();
            // Soul positions are refreshed once after the loop, and only if at least one drop was
            // stored.
            if (game != null) game.graves().updateSoulPositions(ref.level(), ref.pos(), grave);
        }
    }

    // ===== PvP / Combat =====

    public static boolean onDamage(ServerPlayer victim, DamageSource damageSource, float amount) {
        Game game = Game.get();
        if (game == null) return false;
        Entity source = damageSource.getEntity();
        // Returning true blocks the damage and returning false lets it through. Non-player sources
        // and self-inflicted damage are always let through.
        if (!(source instanceof ServerPlayer attacker) || attacker == victim) return false;

        // The hit is logged before the checks, so hits that get blocked are recorded too.
        ActionLog.log("PVP_DAMAGE", attacker.getGameProfile().name(),
                "victim=" + victim.getGameProfile().name() + " dmg=" + amount);
        if (!Settings.PVP_ENABLE.get()
                || game.bans().isBanned(victim.getUUID())
                || game.bans().isBanned(attacker.getUUID())) {
            return true; // PvP aus / kampfunfaehig => kein Schaden
        }
        String victimTeam = game.teams().getTeam(victim.getUUID());
        String attackerTeam = game.teams().getTeam(attacker.getUUID());
        // A victim with no team gets no friendly-fire protection.
        if (victimTeam != null && victimTeam.equals(attackerTeam)) return true; // Team-PvP aus
        // Both players are tagged against each other, so either one counts as in combat.
        game.combat().tag(victim, attacker);
        game.combat().tag(attacker, victim);
        return false;
    }

    // ===== Verbotsitems / Logging =====

    public static void onContainerClose(ServerPlayer player) {
        Game game = Game.get();
        // A sweep on container close catches banned items taken out of the container that was just
        // closed.
        if (game != null) game.banItems().sweep(player);
    }

    public static void onBlockBreak(Player player, BlockPos pos, BlockState state) {
        ActionLog.log("BLOCK_BREAK", player.getGameProfile().name(),
                state.getBlock().getDescriptionId() + " @ " + pos.getX() + "," + pos.getY() + "," + pos.getZ());
    }

    public static void onBlockPlace(ServerPlayer player, BlockPos pos, BlockState placed) {
        ActionLog.log("BLOCK_PLACE", player.getGameProfile().name(),
                placed.getBlock().getDescriptionId() + " @ " + pos.getX() + "," + pos.getY() + "," + pos.getZ());
    }

    public static void onChat(ServerPlayer player, String rawText) {
        ActionLog.log("CHAT", player.getGameProfile().name(), rawText);
    }

    public static void onCommand(CommandSourceStack source, String command) {
        // A non-player source, such as the console, is logged under its text name.
        String name = source.getEntity() instanceof ServerPlayer player
                ? player.getGameProfile().name() : source.getTextName();
        ActionLog.log("COMMAND", name, "/" + command);
    }
}
