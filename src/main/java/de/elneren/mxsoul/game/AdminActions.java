/*
 * Carries out game-master actions against the Game's services and the global Settings, and returns
 * a translated feedback string for the given language instead of sending it. tpLobby and tpGame
 * also message the target directly. Option changes go through setOption or startSettings. Both
 * read GAME_STARTED before changing anything and pass that value to afterChange, so the lobby
 * starts or stops only on a real transition. Team and ban methods turn the boolean or error
 * results of game.teams() and game.bans() into messages.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.compat.Mc;
import de.elneren.mxsoul.content.DefibrillatorItem;
import de.elneren.mxsoul.content.SoulItem;
import de.elneren.mxsoul.data.Settings;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Die geteilte Implementation der Spielleiter-Aktionen. Jede Methode
 * führt die Aktion aus und liefert die Rückmeldung.
 */
public final class AdminActions {
    private AdminActions() {}

    /**
     * Setzt eine Option und stößt die eventuellen
     * Seiteneffekte an. Liefert die Rückmeldung.
     */
    public static String setOption(Game game, Settings.Option<?> option, String value, String lang) {
        // This must be read before parseAndSet. afterChange compares it with the new value, and
        // reading it afterwards would hide a start or stop.
        boolean wasStarted = Settings.GAME_STARTED.get();
        if (!option.parseAndSet(value)) {
            // A rejected value changes nothing and triggers no side effects. The reply lists the
            // option key, the bad input and the option's suggestions joined with ", ".
            return Lang.tr(lang, "mxsoul.admin.bad_value", option.key, value, String.join(", ", option.suggestions()));
        }
        afterChange(game, option, wasStarted);
        return Lang.tr(lang, "mxsoul.admin.option_set", option.label(lang), option.display());
    }

    /** Wendet die Seiteneffekte einer gesetzten Option an. */
    public static void afterChange(Game game, Settings.Option<?> option, boolean wasStarted) {
        // Only a real change counts: setting GAME_STARTED to true while it is already true runs
        // neither startGame nor stopGame.
        if (option == Settings.GAME_STARTED && wasStarted != Settings.GAME_STARTED.get()) {
            if (Settings.GAME_STARTED.get()) {
                MinecraftServer server = game.server();
                // Clear weather for 6000 ticks with rain duration 0, not raining and not
                // thundering. The time is then set to 1000 through a command source whose output
                // is suppressed, and only then does the lobby start the game.
                server.setWeatherParameters(6000, 0, false, false);
                server.getCommands().performPrefixedCommand(
                        server.createCommandSourceStack().withSuppressedOutput(), "time set 1000");
                game.lobby().startGame();
            } else {
                game.lobby().stopGame();
            }
        }
        // The game rule is reapplied on every set of this option, even when the value did not
        // change.
        if (option == Settings.IMMEDIATE_RESPAWN) {
            applyGameRules(game);
        }
        // Only setting GAME_OVER to false clears the stored winning team. The data is then marked
        // dirty so the cleared value gets saved.
        if (option == Settings.GAME_OVER && !Settings.GAME_OVER.get()) {
            game.data().winningTeam = null;
            game.markDirty();
        }
    }

    /** Spielt die Settings-GameRules auf den Server. */
    public static void applyGameRules(Game game) {
        MinecraftServer server = game.server();
        server.getGameRules().set(GameRules.IMMEDIATE_RESPAWN, Settings.IMMEDIATE_RESPAWN.get(), server);
    }

    /** Setzt alle Optionen auf ihre Startwerte zurück und wendet die Seiteneffekte an. */
    public static String startSettings(Game game, String lang) {
        boolean wasStarted = Settings.GAME_STARTED.get();
        Settings.resetToStart();
        // The reset may have flipped GAME_STARTED, so the earlier value is compared to start or
        // stop the lobby.
        afterChange(game, Settings.GAME_STARTED, wasStarted);
        // The GAME_OVER branch does not read wasStarted. It clears the winning team only if the
        // reset left GAME_OVER false.
        afterChange(game, Settings.GAME_OVER, false);
        return Lang.tr(lang, "mxsoul.admin.start_settings");
    }

    /** Bannt einen Spieler. */
    public static String ban(Game game, UUID target, String lang) {
        if (game.bans().isBanned(target)) {
            return Lang.tr(lang, "mxsoul.admin.already_banned", game.name(target));
        }
        ServerPlayer online = game.player(target);
        // Killing happens only when the target is online, the game is running and not over, they
        // have a team, are not a spectator and are alive. Example: an offline target, or any
        // target before the start, goes straight into the ban store.
        if (online != null && Settings.GAME_STARTED.get() && !Settings.GAME_OVER.get()
                && game.teams().getTeam(target) != null
                && online.gameMode() != GameType.SPECTATOR && !online.isDeadOrDying()) {
            // laufendes Spiel: Spieler wird getötet statt direkt gebannt
            online.kill(online.level());
        } else {
            game.bans().ban(target, null);
            if (online != null) {
                // Only an online player can have the death mode applied immediately; an offline
                // one only gets the ban entry.
                game.deathMode().apply(online); // außerhalb des Spiels sofort den Todesmodus anwenden
            }
        }
        return Lang.tr(lang, "mxsoul.admin.banned", game.name(target));
    }

