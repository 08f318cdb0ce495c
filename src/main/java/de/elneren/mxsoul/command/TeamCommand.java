/*
 * Implements the team command: execute dispatches subcommands by name, and most of them require
 * the caller to belong to a team looked up through TeamService. Search cooldowns are kept per team
 * in two in-memory maps of this instance, so all members of a team share them. Trade subcommands
 * check names and numbers through the helpers banned and index, which report errors themselves and
 * return null, before TradeService is asked to change anything. Completion mirrors the same
 * argument positions and suggests names, colours and trade numbers.
 */
package de.elneren.mxsoul.command;

import de.elneren.mxsoul.data.GameData;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Lang;
import de.elneren.mxsoul.game.StatsService;
import de.elneren.mxsoul.game.TeamService;
import de.elneren.mxsoul.game.TradeService;
import de.elneren.mxsoul.net.ServerGuis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /team} – Team gründen oder beitreten, Home, Gegner entbannen, Suchen und
 * Trades. Ohne Argument öffnet sich das Team-Menü; {@code /trade} läuft über {@code trade}.
 */
public final class TeamCommand extends ArgsCommand {

    private static final String USAGE = "mxsoul.team.usage";
    private static final String TRADE_USAGE = "mxsoul.team.trade.usage";

    /** Zeitpunkt (Sekunden) der letzten Suche je Team, für die Team-Cooldowns. */
    private final Map<String, Long> lastFind = new HashMap<>();
    /**
     * Same per-team timestamps for findenemy, so the two searches have separate cooldowns.
     */
    private final Map<String, Long> lastFindEnemy = new HashMap<>();

    public TeamCommand() {
        super(List.of("team"), source -> true);
    }

    private static long now() {
        // Whole seconds since the epoch; find adds a cooldown to a stored timestamp and subtracts
        // this value, so cooldowns count in seconds.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    protected void execute(CommandSourceStack source, Game game, String[] args) {
        ServerPlayer player = player(source);
        if (player == null) return;
        if (args.length == 0) {
            ServerGuis.openTeam(player);
            return;
        }
        String sub = args[0].toLowerCase(Locale.ROOT);
        // The team is looked up once here. join uses it to refuse players already in a team, and
        // the grouped subcommands use it to require one.
        String team = game.teams().getTeam(player.getUUID());
        switch (sub) {
            case "create", "join" -> join(source, game, player, team, sub, args);
            case "home" -> teleportHome(source, game, player);
            // These five are refused with no_team when the caller has no team.
            case "sethome", "unban", "find", "findenemy", "trade" -> {
                // In this branch, trade and sethome handle their own arguments, while unban, find
                // and findenemy need exactly one name, e.g. "find Alex" as two arguments. setHome
                // is called with false, and its boolean result picks home_set or home_exists.
                if (team == null) sendTr(source, "mxsoul.team.no_team");
                else if (sub.equals("trade")) trade(source, game, player, team, args);
                else if (sub.equals("sethome")) sendTr(source, game.teams().setHome(team, player, false)
                        ? "mxsoul.team.home_set" : "mxsoul.team.home_exists");
                else if (args.length != 2) sendTr(source, "mxsoul.team.usage_" + sub);
                else if (sub.equals("unban")) unban(source, game, team, args[1]);
                else find(source, game, player, team, sub.equals("findenemy"), args[1]);
            }
            default -> sendTr(source, USAGE);
        }
    }

