/*
 * Builds JSON snapshots of game state for three client screens (admin, trade and team) and sends
 * them as an OpenScreen payload. It also interprets incoming GuiAction packets for the same
 * screens. handle parses the packet's JSON arguments and dispatches on the screen name to a
 * per-screen handler. Most actions compute a status message from a switch on the action string,
 * then reopen their screen with a freshly built snapshot carrying that message, so the client sees
 * the changed state. Admin actions call AdminActions and game services directly behind
 * GameEvents.isAdmin, while team actions run as a /team command whose chat replies are captured
 * and shown.
 */
package de.elneren.mxsoul.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.elneren.mxsoul.command.TeamCommand;
import de.elneren.mxsoul.data.GameData;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.event.GameEvents;
import de.elneren.mxsoul.game.AdminActions;
import de.elneren.mxsoul.game.BanItemService;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Lang;
import de.elneren.mxsoul.game.TeamService;
import de.elneren.mxsoul.platform.Services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Server half of the GUI system: opens the screens with a snapshot and executes
 * screen actions with the game logic.
 * Player management calls {@code AdminActions} directly, team management runs
 * through {@code /team}.
 */
public final class ServerGuis {

    /**
     * Screen identifiers, used both as the screen name in the OpenScreen payload sent by send and
     * as the values handle switches on for incoming packets.
     */
    public static final String ADMIN = "admin";
    public static final String TRADE = "trade";
    public static final String TEAM = "team";

    private ServerGuis() {}

    /**
     * A null message leaves the "message" key absent, which is how refresh actions show no status
     * line. The snapshot object is mutated before serialising, so callers always pass one they
     * have just built.
     */
    private static void send(ServerPlayer player, String screen, JsonObject data, String message) {
        if (message != null) data.addProperty("message", message);
        Services.platform().sendToPlayer(player, new GuiPayloads.OpenScreen(screen, data.toString()));
    }

    /** Executes a screen action; unknown screens are ignored. */
    public static void handle(ServerPlayer player, GuiPayloads.GuiAction packet) {
        // Without a running game the packet is dropped here, so the handlers below receive a
        // non-null game.
        Game game = Game.get();
        if (game == null) return;
        JsonObject args;
        try {
            // An empty payload is read as "{}". Malformed JSON, or a valid top level that is not
            // an object (e.g. an array), also falls back to an empty object, so handlers always
            // get a JsonObject whose missing keys read as "" through str.
            JsonElement parsed = JsonParser.parseString(packet.json().isEmpty() ? "{}" : packet.json());
            args = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            args = new JsonObject();
        }
        // The string switch has no default, so a screen name other than the three constants
        // matches nothing and the packet is ignored.
        switch (packet.screen()) {
            case ADMIN -> handleAdmin(game, player, packet.action(), args);
            case TRADE -> handleTrade(game, player, packet.action(), args);
            case TEAM -> handleTeam(game, player, packet.action(), args);
        }
    }

    /**
     * A missing key or JSON null becomes "" instead of null, so callers can call trim or isEmpty
     * on the result without a null check.
     */
    private static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Returns null for a missing, empty or malformed id: both "" and "abc" make fromString throw
     * IllegalArgumentException. Callers turn null into a player-not-found message.
     */
    private static UUID uuid(JsonObject obj, String key) {
        try {
            return UUID.fromString(str(obj, key));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Keeps only the array entries that parse as UUIDs and skips each bad one on its own, so ["x",
     * validId] yields a one-element list. A missing key or a non-array value gives an empty list.
     */
    private static List<UUID> uuids(JsonObject obj, String key) {
        List<UUID> out = new ArrayList<>();
        if (obj.get(key) instanceof JsonArray array) {
            for (JsonElement e : array) {
                try {
                    out.add(UUID.fromString(e.getAsString()));
                } catch (RuntimeException ignored) {
                }
            }
        }
        return out;
    }

    /**
     * Shared per-player fields for all three snapshots. A teamless player gets an empty team
     * string and the white formatting code "§f" as colour.
     */
    private static JsonObject person(Game game, UUID uuid) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid.toString());
        o.addProperty("name", game.name(uuid));
        String team = game.teams().getTeam(uuid);
        o.addProperty("team", team == null ? "" : team);
        o.addProperty("color", team == null ? "§f" : TeamService.color(team));
        return o;
    }

