/*
 * Handles the gamemaster-only /admin and /ad commands. execute picks a subcommand from the
 * lowercased first word and finds its targets in one of three ways: the sender through player, an
 * online name through the player list, or a known name through known. The work then goes to
 * AdminActions, the lobby, TeamCommand or the ban-item service, and the result is sent back as
 * their string or as a translated key. The words gui, givedefi, setspawn and setlobbyspawn work
 * without further words. Every other subcommand needs a second word, which is checked once before
 * a nested switch. complete returns candidates for each argument position, and the ArgsCommand
 * base then filters them by the typed prefix.
 */
package de.elneren.mxsoul.command;

import de.elneren.mxsoul.game.AdminActions;
import de.elneren.mxsoul.game.BanItemService;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Lang;
import de.elneren.mxsoul.game.TeamService;
import de.elneren.mxsoul.net.ServerGuis;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

/** {@code /admin} – Support-Eingriffe; die Logik steckt in {@link AdminActions}. */
public final class AdminCommand extends ArgsCommand {

    /**
     * Translation key sent when the subcommand is missing or unknown, or when a subcommand that
     * needs a second word gets only one.
     */
    private static final String USAGE = "mxsoul.admincmd.usage";

    public AdminCommand() {
        // Both aliases are registered as separate roots with this same gamemaster permission
        // check.
        super(List.of("admin", "ad"), Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
    }

    @Override
    protected void execute(CommandSourceStack source, Game game, String[] args) {
        // ArgsCommand.run passes an empty array when nothing follows the command name, so this
        // check covers a bare /admin.
        if (args.length < 1) {
            sendTr(source, USAGE);
            return;
        }
        switch (args[0].toLowerCase()) {
            case "gui" -> {
                ServerPlayer player = player(source);
                // player already told a non-player sender that the command is for players only, so
                // a null needs no further message.
                if (player != null) ServerGuis.openAdmin(player);
            }
            case "givedefi" -> {
                // A given name only finds an online player; without a name the sender is the
                // target, so '/admin givedefi' from a player gives to that player.
                ServerPlayer target = args.length >= 2
                        ? game.server().getPlayerList().getPlayerByName(args[1])
                        : player(source);
                if (target == null) {
                    // A sender without a name who is not a player was already told by player, so
                    // only a named but offline target needs this message.
                    if (args.length >= 2) sendTr(source, "mxsoul.admincmd.not_online");
                    return;
                }
                send(source, AdminActions.giveDefibrillator(target, Lang.of(source)));
            }
            case "setspawn" -> {
                ServerPlayer player = player(source);
                if (player == null) return;
                // The new spawn is taken from the sender's own position, which is why the console
                // is refused just above.
                game.lobby().setGameSpawn(player);
                sendTr(source, "mxsoul.gui.spawn_set");
            }
            case "setlobbyspawn" -> {
                ServerPlayer player = player(source);
                if (player == null) return;
                game.lobby().setLobbySpawn(player);
                sendTr(source, "mxsoul.gui.lobby_spawn_set");
            }
            default -> {
                // Every subcommand below reads args[1], and this single check keeps them all from
                // an index error; '/admin ban' alone just prints the usage.
                if (args.length < 2) {
                    sendTr(source, USAGE);
                    return;
                }
                // Switches again on the same lowercased word, now with at least two words
                // guaranteed.
                switch (args[0].toLowerCase()) {
                    case "tp" -> {
                        ServerPlayer target;
                        // The optional third word names an online target, otherwise the sender
                        // moves. For example, '/admin tp lobby Alex' moves Alex and '/admin tp
                        // game' moves the sender. The target is checked before the destination
                        // word.
                        if (args.length >= 3) {
                            target = game.server().getPlayerList().getPlayerByName(args[2]);
                            if (target == null) {
                                sendTr(source, "mxsoul.admincmd.not_online");
                                return;
                            }
                        } else {
                            target = player(source);
                            if (target == null) return;
                        }
                        // The destination is compared without regard to case; any word other than
                        // lobby or game gets the tp usage instead.
                        if (args[1].equalsIgnoreCase("lobby")) {
                            send(source, AdminActions.tpLobby(game, target, Lang.of(source)));
                        } else if (args[1].equalsIgnoreCase("game")) {
                            send(source, AdminActions.tpGame(game, target, Lang.of(source)));
                        } else {
                            sendTr(source, "mxsoul.admincmd.usage_tp");
                        }
                    }
                    case "getsoul" -> {
                        // The sender receives the soul, so they must be a player, while the named
                        // owner only has to be known, not online.
                        ServerPlayer player = player(source);
                        if (player == null) return;
                        // known has already sent the unknown-player message when it returns null,
                        // so the caller just stops.
                        UUID target = known(source, game, args[1]);
                        if (target == null) return;
                        send(source, AdminActions.giveSoul(game, player, target, Lang.of(source)));
                    }
                    case "ban" -> {
                        UUID target = known(source, game, args[1]);
                        if (target == null) return;
                        send(source, AdminActions.ban(game, target, Lang.of(source)));
                    }
                    case "unban" -> {
                        UUID target = known(source, game, args[1]);
                        if (target == null) return;
                        send(source, AdminActions.unban(game, target, Lang.of(source)));
                    }
                    case "find" -> {
                        UUID target = known(source, game, args[1]);
                        if (target == null) return;
                        // Only team members are located; a null from TeamCommand.soulLocation is
                        // reported as the holder being offline.
                        if (game.teams().getTeam(target) == null) {
                            sendTr(source, "mxsoul.team.player_no_team");
                            return;
                        }
                        String message = TeamCommand.soulLocation(game, target, Lang.of(source));
                        send(source, message != null ? message
                                : tr(source, "mxsoul.team.find.holder_offline"));
                    }
                    case "removeteam" -> {
                        UUID target = known(source, game, args[1]);
                        if (target == null) return;
                        send(source, AdminActions.removeTeam(game, target, Lang.of(source)));
                    }
                    case "createteam" -> {
                        // Takes a name plus an optional third word (complete suggests
                        // TeamService.freeColors() there), passed as null when absent; four or
                        // more words show the createteam usage.
                        if (args.length > 3) {
                            sendTr(source, "mxsoul.admincmd.usage_createteam");
                            return;
                        }
                        send(source, AdminActions.createTeam(game, args[1], args.length == 3 ? args[2] : null,
                                Lang.of(source)));
                    }
                    case "setteam" -> {
                        // Needs exactly a player and a team word; the team word goes through
                        // TeamService.resolve before assignment.
                        if (args.length != 3) {
                            sendTr(source, "mxsoul.admincmd.usage_setteam");
                            return;
                        }
                        UUID target = known(source, game, args[1]);
                        if (target == null) return;
                        send(source, AdminActions.assignTeam(game, target, TeamService.resolve(args[2]),
                                Lang.of(source)));
                    }
                    case "setteamhome" -> {
                        // The home is set from the sender's position, so this requires a player,
                        // unlike removeteamhome and deleteteam which run from the console too.
                        ServerPlayer player = player(source);
                        if (player == null) return;
                        send(source, AdminActions.setTeamHome(game, player, TeamService.resolve(args[1]),
                                Lang.of(source)));
                    }
                    case "removeteamhome" ->
                            send(source, AdminActions.removeTeamHome(game, TeamService.resolve(args[1]),
                                    Lang.of(source)));
                    case "deleteteam" ->
                            send(source, AdminActions.deleteTeam(game, TeamService.resolve(args[1]),
                                    Lang.of(source)));
                    case "banitem" -> {
                        // The word list, in any case, is tested before item parsing, so it always
                        // prints the current bans instead of banning anything.
                        if (args[1].equalsIgnoreCase("list")) {
                            List<Item> items = game.banItems().list();
                            if (items.isEmpty()) {
                                sendTr(source, "mxsoul.admincmd.no_banned_items");
                            } else {
                                sendTr(source, "mxsoul.admincmd.banned_items",
                                        items.stream().map(BanItemService::key)
                                                .collect(Collectors.joining(", ")));
                            }
                            return;
                        }
                        // parse yields null for a word it cannot resolve, and that case is
                        // reported with the raw word.
                        Item item = BanItemService.parse(args[1]);
                        if (item == null) {
                            sendTr(source, "mxsoul.admincmd.unknown_item", args[1]);
                            return;
                        }
                        // ban returns false for an item that is already banned; then no sweep
                        // runs.
                        if (!game.banItems().ban(item)) {
                            sendTr(source, "mxsoul.gui.item_already_banned");
                            return;
                        }
                        // sweepAll returns removal counts keyed by item; only this item's count is
                        // reported, and 0 if it has no entry.
                        int removed = game.banItems().sweepAll().getOrDefault(item, 0);
                        sendTr(source, "mxsoul.admincmd.item_banned", BanItemService.key(item), removed);
                    }
                    case "unbanitem" -> {
                        Item item = BanItemService.parse(args[1]);
                        if (item == null) {
                            sendTr(source, "mxsoul.admincmd.unknown_item", args[1]);
                            return;
                        }
                        // unban returns false when the item was not banned, which gets its own
                        // message instead of the success text.
                        if (!game.banItems().unban(item)) {
                            sendTr(source, "mxsoul.gui.item_not_banned");
                            return;
                        }
                        sendTr(source, "mxsoul.admincmd.item_unbanned", BanItemService.key(item));
                    }
                    // Reached for an unknown word that came with at least two words.
                    default -> sendTr(source, USAGE);
                }
            }
        }
    }

    /**
     * Resolves a name through game.uuidByName and sends the unknown-player message on null, so
     * every caller only needs a null check and return.
     */
    private static UUID known(CommandSourceStack source, Game game, String name) {
        UUID uuid = game.uuidByName(name);
        if (uuid == null) sendTr(source, "mxsoul.admincmd.unknown_player");
        return uuid;
    }

    @Override
    protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
        // First position: the fixed subcommand list, unfiltered here because the base class
        // filters by prefix.
        if (args.length == 1) return List.of("gui", "getsoul", "givedefi", "ban", "unban", "find", "createteam",
                "setteam", "setteamhome", "removeteam", "removeteamhome", "deleteteam", "tp",
                "setspawn", "setlobbyspawn", "banitem", "unbanitem");
        if (args.length == 2) {
            return switch (args[0].toLowerCase()) {
                // Collects the names of current members of every team listed by
                // TeamService.teams(), mapped through game.name.
                case "getsoul", "find", "removeteam" -> {
                    List<String> names = new ArrayList<>();
                    for (String team : TeamService.teams()) {
                        game.teams().members(team).forEach(u -> names.add(game.name(u)));
                    }
                    yield names;
                }
                case "unban" -> game.bans().bannedNames();
                case "setteam" -> game.knownNames();
                case "ban" -> game.bans().notBannedNames();
                case "removeteamhome", "deleteteam", "setteamhome" -> TeamService.teams();
                case "givedefi" -> game.server().getPlayerList().getPlayers().stream()
                        .map(p -> p.getGameProfile().name()).toList();
                case "tp" -> List.of("lobby", "game");
                case "banitem" -> {
                    // Registry ist groß → nur passende Treffer, begrenzt; "list" immer anbieten.
                    String partial = args[1].toLowerCase();
                    // An empty partial offers only 'list', so the whole item registry is not
                    // scanned for a blank word.
                    if (partial.isEmpty()) yield List.of("list");
                    List<String> options = new ArrayList<>(List.of("list"));
                    for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
                        String key = id.toString();
                        // Matches the full namespaced key or only its path and suggests whichever
                        // matched. For example, 'dia' matches minecraft:diamond by its path and
                        // suggests 'diamond', while 'minecraft:d' suggests the full key.
                        if (key.startsWith(partial) || id.getPath().startsWith(partial)) {
                            options.add(key.startsWith(partial) ? key : id.getPath());
                        }
                        // The size is checked after adding, so at most 201 entries are returned,
                        // counting 'list'.
                        if (options.size() > 200) break;
                    }
                    yield options;
                }
                case "unbanitem" -> game.banItems().list().stream().map(BanItemService::key).toList();
                default -> List.of();
            };
        }
        // Third position: createteam gets TeamService.freeColors(), setteam gets team names, and
        // tp gets online player names.
        if (args.length == 3 && args[0].equalsIgnoreCase("createteam")) return TeamService.freeColors();
        if (args.length == 3 && args[0].equalsIgnoreCase("setteam")) return TeamService.teams();
        if (args.length == 3 && args[0].equalsIgnoreCase("tp")) {
            return game.server().getPlayerList().getPlayers().stream()
                    .map(p -> p.getGameProfile().name()).toList();
        }
        return List.of();
    }
}
