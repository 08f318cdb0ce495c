/*
 * Manages named teams stored in the game data: creation and deletion, player membership,
 * per-player soul states, a home position holding a revive statue, and statue revivals of
 * eliminated members. Static helpers read the data through Game.get() and work without a game,
 * returning empty lists, null or white; instance methods use the Game passed to the constructor.
 * Any change to teams or members is followed by markDirty() and syncScoreboard(), which mirrors
 * each team as a prefixed vanilla scoreboard team. Reviving goes through revive(), which checks
 * statue, team and ban status before doRevive() unbans the soul and records stats.
 */
package de.elneren.mxsoul.game;

import de.elneren.mxsoul.compat.Mc;
import de.elneren.mxsoul.content.ReviveStatueBlock;
import de.elneren.mxsoul.content.SoulItem;
import de.elneren.mxsoul.data.GameData;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.registry.ModRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Teams: named teams with a color (scoreboard double), home/statue, member soul states and revival. */
public final class TeamService {

    /** Vanilla chat colors – also the scoreboard team colors (no hex colors). */
    public static final List<String> COLORS = List.of("red", "blue", "green", "yellow", "aqua",
            "light_purple", "gold", "white", "dark_red", "dark_blue", "dark_green", "dark_aqua",
            "dark_purple", "gray", "dark_gray", "black");

    /**
     * Team names are 1 to 16 characters of ASCII letters, digits, underscore or hyphen.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]{1,16}");

    private final Game game;
    /**
     * Marks scoreboard teams owned by this service, so syncScoreboard() only deletes teams that
     * carry it.
     */
    private static final String SCOREBOARD_PREFIX = "mxsoul_";

    TeamService(Game game) {
        this.game = game;
    }

    // --- Static helpers (data-based, no game reference needed) ------------------

    public static List<String> teams() {
        // Immutable snapshot of the team keys, so callers can iterate while teams are added or
        // removed.
        Game g = Game.get();
        return g == null ? List.of() : List.copyOf(g.data().teams.keySet());
    }

    /** Returns the exact stored team spelling, matched case-insensitively. */
    public static String resolve(String name) {
        if (name == null) return null;
        // Linear scan; "RED" finds a stored "Red". Because createTeam() rejects names that
        // resolve, at most one stored team can match.
        for (String t : teams()) if (t.equalsIgnoreCase(name)) return t;
        return null;
    }

    public static boolean isTeam(String name) {
        // Exact, case-sensitive check, unlike resolve(): with "Red" stored, isTeam("red") is
        // false.
        return teams().contains(name);
    }

    public static List<String> others(String team) {
        return teams().stream().filter(t -> !t.equals(team)).toList();
    }

    /** Team names stay exactly as stored. */
    public static String displayName(String team) {
        return team;
    }

    public static ChatFormatting colorByName(String name) {
        if (name == null) return null;
        for (ChatFormatting f : ChatFormatting.values())
            if (f.name().equalsIgnoreCase(name)) {
                // ChatFormatting lists the sixteen colors first, ending with WHITE, so this
                // rejects style codes: "bold" matches BOLD but returns null.
                return f.ordinal() <= ChatFormatting.WHITE.ordinal() ? f : null; // only the color subset
            }
        return null;
    }

    public static ChatFormatting formatting(String team) {
        Game g = Game.get();
        var t = g == null ? null : g.data().teams.get(team);
        ChatFormatting f = t == null ? null : colorByName(t.color);
        // Unknown teams, missing games and unusable stored colors all fall back to white.
        return f != null ? f : ChatFormatting.WHITE;
    }

    public static String color(String team) {
        // ChatFormatting.toString() yields the section-sign code, ready to prefix chat text.
        return formatting(team).toString();
    }

    /** Colored player name for chat/lobby/scoreboard. */
    public static String coloredName(UUID uuid) {
        Game g = Game.get();
        if (g == null) return uuid.toString();
        String team = g.teams().getTeam(uuid);
        // "§f" is the white code for players without a team; "§r" resets formatting after the
        // name.
        return (team == null ? "§f" : color(team)) + g.name(uuid) + "§r";
    }

    /** Configured color name of a team, independent of scoreboard wrapping. */
    public static String colorName(String team) {
        Game g = Game.get();
        var t = g == null || team == null ? null : g.data().teams.get(team);
        return t == null ? null : t.color;
    }