    /**
     * An unset position becomes the localized not-set label; otherwise the dimension name and
     * coordinates are joined by a space.
     */
    private static String describe(Pos pos, String lang) {
        return pos == null ? Lang.tr(lang, "mxsoul.gui.not_set") : pos.dimensionName() + " " + pos.coords();
    }

    // ----------------------------------------------------------------- Admin

    public static void openAdmin(ServerPlayer player) {
        // Public entry point that opens the admin screen with no status message.
        openAdmin(player, null);
    }

    /**
     * Non-admins get a chat message instead of a screen. Every admin action also returns through
     * here, so the permission is checked again on each reopen.
     */
    private static void openAdmin(ServerPlayer player, String message) {
        Game game = Game.get();
        if (game == null) return;
        if (!GameEvents.isAdmin(player)) {
            Game.msgTr(player, "mxsoul.gui.need_op");
            return;
        }
        send(player, ADMIN, adminState(game, Lang.of(player)), message);
    }

    private static JsonObject adminState(Game game, String lang) {
        JsonObject root = new JsonObject();

        // One entry per setting, with the current value as a string plus what the client needs to
        // draw the control: bounds and step for ints, the choice list for enums.
        JsonArray options = new JsonArray();
        for (Settings.Option<?> option : Settings.all()) {
            JsonObject o = new JsonObject();
            o.addProperty("key", option.key);
            o.addProperty("label", option.label(lang));
            o.addProperty("value", String.valueOf(option.get()));
            JsonArray notes = new JsonArray();
            option.notes(lang).forEach(notes::add);
            o.add("notes", notes);
            // Pattern switch statements must be exhaustive, so a new Option subtype needs its own
            // case here before this compiles.
            switch (option) {
                case Settings.BoolOption b -> o.addProperty("type", "bool");
                case Settings.IntOption i -> {
                    o.addProperty("type", "int");
                    o.addProperty("min", i.min);
                    o.addProperty("max", i.max);
                    o.addProperty("step", i.step);
                }
                case Settings.EnumOption<?> e -> {
                    o.addProperty("type", "enum");
                    JsonArray choices = new JsonArray();
                    e.suggestions().forEach(choices::add);
                    o.add("choices", choices);
                }
            }
            options.add(o);
        }
        root.add("options", options);

        JsonObject gameState = new JsonObject();
        gameState.addProperty("started", Settings.GAME_STARTED.get());
        gameState.addProperty("over", Settings.GAME_OVER.get());
        String winner = game.data().winningTeam;
        gameState.addProperty("winner", winner == null ? "-" : winner);
        gameState.addProperty("banned", game.bans().banned().size());
        gameState.addProperty("gameSpawn", describe(game.lobby().getGameSpawn(), lang));
        gameState.addProperty("lobbySpawn", describe(game.lobby().getLobbySpawn(), lang));
        root.add("game", gameState);

        // The player list is the union of team members, online players and every uuid with a
        // recorded name. The LinkedHashSet drops duplicates while keeping insertion order, so team
        // members come first, grouped by team.
        Set<UUID> known = new LinkedHashSet<>();
        for (String t : TeamService.teams()) known.addAll(game.teams().members(t));
        for (ServerPlayer sp : game.server().getPlayerList().getPlayers()) known.add(sp.getUUID());
        known.addAll(game.data().names.keySet());
        JsonArray players = new JsonArray();
        for (UUID uuid : known) {
            JsonObject o = person(game, uuid);
            o.addProperty("online", game.player(uuid) != null);
            boolean banned = game.bans().isBanned(uuid);
            o.addProperty("banned", banned);
            // Remaining ban time is filled in only for banned players; everyone else gets an empty
            // string.
            o.addProperty("remaining", banned ? game.bans().remainingTime(uuid) : "");
            players.add(o);
        }
        root.add("players", players);

        JsonArray teams = new JsonArray();
        for (String team : TeamService.teams()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", team);
            o.addProperty("color", TeamService.color(team));
            JsonArray members = new JsonArray();
            for (UUID member : game.teams().members(team)) {
                // A banned member gets a red cross suffix after the coloured name.
                members.add(TeamService.coloredName(member) + (game.bans().isBanned(member) ? " §c✝" : ""));
            }
            o.add("members", members);
            o.addProperty("home", describe(game.teams().getHome(team), lang));
            o.addProperty("hasHome", game.teams().getHome(team) != null);
            teams.add(o);
        }
        root.add("teams", teams);

        // The client receives the colours still free for new teams, which createteam can choose
        // from.
        root.add("freeColors", freeColors());

        JsonArray banned = new JsonArray();
        // Banned items are sent as their BanItemService keys, the same form unbanitem parses back.
        for (Item item : game.banItems().list()) banned.add(BanItemService.key(item));
        root.add("bannedItems", banned);
        return root;
    }