    /** create NAME [FARBE] und join TEAM – nur mit Team-Beitritt an und ohne Team. */
    private static void join(CommandSourceStack source, Game game, ServerPlayer player, String team,
                             String sub, String[] args) {
        boolean create = sub.equals("create");
        // create accepts a name plus an optional colour (2 or 3 arguments); join takes exactly a
        // team name (2).
        if (args.length < 2 || args.length > (create ? 3 : 2)) {
            sendTr(source, "mxsoul.team.usage_" + sub);
            return;
        }
        // Checked after the argument count, so a malformed command still gets its usage text when
        // joining is disabled.
        if (!Settings.JOIN_ENABLE.get()) {
            sendTr(source, "mxsoul.team.join_disabled");
            return;
        }
        if (team != null) {
            sendTr(source, "mxsoul.team.already_in_team", TeamService.color(team) + team);
            return;
        }
        // For join, target is replaced by the result of resolve, which is null for an unknown
        // team. The resolved name is used for joining and for the message; the raw input appears
        // only in the error. For create, createTeam returns a message on failure and null on
        // success, and the colour is null when left out.
        String target = args[1];
        if (create) {
            String error = game.teams().createTeam(target, args.length == 3 ? args[2] : null, Lang.of(source));
            if (error != null) {
                send(source, error);
                return;
            }
        } else if ((target = TeamService.resolve(target)) == null) {
            sendTr(source, "mxsoul.team.unknown_team", args[1]);
            return;
        }
        // Also reached after a successful create, so the creator joins the new team right away.
        game.teams().joinTeam(player, target);
        sendTr(source, create ? "mxsoul.team.created" : "mxsoul.team.joined", TeamService.color(target) + target);
    }

    /** Teleport zum Team-Home, nicht solange ein Gegner in der Nähe ist. */
    static void teleportHome(CommandSourceStack source, Game game, ServerPlayer player) {
        // Checks run in order: team, home set, nearby danger. The player is teleported only if all
        // three pass.
        String team = game.teams().getTeam(player.getUUID());
        if (team == null) {
            sendTr(source, "mxsoul.team.no_team");
        } else if (game.teams().getHome(team) == null) {
            sendTr(source, "mxsoul.team.no_home");
        } else if (game.combat().isInDanger(player)) {
            sendTr(source, "mxsoul.team.home_danger");
        } else {
            game.deathMode().teleportToHome(player);
            sendTr(source, "mxsoul.team.home_teleported");
        }
    }

    /** Entbannt gebannte Spieler anderer Teams – einen oder alle. */
    private static void unban(CommandSourceStack source, Game game, String team, String name) {
        List<UUID> targets;
        // "all", in any case, collects the banned players of every other team; the caller's own
        // team is not included.
        if (name.equalsIgnoreCase("all")) {
            targets = TeamService.others(team).stream().flatMap(t -> game.bans().banned(t).stream()).toList();
            if (targets.isEmpty()) {
                sendTr(source, "mxsoul.team.unban.none");
                return;
            }
        } else {
            UUID target = game.uuidByName(name);
            String other = target == null ? null : game.teams().getTeam(target);
            // A single name must belong to a player in another team who is currently banned.
            // Unknown names, teammates and unbanned players all get the same not_enemy message.
            if (other == null || other.equals(team) || !game.bans().isBanned(target)) {
                sendTr(source, "mxsoul.team.unban.not_enemy", name);
                return;
            }
            targets = List.of(target);
        }
        // The names are rendered before the bans are lifted, joined with grey separators.
        String names = targets.stream().map(TeamService::coloredName).collect(Collectors.joining("§7, "));
        targets.forEach(game.bans()::unban);
        sendTr(source, "mxsoul.team.unbanned", names);
    }

