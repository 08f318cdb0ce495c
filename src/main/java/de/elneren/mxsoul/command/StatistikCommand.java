/*
 * Answers the stats command in two forms. Without arguments it reads the caller's four counters
 * from StatsService. With one stat name it renders that stat's ranking as a single multi-line chat
 * message. Completion offers the same stat names for the first argument.
 */
package de.elneren.mxsoul.command;

import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.StatsService;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** {@code /statistik} (/stats) – eigene Werte oder die Bestenliste einer Statistik. */
public final class StatistikCommand extends ArgsCommand {

    /**
     * Accepted stat names; both argument validation and tab completion use this list.
     */
    private static final List<String> STATS = List.of(StatsService.REVIVES, StatsService.REVIVED,
            StatsService.DEATHS, StatsService.FINDS);

    public StatistikCommand() {
        super(List.of("statistik", "stats"), source -> true);
    }

    @Override
    protected void execute(CommandSourceStack source, Game game, String[] args) {
        if (args.length == 0) {
            ServerPlayer player = player(source);
            if (player == null) return;
            UUID id = player.getUUID();
            StatsService stats = game.stats();
            sendTr(source, "mxsoul.stats.own", stats.get(id, StatsService.REVIVES), stats.get(id, StatsService.REVIVED),
                    stats.get(id, StatsService.DEATHS), stats.get(id, StatsService.FINDS));
            return;
        }
        // Lowercased first so that "Deaths" matches the same entry as "deaths"; extra arguments
        // and unknown names both get the usage text.
        String stat = args[0].toLowerCase(Locale.ROOT);
        if (args.length != 1 || !STATS.contains(stat)) {
            sendTr(source, "mxsoul.stats.usage");
            return;
        }
        Map<String, Integer> top = game.stats().top(stat);
        StringBuilder sb = new StringBuilder(tr(source, "mxsoul.stats.top", tr(source, "mxsoul.stats." + stat)));
        if (top.isEmpty()) sb.append('\n').append(tr(source, "mxsoul.stats.empty"));
        int rank = 0;
        for (Map.Entry<String, Integer> e : top.entrySet()) {
            sb.append("\n§7").append(++rank).append(". §f").append(e.getKey()).append("§7: §b").append(e.getValue());
        }
        send(source, sb.toString());
    }

    @Override
    protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
        return args.length == 1 ? STATS : List.of();
    }
}
