/*
 * Base class for the mod's commands that take their arguments as plain strings. register adds each
 * alias as a literal that runs either bare or with one greedy string, and both paths go through
 * run, which splits on whitespace and calls the subclass's execute. Tab completion goes through
 * suggest: it splits the typed rest on single spaces, keeping a trailing empty part, asks complete
 * for options, and keeps those that start with the last part, ignoring case. Static helpers send
 * literal or translated feedback and parse ints and booleans, returning null on bad input.
 */
package de.elneren.mxsoul.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Lang;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Ein Wurzelbefehl mit Untereingaben, der seine Argumente als Strings
 * bekommt: Parsen übernimmt die Befehlsklasse selbst.
 *
 * <p>Registriert wird jeder Name als Literal mit einem optionalen Stringrest.
 */
public abstract class ArgsCommand {

    /**
     * Each name becomes its own root literal, and all of them share this requirement.
     */
    private final List<String> names;
    private final Predicate<CommandSourceStack> requirement;

    protected ArgsCommand(List<String> names, Predicate<CommandSourceStack> requirement) {
        this.names = names;
        this.requirement = requirement;
    }

    /** Führt einen vollständigen Befehl mit geteilten Argumenten aus. */
    protected abstract void execute(CommandSourceStack source, Game game, String[] args);

    /**
     * Vorschläge für den ZULETZT angefangenen Teil – gefiltert wird danach
     * nach dem Präfix dieses Teils.
     */
    protected abstract List<String> complete(CommandSourceStack source, Game game, String[] args);
    // ---- Nachrichten & Helfer (für alle Befehle) ----

    protected static void send(CommandSourceStack source, String text) {
        // With false, the feedback goes to the sender only and is not broadcast to other
        // operators.
        source.sendSuccess(() -> Component.literal(text), false);
    }

    /** Schickt eine übersetzte Nachricht – in der Sprache des Empfängers. */
    protected static void sendTr(CommandSourceStack source, String key, Object... args) {
        send(source, Lang.tr(source, key, args));
    }

    /** Liefert eine übersetzte Nachricht in der Sprache des Empfängers. */
    protected static String tr(CommandSourceStack source, String key, Object... args) {
        return Lang.tr(source, key, args);
    }

    protected static ServerPlayer player(CommandSourceStack source) {
        // The console and non-player entities get the players-only message and null, so callers
        // only check for null.
        if (source.getEntity() instanceof ServerPlayer player) return player;
        sendTr(source, "mxsoul.cmd.players_only");
        return null;
    }

    // ---- Verkabelung ----

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each alias gets an identical tree: bare execution runs with an empty string, and the
        // greedy argument takes the rest of the line.
        for (String name : names) {
            LiteralArgumentBuilder<CommandSourceStack> node = Commands.literal(name)
                    .requires(requirement)
                    .executes(ctx -> run(ctx, ""))
                    .then(Commands.argument("args", StringArgumentType.greedyString())
                            .suggests(this::suggest)
                            .executes(ctx -> run(ctx, StringArgumentType.getString(ctx, "args"))));
            dispatcher.register(node);
        }
    }

    private int run(CommandContext<CommandSourceStack> ctx, String raw) {
        Game game = Game.get();
        // Without a running Game nothing happens and 0 goes back to Brigadier; otherwise the
        // result is 1, whatever execute did.
        if (game == null) return 0;
        String trimmed = raw.trim();
        // Blank input gives an empty array and runs of whitespace collapse, so '  ban   Alex '
        // becomes [ban, Alex].
        String[] args = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
        execute(ctx.getSource(), game, args);
        return 1;
    }

    private CompletableFuture<Suggestions> suggest(CommandContext<CommandSourceStack> ctx,
                                                   SuggestionsBuilder builder) {
        Game game = Game.get();
        if (game == null) return builder.buildFuture();
        String remaining = builder.getRemaining();
        // Limit -1 keeps a trailing empty part, so 'ban ' gives [ban, ''] and complete sees the
        // second position with an empty prefix; unlike in run, double spaces leave empty parts
        // here.
        String[] args = remaining.split(" ", -1);
        int lastStart = remaining.lastIndexOf(' ') + 1; // wo der letzte Teil beginnt
        String prefix = args[args.length - 1].toLowerCase(Locale.ROOT);
        // Suggestions are anchored where the last part begins, so accepting one replaces only that
        // word.
        SuggestionsBuilder offset = builder.createOffset(builder.getStart() + lastStart);
        for (String option : complete(ctx.getSource(), game, args)) {
            if (option.toLowerCase(Locale.ROOT).startsWith(prefix)) offset.suggest(option);
        }
        return offset.buildFuture();
    }

    // ---- Parsen ----

    protected static Integer parseInt(String text) {
        // Non-numeric or out-of-range text gives null instead of an exception.
        try { return Integer.parseInt(text); } catch (NumberFormatException e) { return null; }
    }

    /** Nur true/false (ohne Groß-/Kleinschreibung), sonst null. */
    protected static Boolean parseBool(String text) {
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        return null;
    }
}