    /**
     * find (Teammitglied bzw. seine Seele) und findenemy (Position eines Gegners), je mit
     * Team-Cooldown. Das Ergebnis geht nur an den Suchenden, nicht an die Befehlsquelle.
     */
    private void find(CommandSourceStack source, Game game, ServerPlayer player, String team,
                      boolean enemy, String name) {
        // Only findenemy can be switched off here. For find, FIND_MATE_ENABLE affects just the
        // cooldown.
        if (enemy && !Settings.FIND_ENEMY_ENABLE.get()) {
            sendTr(source, "mxsoul.team.findenemy.disabled");
            return;
        }
        UUID target = game.uuidByName(name);
        String other = target == null ? null : game.teams().getTeam(target);
        // other.equals(team) == enemy rejects the wrong side in one test: for find the target must
        // share the team, and for findenemy the target must belong to another team. A target
        // without a team fails both.
        if (other == null || other.equals(team) == enemy) {
            sendTr(source, enemy ? "mxsoul.team.findenemy.not_enemy" : "mxsoul.team.find.not_mate", name);
            return;
        }
        Map<String, Long> last = enemy ? lastFindEnemy : lastFind;
        // With FIND_MATE_ENABLE off, the mate cooldown is 0, so find is not limited.
        int cooldown = enemy ? Settings.FIND_ENEMY_DURATION.get()
                : Settings.FIND_MATE_ENABLE.get() ? Settings.FIND_MATE_DURATION.get() : 0;
        // A team with no entry counts from 0, so its first search passes. Example: a last search
        // at 1000, a cooldown of 300 and now at 1150 leave 150 seconds, so the search is refused.
        long left = last.getOrDefault(team, 0L) + cooldown - now();
        if (left > 0) {
            sendTr(source, "mxsoul.team.find.cooldown", left);
            return;
        }
        if (enemy) {
            ServerPlayer found = game.player(target);
            if (found == null) {
                sendTr(source, "mxsoul.team.player_offline");
                return;
            }
            // The cooldown is stamped only after the target is found online, so a failed search
            // does not start it.
            last.put(team, now());
            Pos pos = Pos.of(found);
            Game.msgTr(player, "mxsoul.team.findenemy.result",
                    TeamService.coloredName(target), pos.dimensionName(), pos.coords());
            return;
        }
        // Built in the searcher's language, since only the searcher receives the text.
        String location = soulLocation(game, target, Lang.of(player));
        if (location == null) {
            sendTr(source, "mxsoul.team.find.holder_offline");
            return;
        }
        // As above, only a successful lookup starts the cooldown and adds a FINDS stat for the
        // searcher.
        last.put(team, now());
        game.stats().add(player.getUUID(), StatsService.FINDS);
        Game.msg(player, location);
    }

    /**
     * Wo die Seele eines Spielers ist: Grab, Träger oder – lebend – der Spieler selbst.
     * {@code null}, wenn Träger bzw. Spieler offline ist.
     */
    public static String soulLocation(Game game, UUID uuid, String lang) {
        String name = TeamService.coloredName(uuid);
        GameData.SoulState soul = game.teams().soul(uuid);
        // Checked in order: a soul lying in a grave with a known position, then a soul held by
        // another player, then the player's own position. A GRAVE soul without a grave position
        // therefore falls through to the player lookup.
        if (soul != null && soul.type == GameData.SoulType.GRAVE && soul.grave != null) {
            return Lang.tr(lang, "mxsoul.team.find.grave", name, soul.grave.dimensionName(), soul.grave.coords());
        }
        if (soul != null && soul.type == GameData.SoulType.PLAYER) {
            ServerPlayer holder = game.player(soul.holder);
            // null here means the holder is offline; find turns that into holder_offline.
            if (holder == null) return null;
            Pos pos = Pos.of(holder);
            return Lang.tr(lang, "mxsoul.team.find.holder", name, TeamService.coloredName(soul.holder),
                    pos.dimensionName(), pos.coords());
        }
        ServerPlayer player = game.player(uuid);
        if (player == null) return null;
        Pos pos = Pos.of(player);
        return Lang.tr(lang, "mxsoul.team.find.player", name, pos.dimensionName(), pos.coords());
    }

    // ---- trade ----