    /**
     * Lists the colour names TeamService reports as free, each with the ChatFormatting code from
     * toString. A name colorByName cannot resolve gets an empty code.
     */
    private static JsonArray freeColors() {
        JsonArray free = new JsonArray();
        for (String name : TeamService.freeColors()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            ChatFormatting cf = TeamService.colorByName(name);
            o.addProperty("code", cf == null ? "" : cf.toString());
            free.add(o);
        }
        return free;
    }

    private static void handleAdmin(Game game, ServerPlayer player, String action, JsonObject args) {
        // Admin rights are checked again here because action packets arrive independently of which
        // screen the server opened.
        if (!GameEvents.isAdmin(player)) return;
        // "back" jumps to the team screen and returns before the admin screen would be reopened.
        if (action.equals("back")) {
            openTeam(player);
            return;
        }
        String lang = Lang.of(player);
        // Each case yields the status text for the reopened screen; refresh yields null, so no
        // message is shown.
        String message = switch (action) {
            case "refresh" -> null;
            case "option" -> {
                // An unknown key gives a fixed message. Otherwise AdminActions.setOption receives
                // the raw string value and produces the reply text.
                Settings.Option<?> option = Settings.byKey(str(args, "key"));
                yield option == null
                        ? Lang.tr(lang, "mxsoul.gui.unknown_option")
                        : AdminActions.setOption(game, option, str(args, "value"), lang);
            }
            // Start and stop reuse the generic option setter on GAME_STARTED with the literal
            // strings "true" and "false".
            case "start" -> AdminActions.setOption(game, Settings.GAME_STARTED, "true", lang);
            case "stop" -> AdminActions.setOption(game, Settings.GAME_STARTED, "false", lang);
            case "startsettings" -> AdminActions.startSettings(game, lang);
            // The confirmation is yielded unconditionally once the setter has been called with the
            // acting admin.
            case "setspawn" -> {
                game.lobby().setGameSpawn(player);
                yield Lang.tr(lang, "mxsoul.gui.spawn_set");
            }
            case "setlobbyspawn" -> {
                game.lobby().setLobbySpawn(player);
                yield Lang.tr(lang, "mxsoul.gui.lobby_spawn_set");
            }
            case "tplobby" -> AdminActions.tpLobby(game, player, lang);
            case "tpgame" -> AdminActions.tpGame(game, player, lang);
            case "givedefi" -> AdminActions.giveDefibrillator(player, lang);
            // Per-player actions go to playerAction; a missing or malformed uuid arrives there as
            // null.
            case "player" -> playerAction(game, player, uuid(args, "uuid"), str(args, "act"), args, lang);
            case "createteam" -> {
                // An empty colour field is passed on as null rather than "", and the team name is
                // trimmed before use.
                String color = str(args, "color");
                yield AdminActions.createTeam(game, str(args, "name").trim(),
                        color.isEmpty() ? null : color, lang);
            }
            // Team names from the client go through TeamService.resolve before they reach
            // AdminActions.
            case "deleteteam" -> AdminActions.deleteTeam(game, TeamService.resolve(str(args, "team")), lang);
            case "removehome" -> AdminActions.removeTeamHome(game, TeamService.resolve(str(args, "team")), lang);
            case "sethome" -> AdminActions.setTeamHome(game, player, TeamService.resolve(str(args, "team")), lang);
            case "unbanitem" -> {
                Item item = BanItemService.parse(str(args, "id"));
                // A failed parse and an item that is not banned give the same message; only a
                // successful unban yields the confirmation with the item key.
                yield item == null || !game.banItems().unban(item)
                        ? Lang.tr(lang, "mxsoul.gui.item_not_banned")
                        : Lang.tr(lang, "mxsoul.gui.item_allowed", BanItemService.key(item));
            }
            case "banhand" -> {
                // Bans the type of the main-hand item; ban returning false means it was already
                // banned. After a new ban, sweepAll runs and this item's count from its map is
                // reported, defaulting to 0. For example, a count of 5 for the item puts 5 in the
                // message.
                ItemStack held = player.getMainHandItem();
                if (held.isEmpty()) {
                    yield Lang.tr(lang, "mxsoul.gui.empty_hand");
                } else {
                    Item item = held.getItem();
                    if (!game.banItems().ban(item)) {
                        yield Lang.tr(lang, "mxsoul.gui.item_already_banned");
                    } else {
                        int removed = game.banItems().sweepAll().getOrDefault(item, 0);
                        yield Lang.tr(lang, "mxsoul.gui.item_banned", BanItemService.key(item), removed);
                    }
                }
            }
            default -> Lang.tr(lang, "mxsoul.gui.unknown_action");
        };
        // Reopening rebuilds the whole snapshot, so the client sees the effect of the action
        // together with its message.
        openAdmin(player, message);
    }

