/*
 * Registers all of the mod's commands into a Brigadier dispatcher and holds four small commands as
 * nested ArgsCommand subclasses. register first removes any existing root named team by
 * reflection, then registers TeamCommand. That same TeamCommand instance is given to TradeCommand,
 * which forwards to it with 'trade' prepended. The removal has to come first, because removing the
 * name afterwards would also delete the mod's own team node.
 */
package de.elneren.mxsoul.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;

import de.elneren.mxsoul.MxSoul;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.net.ServerGuis;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registriert alle Befehle des Mods; die kleinen Befehle /info,
 * /teamhome (/home), /trade und /admingui leben direkt hier. Der
 * Vanilla-Befehl /team wird vorher entfernt, damit der Mod ihn ersetzt.
 */
public final class ModCommands {

    /**
     * Static entry point only; no instances.
     */
    private ModCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Done before team.register so the mod's team node does not end up under a root of the
        // same name that already exists.
        removeRootCommand(dispatcher, "team");
        TeamCommand team = new TeamCommand();
        team.register(dispatcher);
        new TradeCommand(team).register(dispatcher); // ruft denselben Lauf wie /team trade
        new HomeCommand().register(dispatcher);
        new InfoCommand().register(dispatcher);
        new AdminCommand().register(dispatcher);
        new ConfigCommand().register(dispatcher);
        new TeamMessageCommand().register(dispatcher);
        new StatistikCommand().register(dispatcher);
        new AdminGuiCommand().register(dispatcher);
    }

    /** /admingui (/agui) – das Admintools-Menü direkt. */
    private static final class AdminGuiCommand extends ArgsCommand {
        AdminGuiCommand() {
            // Opens the same menu as '/admin gui', behind the same gamemaster check; any arguments
            // are ignored.
            super(List.of("admingui", "agui"), Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
        }

        @Override
        protected void execute(CommandSourceStack source, Game game, String[] args) {
            ServerPlayer player = player(source);
            if (player != null) ServerGuis.openAdmin(player);
        }

        @Override
        protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
            return List.of();
        }
    }

    // ---- /trade( <name>) ----

    private static final class TradeCommand extends ArgsCommand {

        private final TeamCommand team;

        TradeCommand(TeamCommand team) {
            // No permission check: any source may use /trade.
            super(List.of("trade"), source -> true);
            this.team = team;
        }

        /**
         * Prepends 'trade', so [Alex] becomes [trade, Alex] and [] becomes [trade], and
         * TeamCommand sees exactly what /team trade would give it.
         */
        private static String[] withTrade(String[] args) {
            String[] full = new String[args.length + 1];
            full[0] = "trade";
            System.arraycopy(args, 0, full, 1, args.length);
            return full;
        }

        @Override
        protected void execute(CommandSourceStack source, Game game, String[] args) {
            // TeamCommand's protected execute can be called here because protected members are
            // visible within the same package.
            team.execute(source, game, withTrade(args)); // dasselbe wie /team trade
        }

        @Override
        protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
            // For completion too, the typed parts shift one position, so ['Al'] is completed as
            // the second word of /team trade.
            return team.complete(source, game, withTrade(args));
        }
    }

    // ---- /teamhome und /home ----

    private static final class HomeCommand extends ArgsCommand {

        HomeCommand() {
            super(List.of("teamhome", "home"), source -> true);
        }

        @Override
        protected void execute(CommandSourceStack source, Game game, String[] args) {
            ServerPlayer player = player(source);
            // Arguments are ignored; only a player sender can be teleported home.
            if (player != null) TeamCommand.teleportHome(source, game, player);
        }

        @Override
        protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
            return List.of();
        }
    }

    // ---- /info ----

    private static final class InfoCommand extends ArgsCommand {

        private static String text(CommandSourceStack source) {
            // With revive enabled, the text includes DEATH_DURATION divided by 60; otherwise the
            // variant without a time is used.
            String out = Settings.REVIVE_ENABLE.get()
                    ? tr(source, "mxsoul.info.out_timed", Settings.DEATH_DURATION.get() / 60)
                    : tr(source, "mxsoul.info.out_forever");
            // The chosen part is inserted into the full info text, both in the recipient's
            // language.
            return tr(source, "mxsoul.info.text", out);
        }

        InfoCommand() {
            super(List.of("info"), source -> true);
        }

        @Override
        protected void execute(CommandSourceStack source, Game game, String[] args) {
            send(source, text(source));
        }

        @Override
        protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
            return List.of();
        }
    }

    // ---- Vanilla-Roots freiräumen ----

    /**
     * Entfernt einen Wurzelbefehl per Reflection aus dem Befehlsbaum, bevor
     * der Mod seinen eigenen registriert. Schlägt das fehl, wird nur eine
     * Warnung geloggt.
     */
    private static void removeRootCommand(CommandDispatcher<CommandSourceStack> dispatcher, String name) {
        try {
            // Removes the name from each of the three maps CommandNode declares under these field
            // names on the root, so no lookup still finds the old node.
            for (String fieldName : new String[]{"children", "literals", "arguments"}) {
                Field field = CommandNode.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(dispatcher.getRoot())).remove(name);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any reflection or runtime failure only logs a warning; the old root stays and
            // registration continues.
            MxSoul.LOGGER.warn("Konnte den Vanilla-Befehl /{} nicht entfernen", name, e);
        }
    }
}