    private static void trade(CommandSourceStack source, Game game, ServerPlayer player, String team, String[] args) {
        if (args.length == 1) {
            ServerGuis.openTrade(player);
            return;
        }
        String sub = args[1].toLowerCase(Locale.ROOT);
        // need is the exact argument count including "trade" itself, e.g. "trade accept Red 2" is
        // 4. Unknown subcommands get -1, which never matches a length, so they also end in the
        // usage text.
        int need = switch (sub) {
            case "list" -> 2;
            case "offer", "delete" -> 3;
            case "create", "addmate", "addenemy", "accept" -> 4;
            default -> -1;
        };
        if (args.length != need) {
            sendTr(source, TRADE_USAGE);
            return;
        }
        TradeService trades = game.trades();
        // Unknown names were already filtered out by need, so only accept reaches the default
        // branch.
        switch (sub) {
            case "list" -> send(source, trades.show(team, Lang.of(source)));
            case "create" -> {
                UUID mate = banned(source, game, team, args[2], true);
                // The enemy is checked only once the mate is valid, so at most one error is sent,
                // and create runs only when both are valid.
                UUID enemy = mate == null ? null : banned(source, game, team, args[3], false);
                if (enemy != null) sendTr(source, "mxsoul.team.trade.created", trades.create(team, mate, enemy));
            }
            case "addmate", "addenemy" -> {
                Integer index = index(source, game, team, args[2]);
                boolean mate = sub.equals("addmate");
                // The index is checked first. banned then checks the name as a teammate for
                // addmate and as an enemy for addenemy.
                UUID who = index == null ? null : banned(source, game, team, args[3], mate);
                if (who == null) return;
                if (mate) trades.addMate(team, index, who);
                else trades.addEnemy(team, index, who);
                sendTr(source, "mxsoul.team.trade.added", game.name(who), index);
            }
            case "offer" -> {
                Integer index = index(source, game, team, args[2]);
                if (index == null) return;
                trades.offer(team, index);
                // Each team that has a member listed as enemy in the trade is notified once;
                // distinct prevents repeats when several enemies share a team.
                trades.get(team, index).enemies.stream().map(u -> game.teams().getTeam(u)).distinct()
                        .forEach(t -> tell(game, t, "mxsoul.gui.trade_offer_notice", TeamService.color(team) + team));
                sendTr(source, "mxsoul.team.trade.offered", index);
            }
            case "delete" -> {
                Integer index = index(source, game, team, args[2]);
                if (index == null) return;
                trades.delete(team, index);
                sendTr(source, "mxsoul.team.trade.deleted", index);
            }
            default -> { // accept TEAM INDEX
                String other = TeamService.resolve(args[2]);
                Integer index = parseInt(args[3]);
                // The number is looked up in the offering team's list. Naming one's own team, an
                // unknown team or an unusable number leaves trade null and leads to the unknown
                // message.
                GameData.Trade trade = other == null || other.equals(team) || index == null
                        ? null : trades.get(other, index);
                // Trades that were not offered get the same unknown message.
                if (trade == null || !trade.offered) {
                    sendTr(source, "mxsoul.team.trade.unknown");
                } else if (!involves(game, trade, team)) {
                    sendTr(source, "mxsoul.team.trade.not_involved");
                } else {
                    trades.accept(other, index);
                    tell(game, other, "mxsoul.gui.trade_accepted_by", index, TeamService.color(team) + team);
                    sendTr(source, "mxsoul.team.trade.accepted", index, TeamService.color(other) + other);
                }
            }
        }
    }

    /** Gebannter Spieler des eigenen ({@code mate}) bzw. eines fremden Teams, sonst Meldung und null. */
    private static UUID banned(CommandSourceStack source, Game game, String team, String name, boolean mate) {
        UUID uuid = game.uuidByName(name);
        String other = uuid == null ? null : game.teams().getTeam(uuid);
        // Returns the player only if they have a team, are on the requested side (the own team for
        // mate, another team otherwise) and are banned.
        if (other != null && other.equals(team) == mate && game.bans().isBanned(uuid)) return uuid;
        sendTr(source, mate ? "mxsoul.team.trade.bad_mate" : "mxsoul.team.trade.bad_enemy", name);
        return null;
    }

    /** Nummer eines eigenen Trades, sonst Meldung und null. */
    private static Integer index(CommandSourceStack source, Game game, String team, String text) {
        Integer index = parseInt(text);
        // The number must refer to an existing trade of the caller's team.
        if (index != null && game.trades().get(team, index) != null) return index;
        sendTr(source, "mxsoul.team.trade.unknown");
        return null;
    }