    private static String playerAction(Game game, ServerPlayer admin, UUID target,
                                       String act, JsonObject args, String lang) {
        // A null target from uuid() ends here, before any lookup.
        if (target == null) return Lang.tr(lang, "mxsoul.team.player_not_found");
        // Teleport and defibrillator actions need an online ServerPlayer, so only those three
        // cases answer with the offline message. The others work on the uuid alone.
        ServerPlayer online = game.player(target);
        String offline = Lang.tr(lang, "mxsoul.gui.player_offline");
        return switch (act) {
            case "ban" -> AdminActions.ban(game, target, lang);
            case "unban" -> AdminActions.unban(game, target, lang);
            case "getsoul" -> AdminActions.giveSoul(game, admin, target, lang);
            case "find" -> {
                String loc = TeamCommand.soulLocation(game, target, lang);
                // When soulLocation returns null, the holder-offline message is shown instead.
                yield loc != null ? loc : Lang.tr(lang, "mxsoul.team.find.holder_offline");
            }
            case "removeteam" -> AdminActions.removeTeam(game, target, lang);
            case "setteam" -> AdminActions.assignTeam(game, target,
                    TeamService.resolve(str(args, "team")), lang);
            case "tplobby" -> online == null ? offline : AdminActions.tpLobby(game, online, lang);
            case "tpgame" -> online == null ? offline : AdminActions.tpGame(game, online, lang);
            case "givedefi" -> online == null ? offline : AdminActions.giveDefibrillator(online, lang);
            default -> Lang.tr(lang, "mxsoul.gui.unknown_action");
        };
    }

    // ----------------------------------------------------------------- Trade

    public static void openTrade(ServerPlayer player) {
        openTrade(player, null);
    }