    public static List<String> freeColors() {
        Game g = Game.get();
        if (g == null) return COLORS;
        // Keeps COLORS order, so if "red" is used by a team the list starts with "blue".
        return COLORS.stream()
                .filter(c -> g.data().teams.values().stream().noneMatch(t -> c.equals(t.color)))
                .toList();
    }

    // --- Creation/deletion -----------------------------------------------------

    /** Creates a team. Returns a translated error message on failure, otherwise null. */
    public String createTeam(String name, String color, String lang) {
        // Checks run in a fixed order, so one message is returned: name format, duplicate name,
        // color availability, unknown color, color in use, then the team limit.
        if (!NAME.matcher(name).matches()) return Lang.tr(lang, "mxsoul.teams.bad_name");
        if (resolve(name) != null) return Lang.tr(lang, "mxsoul.teams.name_taken");
        // A null color picks the first free one; a given color is lowercased, so "Gold" is
        // accepted as "gold".
        String c = color == null ? nextFreeColor() : color.toLowerCase(Locale.ROOT);
        if (c == null) return Lang.tr(lang, "mxsoul.teams.no_color_left");
        if (!COLORS.contains(c)) return Lang.tr(lang, "mxsoul.teams.unknown_color", String.join(", ", COLORS));
        if (!freeColors().contains(c)) return Lang.tr(lang, "mxsoul.teams.color_taken", c, String.join(", ", freeColors()));
        // The limit is checked only after the color checks, so a full server with a bad color
        // reports the color error first.
        if (teams().size() >= Settings.MAX_TEAMS.get())
            return Lang.tr(lang, "mxsoul.teams.max", Settings.MAX_TEAMS.get());
        var team = new GameData.Team();
        team.color = c;
        game.data().teams.put(name, team);
        game.markDirty();
        syncScoreboard();
        ActionLog.log("TEAM_CREATE", "-", name + " (" + c + ")");
        return null;
    }

    public boolean deleteTeam(String team) {
        if (!isTeam(team)) return false;
        // Must run while the team still exists, because removeHome() returns early for unknown
        // teams and would leave the statue block standing.
        removeHome(team);
        // Members are read before the team entry is removed; afterwards team() would return an
        // empty placeholder and no souls would be cleared.
        for (UUID member : members(team)) game.data().souls.remove(member);
        game.data().teams.remove(team);
        game.data().trades.remove(team);
        game.markDirty();
        syncScoreboard();
        ActionLog.log("TEAM_DELETE", "-", team);
        return true;
    }

    private static String nextFreeColor() {
        List<String> free = freeColors();
        return free.isEmpty() ? null : free.getFirst();
    }

    private GameData.Team team(String team) {
        var t = game.data().teams.get(team);
        // The placeholder is not stored, so changes to it are lost; methods that modify members
        // check isTeam() first.
        return t != null ? t : new GameData.Team(); // defensive for unknown teams
    }

    // --- Assignment --------------------------------------------------------------

    public String getTeam(UUID uuid) {
        // Returns the first team in key order whose member set holds the player, or null.
        for (String team : teams())
            if (team(team).members.contains(uuid)) return team;
        return null;
    }

    public List<UUID> members(String team) {
        // Immutable copy, so loops such as the one in deleteTeam() are unaffected by later
        // membership changes.
        return List.copyOf(team(team).members);
    }

    /** Adds a player to the team; teleports them to the game spawn if the game is running. */
    public boolean joinTeam(ServerPlayer player, String team) {
        if (!isTeam(team)) return false;
        UUID uuid = player.getUUID();
        team(team).members.add(uuid);
        // Resets any existing soul state to alive, clearing grave and holder.
        setAlive(uuid); // a joining player starts fresh
        game.markDirty();
        syncScoreboard();
        if (Settings.GAME_STARTED.get()) {
            game.lobby().teleportToGameSpawn(player);
            Game.msgTr(player, "mxsoul.teams.joined_game");
        }
        return true;
    }