    /** Nennt der Trade Mitglieder des Teams als Gegner? */
    private static boolean involves(Game game, GameData.Trade trade, String team) {
        // Uses each enemy's current team as TeamService reports it.
        return trade.enemies.stream().anyMatch(u -> team.equals(game.teams().getTeam(u)));
    }

    /** Nachricht an alle Online-Mitglieder eines Teams. */
    static void tell(Game game, String team, String key, Object... args) {
        // Members for whom game.player yields null are skipped.
        for (UUID uuid : game.teams().members(team)) {
            ServerPlayer p = game.player(uuid);
            if (p != null) Game.msgTr(p, key, args);
        }
    }

    /** Angebotene Trades eines anderen Teams, die dieses Team betreffen. */
    private static List<String> offers(Game game, String team, String other) {
        List<String> out = new ArrayList<>();
        // Numbers come back as strings and are parsed again to fetch each trade. The result feeds
        // completion for accept.
        for (String index : game.trades().indexes(other, true)) {
            if (involves(game, game.trades().get(other, Integer.parseInt(index)), team)) out.add(index);
        }
        return out;
    }

    private static List<String> bannedEnemies(Game game, String team) {
        // Names of banned players from all other teams, suggested for unban and for enemy
        // arguments.
        return TeamService.others(team).stream().flatMap(t -> game.bans().bannedNames(t).stream()).toList();
    }

    // ---- Vervollständigung ----

    @Override
    protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
        if (args.length == 1) {
            return List.of("create", "join", "home", "sethome", "unban", "find", "findenemy", "trade");
        }
        // The team comes from the source's entity, because completion runs without execute's
        // player check. Sources that are not players get no team.
        String team = source.getEntity() instanceof ServerPlayer p ? game.teams().getTeam(p.getUUID()) : null;
        String sub = args[0].toLowerCase(Locale.ROOT);
        // join and create suggestions come before the team check because players without a team
        // use them.
        if (sub.equals("join") && args.length == 2) return TeamService.teams();
        if (sub.equals("create") && args.length == 3) return TeamService.freeColors();
        if (team == null) return List.of();
        if (args.length == 2) {
            return switch (sub) {
                case "unban" -> {
                    List<String> names = new ArrayList<>(List.of("all"));
                    names.addAll(bannedEnemies(game, team));
                    yield names;
                }
                case "find" -> game.teams().members(team).stream().map(game::name).toList();
                case "findenemy" -> game.server().getPlayerList().getPlayers().stream()
                        .filter(p -> TeamService.others(team).contains(game.teams().getTeam(p.getUUID())))
                        .map(p -> p.getGameProfile().name()).toList();
                case "trade" -> List.of("list", "create", "addmate", "addenemy", "offer", "delete", "accept");
                default -> List.of();
            };
        }
        // Past the second argument, only trade has further arguments to complete.
        if (!sub.equals("trade")) return List.of();
        String action = args[1].toLowerCase(Locale.ROOT);
        if (args.length == 3) {
            return switch (action) {
                case "create" -> game.bans().bannedNames(team);
                case "addmate", "addenemy", "delete" -> game.trades().indexes(team);
                case "offer" -> game.trades().indexes(team, false);
                // For accept, suggests only teams that currently offer a trade involving this
                // team.
                case "accept" -> TeamService.others(team).stream()
                        .filter(t -> !offers(game, team, t).isEmpty()).toList();
                default -> List.of();
            };
        }
        if (args.length == 4) {
            return switch (action) {
                case "create", "addenemy" -> bannedEnemies(game, team);
                case "addmate" -> game.bans().bannedNames(team);
                case "accept" -> {
                    String other = TeamService.resolve(args[2]);
                    // The fourth argument lists that team's offered numbers involving this team.
                    // An unknown team or the own team gets nothing.
                    yield other == null || other.equals(team) ? List.of() : offers(game, team, other);
                }
                default -> List.of();
            };
        }
        return List.of();
    }
}