    /**
     * Only team members get the trade screen; a teamless player gets a chat message instead.
     */
    private static void openTrade(ServerPlayer player, String message) {
        Game game = Game.get();
        if (game == null) return;
        String team = game.teams().getTeam(player.getUUID());
        if (team == null) {
            Game.msgTr(player, "mxsoul.team.no_team");
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("team", team);
        root.addProperty("color", TeamService.color(team));

        // "mates" are the banned players of the player's own team and "enemies" the banned players
        // of every other team. These are the candidates a new trade can pick from.
        JsonArray mates = new JsonArray();
        for (UUID uuid : game.bans().banned(team)) mates.add(person(game, uuid));
        root.add("mates", mates);

        JsonArray enemies = new JsonArray();
        for (String other : TeamService.others(team)) {
            for (UUID uuid : game.bans().banned(other)) enemies.add(person(game, uuid));
        }
        root.add("enemies", enemies);

        // Own trades in full; other teams' trades only when offered and involving us.
        JsonArray own = new JsonArray();
        JsonArray offers = new JsonArray();
        for (String t : TeamService.teams()) {
            // Trade indexes are listed as strings and parsed to int for both the lookup and the
            // index sent to the client. A listed key whose trade is missing is skipped.
            for (String key : game.trades().indexes(t)) {
                GameData.Trade trade = game.trades().get(t, Integer.parseInt(key));
                if (trade == null) continue;
                boolean mine = t.equals(team);
                // A foreign trade is shown only if it is offered and at least one of its enemies
                // is currently on our team. For example, team A's offered trade naming a player of
                // team B appears in B's offers but not in team C's.
                boolean involvesUs = trade.enemies.stream().anyMatch(u -> team.equals(game.teams().getTeam(u)));
                if (!mine && !(trade.offered && involvesUs)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("team", t);
                o.addProperty("color", TeamService.color(t));
                o.addProperty("index", Integer.parseInt(key));
                o.addProperty("offered", trade.offered);
                JsonArray m = new JsonArray();
                trade.mates.forEach(u -> m.add(game.name(u)));
                JsonArray e = new JsonArray();
                trade.enemies.forEach(u -> e.add(game.name(u)));
                o.add("mates", m);
                o.add("enemies", e);
                (mine ? own : offers).add(o);
            }
        }
        root.add("own", own);
        root.add("offers", offers);
        send(player, TRADE, root, message);
    }

    /**
     * "back" works even for a player who has lost their team, because it is checked before the
     * team lookup.
     */
    private static void handleTrade(Game game, ServerPlayer player, String action, JsonObject args) {
        if (action.equals("back")) {
            openTeam(player);
            return;
        }
        String team = game.teams().getTeam(player.getUUID());
        // A teamless player's trade action is dropped without reopening the screen.
        if (team == null) return;
        String lang = Lang.of(player);
        String message = switch (action) {
            case "refresh" -> null;
            case "create" -> {
                // Ids picked on the client are filtered again against server state. Mates must be
                // banned members of this team, and enemies banned members of some other team; any
                // other id is dropped silently.
                List<UUID> mates = uuids(args, "mates").stream()
                        .filter(u -> team.equals(game.teams().getTeam(u)) && game.bans().isBanned(u)).toList();
                List<UUID> enemies = uuids(args, "enemies").stream()
                        .filter(u -> !team.equals(game.teams().getTeam(u)) && game.teams().getTeam(u) != null
                                && game.bans().isBanned(u)).toList();
                // At least one valid player on each side is needed before anything is created.
                if (mates.isEmpty() || enemies.isEmpty()) {
                    yield Lang.tr(lang, "mxsoul.gui.trade_pick");
                } else {
                    // The trade is created with the first mate and first enemy, then every picked
                    // player is added, and the trade is offered straight away.
                    int index = game.trades().create(team, mates.getFirst(), enemies.getFirst());
                    mates.forEach(u -> game.trades().addMate(team, index, u));
                    enemies.forEach(u -> game.trades().addEnemy(team, index, u));
                    game.trades().offer(team, index);
                    // Partner teams are collected in a set, so a team with several chosen enemies
                    // is notified once. Only its online members receive the notice.
                    Set<String> partners = new LinkedHashSet<>();
                    enemies.forEach(u -> partners.add(game.teams().getTeam(u)));
                    for (String partner : partners) {
                        for (UUID uuid : game.teams().members(partner)) {
                            ServerPlayer p = game.player(uuid);
                            if (p != null) Game.msgTr(p, "mxsoul.gui.trade_offer_notice",
                                    TeamService.color(team) + team);
                        }
                    }
                    yield Lang.tr(lang, "mxsoul.team.trade.offered", index);
                }
            }
            case "delete" -> {
                // A missing index becomes -1 and goes through the same existence check as any
                // other index.
                int index = args.has("index") ? args.get("index").getAsInt() : -1;
                if (game.trades().get(team, index) == null) {
                    yield Lang.tr(lang, "mxsoul.team.trade.unknown");
                } else {
                    game.trades().delete(team, index);
                    yield Lang.tr(lang, "mxsoul.team.trade.deleted", index);
                }
            }
            case "accept" -> {
                // The offering team comes from the client. If it does not resolve, or resolves to
                // the player's own team, no trade is looked up and the trade-gone message is
                // shown.
                String other = TeamService.resolve(str(args, "team"));
                int index = args.has("index") ? args.get("index").getAsInt() : -1;
                GameData.Trade trade = other == null || other.equals(team) ? null : game.trades().get(other, index);
                if (trade == null || !trade.offered) {
                    yield Lang.tr(lang, "mxsoul.gui.trade_gone");
                } else if (trade.enemies.stream().noneMatch(u -> team.equals(game.teams().getTeam(u)))) {
                    yield Lang.tr(lang, "mxsoul.team.trade.not_involved");
                } else {
                    // After acceptance, the offering team's online members are told the index and
                    // the accepting team.
                    game.trades().accept(other, index);
                    for (UUID uuid : game.teams().members(other)) {
                        ServerPlayer p = game.player(uuid);
                        if (p != null) Game.msgTr(p, "mxsoul.gui.trade_accepted_by", index,
                                TeamService.color(team) + team);
                    }
                    yield Lang.tr(lang, "mxsoul.gui.trade_accepted");
                }
            }
            default -> Lang.tr(lang, "mxsoul.gui.unknown_action");
        };
        // The trade screen is rebuilt so created, deleted or accepted trades show at once.
        openTrade(player, message);
    }

    // ------------------------------------------------------------------ Team

    public static void openTeam(ServerPlayer player) {
        openTeam(player, null);
    }

    /**
     * Every player can open this screen. The admin flag tells the client whether to offer the jump
     * to the admin screen.
     */
    private static void openTeam(ServerPlayer player, String message) {
        Game game = Game.get();
        if (game == null) return;
        String lang = Lang.of(player);
        JsonObject root = new JsonObject();
        root.addProperty("admin", GameEvents.isAdmin(player));
        root.addProperty("joinEnabled", Settings.JOIN_ENABLE.get());
        root.addProperty("findEnemy", Settings.FIND_ENEMY_ENABLE.get());

        JsonArray teams = new JsonArray();
        for (String team : TeamService.teams()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", team);
            o.addProperty("color", TeamService.color(team));
            JsonArray members = new JsonArray();
            for (UUID member : game.teams().members(team)) members.add(TeamService.coloredName(member));
            o.add("members", members);
            teams.add(o);
        }
        root.add("teams", teams);
        root.add("freeColors", freeColors());

        String team = game.teams().getTeam(player.getUUID());
        root.addProperty("team", team == null ? "" : team);
        // Team-specific fields are added only for team members; a teamless player gets just an
        // empty "team" string.
        if (team != null) {
            root.addProperty("color", TeamService.color(team));
            root.addProperty("home", describe(game.teams().getHome(team), lang));
            root.addProperty("hasHome", game.teams().getHome(team) != null);
            JsonArray members = new JsonArray();
            for (UUID member : game.teams().members(team)) members.add(teamPerson(game, member));
            root.add("members", members);
            JsonArray enemies = new JsonArray();
            // Enemies are all members of every other team, each carrying online and banned flags.
            for (String other : TeamService.others(team)) {
                for (UUID member : game.teams().members(other)) enemies.add(teamPerson(game, member));
            }
            root.add("enemies", enemies);
        }
        send(player, TEAM, root, message);
    }

    /**
     * Adds online and banned flags to the common person fields for the team screen lists.
     */
    private static JsonObject teamPerson(Game game, UUID uuid) {
        JsonObject o = person(game, uuid);
        o.addProperty("online", game.player(uuid) != null);
        o.addProperty("banned", game.bans().isBanned(uuid));
        return o;
    }

    private static void handleTeam(Game game, ServerPlayer player, String action, JsonObject args) {
        String lang = Lang.of(player);
        // Screen jumps do not run a command, so without a team or permission they are refused here.
        if (action.equals("trade")) {
            // Without a team the trade screen is refused here with a message on the team screen.
            if (game.teams().getTeam(player.getUUID()) != null) openTrade(player);
            else openTeam(player, Lang.tr(lang, "mxsoul.team.no_team"));
            return;
        }
        if (action.equals("admin")) {
            // A non-admin is refused here and stays on the team screen with the need-op message.
            if (GameEvents.isAdmin(player)) openAdmin(player);
            else openTeam(player, Lang.tr(lang, "mxsoul.gui.need_op"));
            return;
        }
        // Team actions run through /team itself.
        String message = switch (action) {
            case "refresh" -> null;
            // Without a name the colour would become the name (empty parts are dropped): refuse.
            case "create" -> word(args, "name").isEmpty() ? Lang.tr(lang, "mxsoul.teams.bad_name")
                    : teamCommand(game, player, "create", word(args, "name"), word(args, "color"));
            // Only the first word of the team field is used. An empty value is dropped by
            // teamCommand, so the command becomes just "team join".
            case "join" -> teamCommand(game, player, "join", word(args, "team"));
            case "home" -> teamCommand(game, player, "home");
            case "sethome" -> teamCommand(game, player, "sethome");
            // The GUI's unban-all button maps to "/team unban all".
            case "unbanall" -> teamCommand(game, player, "unban", "all");
            case "unban", "find", "findenemy" -> {
                // These three actions take a target uuid and pass that player's name, not the
                // uuid, to /team.
                UUID target = uuid(args, "uuid");
                if (target == null) {
                    yield Lang.tr(lang, "mxsoul.team.player_not_found");
                } else {
                    // The command runs first, and any text it replies ends the action. Only a
                    // silent run leads on to the location lookup below. A silent unban yields "",
                    // which send still attaches as the message.
                    String out = teamCommand(game, player, action, game.name(target));
                    // Any reply from /team (e.g. a refusal) is shown as it is.
                    if (!out.isEmpty()) {
                        yield out;
                    } else if (action.equals("find")) {
                        // The server resolves the location and returns it only to the requester.
                        String loc = TeamCommand.soulLocation(game, target, lang);
                        yield loc != null ? loc : Lang.tr(lang, "mxsoul.team.find.holder_offline");
                    } else if (action.equals("findenemy")) {
                        // The position is only given back to the requester.
                        ServerPlayer enemy = game.player(target);
                        if (enemy == null) yield Lang.tr(lang, "mxsoul.team.player_offline");
                        else {
                            // The enemy's current position is read from the live player, so it is
                            // only available while they are online.
                            Pos pos = Pos.of(enemy);
                            yield Lang.tr(lang, "mxsoul.team.findenemy.result",
                                    TeamService.coloredName(target), pos.dimensionName(), pos.coords());
                        }
                    } else {
                        yield out;
                    }
                }
            }
            default -> Lang.tr(lang, "mxsoul.gui.unknown_action");
        };
        openTeam(player, message);
    }

    /** First word of a text field — {@code /team} arguments must not contain spaces. */
    private static String word(JsonObject args, String key) {
        // Keeps the text before the first space after trimming. For example, "  Red Team " becomes
        // "Red", and an empty field stays "".
        String value = str(args, key).trim();
        int space = value.indexOf(' ');
        return space < 0 ? value : value.substring(0, space);
    }

    /**
     * Executes {@code /team …} as the given player and returns what the game
     * itself replies to it, so the GUI does not need its own permission and error logic.
     */
    private static String teamCommand(Game game, ServerPlayer player, String... parts) {
        // Collects every system message the command sends; both accept methods return true, so
        // successes and failures are captured alike. shouldInformAdmins returns false, so success
        // feedback is not broadcast to operators.
        List<String> output = new ArrayList<>();
        CommandSource capture = new CommandSource() {
            @Override public void sendSystemMessage(Component message) {
                output.add(message.getString());
            }

            @Override public boolean acceptsSuccess() {
                return true;
            }

            @Override public boolean acceptsFailure() {
                return true;
            }

            @Override public boolean shouldInformAdmins() {
                return false;
            }
        };
        // The stack keeps the player's identity and permissions but routes feedback to the capture
        // source instead of the player's chat.
        CommandSourceStack source = player.createCommandSourceStack().withSource(capture);
        // Empty parts are dropped before joining. For example, ("create", "Foo", "") becomes "team
        // create Foo".
        String command = "team " + String.join(" ",
                Arrays.stream(parts).filter(part -> !part.isEmpty()).toList());
        game.server().getCommands().performPrefixedCommand(source, command);
        // Several replies are joined with spaces; a command that sent nothing returns "".
        return String.join(" ", output);
    }
}