    /** Moves a player to a team (admin). A fresh assignment starts the soul as alive. */
    public boolean assignTeam(UUID uuid, String team) {
        if (!isTeam(team)) return false;
        String old = getTeam(uuid);
        // Reassigning to the current team succeeds without changes, messages or log entries.
        if (team.equals(old)) return true;
        if (old != null) team(old).members.remove(uuid);
        team(team).members.add(uuid);
        // Moving between teams keeps the soul state; only a player who had no team is reset to
        // alive, and setAlive() already marks the data dirty.
        if (old == null) {
            setAlive(uuid); // fresh assignment: a spectator joins as alive
        } else {
            game.markDirty();
        }
        syncScoreboard();
        ServerPlayer p = game.player(uuid);
        // Only newly assigned players are teleported, and only while the game runs and they are
        // not banned.
        if (old == null && p != null && Settings.GAME_STARTED.get()
                && !game.bans().isBanned(uuid)) game.lobby().teleportToGameSpawn(p);
        if (p != null) Game.msgTr(p, "mxsoul.teams.assigned", color(team) + team);
        ActionLog.log("TEAM_ASSIGN", game.name(uuid), (old == null ? "-" : old) + " -> " + team);
        return true;
    }

    /** Removes a player from their team. */
    public boolean removeTeam(UUID uuid) {
        String team = getTeam(uuid);
        if (team == null) return false;
        team(team).members.remove(uuid);
        // Drops the soul state entirely so a later join starts from setAlive().
        game.data().souls.remove(uuid); // a spectator must start as alive after joining
        game.markDirty();
        syncScoreboard();
        return true;
    }

    // --- Scoreboard --------------------------------------------------------------

    /** Syncs scoreboard teams (color, members) with the team data. */
    public void syncScoreboard() {
        var server = game.server();
        var sb = server.getScoreboard();
        Set<String> wanted = new HashSet<>();
        for (String team : teams()) {
            // Lowercasing cannot merge two teams, since createTeam() refuses names that differ
            // only in case.
            String sbName = SCOREBOARD_PREFIX + team.toLowerCase(Locale.ROOT);
            wanted.add(sbName);
            var pt = sb.getPlayerTeam(sbName);
            if (pt == null) pt = sb.addPlayerTeam(sbName);
            var fmt = formatting(team);
            Mc.setTeamColor(pt, fmt);
            pt.setDisplayName(Component.literal(team).withStyle(fmt));
            pt.setAllowFriendlyFire(true);
            Set<String> names = new HashSet<>();
            for (UUID m : members(team)) names.add(game.name(m));
            // Iterates a copy because removePlayerFromTeam() changes the live player set.
            for (String current : List.copyOf(pt.getPlayers()))
                if (!names.contains(current)) sb.removePlayerFromTeam(current, pt);
            for (String n : names)
                if (!pt.getPlayers().contains(n)) sb.addPlayerToTeam(n, pt);
        }
        // Removes prefixed scoreboard teams with no data entry left, such as one whose team was
        // just deleted.
        for (var pt : List.copyOf(sb.getPlayerTeams()))
            if (pt.getName().startsWith(SCOREBOARD_PREFIX) && !wanted.contains(pt.getName()))
                sb.removePlayerTeam(pt);
    }

    // --- Home / statue -------------------------------------------------------------

    public Pos getHome(String team) {
        return team(team).home;
    }

    /** Sets the team's home/statue position; returns false if already set (or unknown team). */
    public boolean setHome(String team, ServerPlayer player, boolean force) {
        if (!isTeam(team)) return false;
        // With force, the old statue block is removed before the new one is placed; without it, an
        // existing home blocks the call.
        if (team(team).home != null) {
            if (!force) return false;
            removeHome(team);
        }
        ServerLevel level = player.level();
        BlockPos pos = player.blockPosition();
        team(team).home = Pos.of(level, pos);
        game.markDirty();
        // The statue goes on the player's own block position, which is why the player is moved
        // afterwards.
        ReviveStatueBlock.place(level, pos, ModRegistry.REVIVE_STATUE.get().defaultBlockState());
        // move the player to a safe position so they are not stuck in the statue
        BlockPos safe = DeathModeService.findSafePosition(level, pos);
        // The +0.5 offsets center the player on the safe block; yaw and pitch are kept.
        game.lobby().teleport(player, new Pos(level.dimension(),
                safe.getX() + 0.5, safe.getY(), safe.getZ() + 0.5, player.getYRot(), player.getXRot()));
        ActionLog.log("TEAM_SETHOME", player.getGameProfile().name(), team + " @ " + pos.toShortString());
        return true;
    }

