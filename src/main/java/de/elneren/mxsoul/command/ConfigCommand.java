/*
 * Implements the gamemaster command /config, also /con and /c. get with a key prints that option's
 * label, key, display value and notes; without a key it lists every option's key and value. set
 * and the legacy set… words pass a raw value string to AdminActions.setOption, and
 * setstartsettings calls AdminActions.startSettings. Keys are looked up through Settings.byKey,
 * while LEGACY maps each old word to its option. complete offers subcommand words, option keys or
 * the option's own value suggestions, depending on position.
 */
package de.elneren.mxsoul.command;

import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.game.AdminActions;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Lang;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * {@code /config} – Einstellungen lesen ({@code get}) und setzen ({@code set}),
 * dazu {@code setstartsettings} und die alten set…-Kurzformen.
 */
public final class ConfigCommand extends ArgsCommand {

    /** Alte Unterbefehle (setdeathtime, …) und die Option, die sie setzen. */
    private static final Map<String, Settings.Option<?>> LEGACY = new LinkedHashMap<>();

    static {
        // The LinkedHashMap keeps insertion order, so completion lists these words in this order
        // after get, set and setstartsettings.
        LEGACY.put("setdeathtime", Settings.DEATH_DURATION);
        LEGACY.put("setcombattime", Settings.COMBAT_DURATION);
        LEGACY.put("setfindmatetime", Settings.FIND_MATE_DURATION);
        LEGACY.put("setfindmateenable", Settings.FIND_MATE_ENABLE);
        LEGACY.put("setfindenemytime", Settings.FIND_ENEMY_DURATION);
        LEGACY.put("setfindenemyenable", Settings.FIND_ENEMY_ENABLE);
        LEGACY.put("setreviveenable", Settings.REVIVE_ENABLE);
        LEGACY.put("setjoinenable", Settings.JOIN_ENABLE);
        LEGACY.put("setgameover", Settings.GAME_OVER);
        LEGACY.put("setgamestarted", Settings.GAME_STARTED);
        LEGACY.put("setpvpenable", Settings.PVP_ENABLE);
        LEGACY.put("setenemyradius", Settings.ENEMY_RADIUS);
        LEGACY.put("setspawnradius", Settings.SPAWN_PROTECTION_RADIUS);
        LEGACY.put("setspawnprotection", Settings.SPAWN_PROTECTION_ENABLE);
        LEGACY.put("setmaintenanceenable", Settings.MAINTENANCE);
    }

    public ConfigCommand() {
        super(List.of("config", "con", "c"), Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
    }

    private static final String USAGE = "mxsoul.config.usage";

    @Override
    protected void execute(CommandSourceStack source, Game game, String[] args) {
        if (args.length < 1) {
            sendTr(source, USAGE);
            return;
        }
        switch (args[0].toLowerCase()) {
            case "get" -> {
                // A second word selects one option; with only 'get', every option from
                // Settings.all() is listed.
                if (args.length >= 2) {
                    Settings.Option<?> option = Settings.byKey(args[1]);
                    if (option == null) {
                        sendTr(source, "mxsoul.config.unknown", args[1]);
                        return;
                    }
                    // §e, §8 and §7 are Minecraft chat colour codes for the label, the key and the
                    // value.
                    StringBuilder sb = new StringBuilder(
                            "§e" + option.label(Lang.of(source)) + " §8(" + option.key + ")§7: " + option.display());
                    // Each note goes on its own indented line below the value.
                    for (String note : option.notes(Lang.of(source))) sb.append("\n  ").append(note);
                    send(source, sb.toString());
                } else {
                    StringBuilder sb = new StringBuilder(tr(source, "mxsoul.config.title"));
                    for (Settings.Option<?> option : Settings.all()) {
                        sb.append("\n§7").append(option.key).append(": ").append(option.display());
                    }
                    send(source, sb.toString());
                }
            }
            case "set" -> {
                // set needs exactly key and value: any other word count, or an unknown key, leaves
                // option null and shows the set usage.
                Settings.Option<?> option = args.length == 3 ? Settings.byKey(args[1]) : null;
                if (option == null) {
                    sendTr(source, "mxsoul.config.usage_set");
                    return;
                }
                // The value is passed on as raw text, and AdminActions.setOption interprets it and
                // returns the reply that is sent.
                send(source, AdminActions.setOption(game, option, args[2], Lang.of(source)));
            }
            case "setstartsettings" ->
                    send(source, AdminActions.startSettings(game, Lang.of(source)));
            default -> {
                // A legacy word needs exactly one value; for example, 'setdeathtime 300' sets
                // DEATH_DURATION through the same setOption path as set.
                Settings.Option<?> option = LEGACY.get(args[0].toLowerCase());
                if (option == null || args.length != 2) {
                    sendTr(source, USAGE);
                    return;
                }
                send(source, AdminActions.setOption(game, option, args[1], Lang.of(source)));
            }
        }
    }

    @Override
    protected List<String> complete(CommandSourceStack source, Game game, String[] args) {
        if (args.length == 1) {
            List<String> options = new ArrayList<>(List.of("get", "set", "setstartsettings"));
            options.addAll(LEGACY.keySet());
            return options;
        }
        String sub = args[0].toLowerCase();
        // Second position of get or set: all option keys.
        if (args.length == 2 && (sub.equals("get") || sub.equals("set"))) {
            return Settings.all().stream().map(o -> o.key).toList();
        }
        if (args.length == 3 && sub.equals("set")) {
            Settings.Option<?> option = Settings.byKey(args[1]);
            // Third position of set: the option's own value suggestions, or none for an unknown
            // key.
            return option == null ? List.of() : option.suggestions();
        }
        // Legacy words take their value at the second position, so they get their option's
        // suggestions there.
        if (args.length == 2 && LEGACY.containsKey(sub)) {
            return LEGACY.get(sub).suggestions();
        }
        return List.of();
    }
}
