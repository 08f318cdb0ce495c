package de.elneren.mxsoul.command;

import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.TeamService;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** {@code /teammsg} (/tm) – Nachricht an alle Online-Mitglieder des eigenen Teams. */
public final class TeamMessageCommand extends ArgsCommand {

    public TeamMessageCommand() {
        super(List.of("teammsg", "tm"), source -> true);
    }

    @Override
    protected void execute(CommandSourceStack source, Game game, String[] args) {
        ServerPlayer player = player(source);
        if (player == null) return;
        String team = game.teams().getTeam(player.getUUID());
        if (team == null) {
            sendTr(source, "mxsoul.team.no_team");
            return;
        }
        if (args.length == 0) {
            sendTr(source, "mxsoul.teammsg.usage");
            return;
        }
        String text = String.join(" ", args);
        String name = TeamService.coloredName(player.getUUID());
        for (UUID uuid : game.teams().members(team)) {
            ServerPlayer member = game.player(uuid);
            if (member != null) Game.msgTr(member, "mxsoul.teammsg.message", name, text);
        }
    }

    @Override
    protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
        return List.of();
    }
}