    public boolean removeHome(String team) {
        if (!isTeam(team)) return false;
        Pos home = team(team).home;
        if (home == null) return false;
        team(team).home = null;
        game.markDirty();
        // If the stored dimension cannot be resolved, only the stored position is cleared and any
        // block stays in place.
        ServerLevel level = home.level(game.server());
        if (level != null) ReviveStatueBlock.remove(level, home.blockPos());
        return true;
    }

    /** Team whose revival statue is at this position, or null. */
    public String statueTeam(ServerLevel level, BlockPos pos) {
        for (String team : teams()) {
            Pos home = team(team).home;
            // Returns the first team whose home matches this block, or null.
            if (home != null && home.sameBlock(level, pos)) return team;
        }
        return null;
    }

    // --- Revival -------------------------------------------------------------------

    /** A team member revives a soul at their own team's statue with a right-click. */
    public boolean revive(ServerPlayer reviver, ItemStack stack, InteractionHand hand,
                          ServerLevel level, BlockPos pos) {
        UUID soul = SoulItem.getOwner(stack);
        String team = getTeam(reviver.getUUID());
        // Items without a soul owner and reviewers without a team fail silently, without a
        // message.
        if (soul == null || team == null) return false;
        // Using a foreign statue or another team's soul fails with a message, and the item is
        // kept.
        if (!team.equals(statueTeam(level, pos))) {
            Game.msgTr(reviver, "mxsoul.teams.not_your_statue");
            return false;
        }
        if (!team.equals(getTeam(soul))) {
            Game.msgTr(reviver, "mxsoul.teams.only_own_souls");
            return false;
        }
        // A ban marks an eliminated soul; a soul item of a player who is not banned is still
        // consumed, but nothing is revived.
        if (!game.bans().isBanned(soul)) {
            Game.msgTr(reviver, "mxsoul.teams.not_eliminated", coloredName(soul));
            reviver.setItemInHand(hand, ItemStack.EMPTY); // remove the item anyway
            return false;
        }
        reviver.setItemInHand(hand, ItemStack.EMPTY); // the statue consumes the soul
        // Returns true only on this path, after the item is cleared.
        doRevive(reviver, soul, "statue");
        return true;
    }

    /** Unban + stats + notifications + log for a successful revival. */
    public void doRevive(ServerPlayer reviver, UUID soul, String via) {
        game.bans().unban(soul);
        game.stats().add(reviver.getUUID(), StatsService.REVIVES);
        game.stats().add(soul, StatsService.REVIVED);
        Game.msgTr(reviver, "mxsoul.teams.revived", coloredName(soul));
        ServerPlayer revived = game.player(soul);
        if (revived != null) Game.msgTr(revived, "mxsoul.teams.revived_by", coloredName(reviver.getUUID()));
        ActionLog.log("REVIVE", reviver.getGameProfile().name(), "target=" + game.name(soul) + " via=" + via);
    }

    // --- Soul states ----------------------------------------------------------------

    public GameData.SoulState soul(UUID uuid) {
        return game.data().souls.get(uuid);
    }

    public void setAlive(UUID uuid) {
        // Creates the state on first use; any earlier grave or holder is cleared.
        GameData.SoulState s = game.data().souls.computeIfAbsent(uuid, k -> new GameData.SoulState());
        s.type = GameData.SoulType.ALIVE;
        s.grave = null;
        s.holder = null;
        game.markDirty();
    }

    public void setGrave(UUID uuid, Pos pos) {
        // Players without a team get no soul state; setHolder() applies the same rule.
        if (getTeam(uuid) == null) return; // players without a team have no soul state
        GameData.SoulState s = game.data().souls.computeIfAbsent(uuid, k -> new GameData.SoulState());
        s.type = GameData.SoulType.GRAVE;
        s.grave = pos;
        s.holder = null;
        game.markDirty();
    }

    public void setHolder(UUID uuid, UUID holder) {
        if (getTeam(uuid) == null) return;
        GameData.SoulState s = game.data().souls.computeIfAbsent(uuid, k -> new GameData.SoulState());
        // Holder must not be null, as it is dereferenced here; repeating the same holder returns
        // before the state is written or marked dirty.
        if (s.type == GameData.SoulType.PLAYER && holder.equals(s.holder)) return; // unchanged: no write
        s.type = GameData.SoulType.PLAYER;
        s.grave = null;
        s.holder = holder;
        game.markDirty();
    }
}
