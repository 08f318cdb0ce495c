/*
 * Relays the joined arguments to every online member of the caller's team through
 * TeamCommand.tell. Before that it checks that the caller is a player, has a team and gave some
 * text.
 */
package de.elneren.mxsoul.command;

import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.TeamService;

import java.util.List;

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
        // Rejoins the separate argument words with single spaces into one message.
        String text = String.join(" ", args);
        TeamCommand.tell(game, team, "mxsoul.teammsg.message", TeamService.coloredName(player.getUUID()), text);
    }

    /**
     * No suggestions, since the arguments are free text.
     */
    @Override
    protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
        return List.of();
    }
}