    /** Hebt den Bann auf. */
    public static String unban(Game game, UUID target, String lang) {
        if (!game.bans().isBanned(target)) {
            return Lang.tr(lang, "mxsoul.admin.not_banned", game.name(target));
        }
        game.bans().unban(target);
        return Lang.tr(lang, "mxsoul.admin.unbanned", game.name(target));
    }

    /** Gibt dem Admin eine Seele für {@code target}. */
    public static String giveSoul(Game game, ServerPlayer admin, UUID target, String lang) {
        Mc.giveBack(admin.getInventory(), SoulItem.create(target, game.name(target)));
        return Lang.tr(lang, "mxsoul.admin.got_soul", game.name(target));
    }

    /** Gibt dem Empfänger einen Defibrillator. */
    public static String giveDefibrillator(ServerPlayer receiver, String lang) {
        Mc.giveBack(receiver.getInventory(), DefibrillatorItem.create());
        return Lang.tr(lang, "mxsoul.admin.got_defi", receiver.getGameProfile().name());
    }

    // --- Team-Spielleitung ---

    /** Entfernt die Teamzuordnung eines Spielers. */
    public static String removeTeam(Game game, UUID target, String lang) {
        // A false from removeTeam gives a generic reply that does not name the player.
        if (!game.teams().removeTeam(target)) return Lang.tr(lang, "mxsoul.admin.no_team");
        return Lang.tr(lang, "mxsoul.admin.team_removed", game.name(target));
    }

    /** Erstellt ein neues Team mit Name und Farbe. */
    public static String createTeam(Game game, String name, String color, String lang) {
        String error = game.teams().createTeam(name, color, lang);
        if (error != null) return error;
        // The reply uses the name returned by TeamService.resolve, not the raw input. It is shown
        // in the team colour plus §l, which is bold formatting.
        String team = TeamService.resolve(name);
        return Lang.tr(lang, "mxsoul.admin.team_created", TeamService.color(team) + "§l" + team, TeamService.colorName(team));
    }

    /** Weist einen Spieler einem Team zu. */
    public static String assignTeam(Game game, UUID target, String team, String lang) {
        // A null team and a failed assignment both produce the same unknown_team reply.
        if (team != null && game.teams().assignTeam(target, team)) {
            return Lang.tr(lang, "mxsoul.admin.assigned", TeamService.coloredName(target), TeamService.color(team) + team);
        }
        return Lang.tr(lang, "mxsoul.admin.unknown_team");
    }

    /** Setzt den Team-Home-Punkt auf den Standort des Admins (override = immer überschreiben). */
    public static String setTeamHome(Game game, ServerPlayer admin, String team, String lang) {
        // Passing true overwrites an existing home with the admin's current position.
        if (team != null && game.teams().setHome(team, admin, true)) {
            return Lang.tr(lang, "mxsoul.admin.home_set", TeamService.color(team) + team);
        }
        return Lang.tr(lang, "mxsoul.admin.unknown_team");
    }

    /** Entfernt den Team-Home-Punkt. */
    public static String removeTeamHome(Game game, String team, String lang) {
        // A null team is caught here. After that, a false from removeHome is reported as the team
        // having no home, not as an unknown team.
        if (team == null) return Lang.tr(lang, "mxsoul.admin.unknown_team");
        if (game.teams().removeHome(team)) {
            return Lang.tr(lang, "mxsoul.admin.home_removed", TeamService.color(team) + team);
        }
        return Lang.tr(lang, "mxsoul.admin.no_home", TeamService.color(team) + team);
    }

    /** Löscht ein Team. */
    public static String deleteTeam(Game game, String team, String lang) {
        if (team == null || !game.teams().deleteTeam(team)) {
            return Lang.tr(lang, "mxsoul.admin.unknown_team");
        }
        return Lang.tr(lang, "mxsoul.admin.team_deleted", team);
    }

    // --- Spawn-Ausgänge ---

    /** Teleportiert einen Spieler in die Lobby. */
    public static String tpLobby(Game game, ServerPlayer target, String lang) {
        game.lobby().teleportToLobby(target);
        // The target is told directly, while the returned text names them for the admin.
        Game.msgTr(target, "mxsoul.admin.you_lobby");
        return Lang.tr(lang, "mxsoul.admin.now_lobby", target.getGameProfile().name());
    }

    /** Teleportiert einen Spieler in den Spielbereich. */
    public static String tpGame(Game game, ServerPlayer target, String lang) {
        game.lobby().teleportToGameSpawn(target);
        Game.msgTr(target, "mxsoul.admin.you_game");
        return Lang.tr(lang, "mxsoul.admin.now_game", target.getGameProfile().name());
    }
}
