/*
 * Keeps the game's rules as static option objects. Each option adds itself to a shared list in
 * declaration order and takes the section set by the static block just before it. load reads a
 * simple key = value subset of TOML into a map, lets each option parse its own entry, and rewrites
 * the whole file if anything was missing or invalid. Option.set writes the file at once.
 * reloadIfChanged compares the file's modification time with the time recorded after the last read
 * or write, so only changes made outside this class cause a reload. BoolOption, IntOption and
 * EnumOption supply parsing, file comments, coloured notes, translations and input suggestions for
 * their value types.
 */
package de.elneren.mxsoul.data;

import de.elneren.mxsoul.MxSoul;
import de.elneren.mxsoul.compat.Mc;
import de.elneren.mxsoul.game.Lang;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Regeln und Einstellungen des Spiels in der Konfigurationsdatei mxsoul-common.toml.
 *
 * Die Werte stehen in Abschnitten, jeder Wert hat eine Beschreibung. Aenderungen ueber
 * set landen sofort in der Datei. Umgekehrt werden Handaenderungen an der Datei mit
 * reloadIfChanged uebernommen.
 */
public final class Settings {
    private Settings() {}

    /** Was mit einem ausgeschiedenen Spieler passiert. */
    public enum DeathMode {KICK, LOBBY, SPECTATOR}

    //Alle Regeln in der Reihenfolge, in der sie in der Datei stehen
    private static final List<Option<?>> OPTIONS = new java.util.ArrayList<>();

    private static final String FILE_NAME = "mxsoul-common.toml";

    //Abschnitt, dem neu angelegte Regeln zugeordnet werden (spiel, tod, suche, bereiche, defibrillator)
    private static String section = "";

    //Pfad und Zeitstempel der zuletzt geladenen Datei, fuer automatisches Neuladen
    private static Path file;
    /**
     * Modification time in milliseconds, recorded after each successful read and each successful
     * write; reloadIfChanged rereads only when the file's time differs, so this class's own saves
     * never cause a reload.
     */
    private static long lastModified;

    //Alle Regeln

    //Spiel
    static {
        // Static blocks and field initializers run in textual order, so this assignment applies to
        // every option created after it until the next block; moving an option past a block moves
        // it to another section in the file.
        section = "spiel";
    }

    /**
     * IntOption arguments after the icon are default, min, max and step; here the default is 8,
     * the range 2 to 16 and the step 1.
     */
    public static final IntOption MAX_TEAMS = new IntOption(
            "maxTeams", "Maximale Teams", Mc.WHITE_BANNER, 8, 2, 16, 1,
            "Wie viele Teams mit /team create angelegt werden können. Höchstens 16, weil jede Teamfarbe nur einmal vergeben wird.");
    /**
     * BoolOption arguments after the default are the extra info line (may be null), the text for
     * true and the text for false.
     */
    public static final BoolOption GAME_STARTED = new BoolOption(
            "gameStarted", "Spiel gestartet", Items.CLOCK, false,
            "Setzen startet (Countdown) bzw. stoppt das Spiel.",
            "Ein Spiel läuft, Teamspieler sind in der Spielwelt.",
            "Kein Spiel läuft, alle warten in der Lobby; Tode haben keine Folgen.");
    public static final BoolOption GAME_OVER = new BoolOption(
            "gameOver", "Spiel vorbei", Items.NETHER_STAR, false,
            "Wird automatisch gesetzt, wenn nur noch ein Team übrig ist.",
            "Spiel beendet: alle im Zuschauermodus, keine Banns mehr.",
            "Spiel läuft normal.");
    public static final BoolOption JOIN_ENABLE = new BoolOption(
            "joinEnable", "Team-Beitritt", Items.OAK_SIGN, true,
            null,
            "Spieler können mit /team create Teams gründen und mit /team join beitreten.",
            "Teams sind gesperrt, nur Admins können noch etwas ändern.");
    public static final BoolOption PVP_ENABLE = new BoolOption(
            "pvpEnable", "PvP", Items.IRON_SWORD, false,
            "Teammitglieder können sich nie gegenseitig schaden.",
            "Spieler verschiedener Teams können sich angreifen.",
            "Spieler können sich nicht angreifen.");
    public static final BoolOption MAINTENANCE = new BoolOption(
            "maintenance", "Wartungsmodus", Items.ANVIL, false,
            null, "Nur OPs können den Server betreten.",
            "Alle können den Server betreten.");

    //Tod
    static {
        section = "tod";
    }

    /**
     * Default 1800 seconds (30 minutes); add with the step of 60 changes it a minute at a time
     * within 0 to 10_000_000.
     */
    public static final IntOption DEATH_DURATION = new IntOption(
            "deathDuration", "Ausscheide-Zeit (Sek.)", Items.SKELETON_SKULL, 1800, 0, 10_000_000, 60,
            "Wie lange ein Spieler nach dem Tod ausgeschieden ist (in Sekunden).");
    public static final BoolOption REVIVE_ENABLE = new BoolOption(
            "reviveEnable", "Zeitlich begrenztes Ausscheiden", Items.TOTEM_OF_UNDYING, true,
            "Wiederbeleben an der Statue, per Item oder Trade geht immer.",
            "Ausgeschiedene kommen nach Ablauf der Ausscheide-Zeit von selbst zurück.",
            "Ausscheiden ist dauerhaft, nur Wiederbeleben hilft. Nötig für das automatische Spielende.");
    /**
     * EnumOption takes the enum class and default, then any number of info lines, here one per
     * DeathMode constant.
     */
    public static final EnumOption<DeathMode> DEATH_MODE = new EnumOption<>(
            "deathMode", "Was passiert beim Ausscheiden", Items.ENDER_EYE, DeathMode.class, DeathMode.KICK,
            "KICK: Spieler wird vom Server geworfen, bis die Zeit abgelaufen ist.",
            "LOBBY: Spieler wartet im Abenteuermodus in der Lobby.",
            "SPECTATOR: Spieler schwebt im Zuschauermodus in der Nähe seines Grabes.");
    public static final BoolOption IMMEDIATE_RESPAWN = new BoolOption(
            "immediateRespawn", "Kein Respawn-Bildschirm", Mc.RED_BED, true,
            "Setzt die Spielregel immediateRespawn für den ganzen Server.",
            "Nach dem Tod geht es sofort weiter, ohne \"Du bist gestorben\"-Bildschirm.",
            "Normaler Respawn-Bildschirm von Minecraft.");
    public static final IntOption SPECTATOR_RADIUS = new IntOption(
            "spectatorRadius", "Zuschauer-Radius", Items.SPYGLASS, 30, 3, 500, 5,
            "Wie weit sich ausgeschiedene Zuschauer (deathMode SPECTATOR) von ihrem Grab entfernen dürfen.");
    /**
     * Both description strings go into the info varargs and are joined with a space into one text,
     * which notes later splits back into sentences.
     */
    public static final IntOption COMBAT_DURATION = new IntOption(
            "combatDuration", "Combat-Tag (Sek.)", Items.DIAMOND_SWORD, 60, 1, 600, 5,
            "Wie lange man nach einem Treffer im Kampf ist. Wer im Kampf ausloggt, stirbt.",
            "Der Kampf endet früher, wenn alle Gegner, mit denen man gekämpft hat, tot sind.");
    public static final IntOption DANGER_RADIUS = new IntOption(
            "dangerRadius", "Gefahr-Radius", Items.GOAT_HORN, 64, 0, 1000, 8,
            "Ist ein Spieler eines anderen Teams in diesem Umkreis, ist man in Gefahr " +
            "und kann sich nicht zum Team-Home teleportieren.",
            "0 schaltet die Gefahr aus.");

    //Suche
    static {
        section = "suche";
    }

    public static final BoolOption FIND_MATE_ENABLE = new BoolOption(
            "findMateEnable", "Cooldown für /team find", Items.COMPASS, true,
            null,
            "/team find hat einen Team-Cooldown (Find-Cooldown).",
            "/team find kann ohne Wartezeit benutzt werden.");
    public static final IntOption FIND_MATE_DURATION = new IntOption(
            "findMateDuration", "Find-Cooldown (Sek.)", Items.COMPASS, 60, 0, 86400, 10,
            "Wartezeit für das ganze Team zwischen zwei /team find.");
    public static final BoolOption FIND_ENEMY_ENABLE = new BoolOption(
            "findEnemyEnable", "/team findenemy", Items.RECOVERY_COMPASS, false,
            null,
            "Gegner können mit /team findenemy geortet werden (mit Cooldown).",
            "/team findenemy ist deaktiviert.");
    public static final IntOption FIND_ENEMY_DURATION = new IntOption(
            "findEnemyDuration", "Findenemy-Cooldown (Sek.)", Items.RECOVERY_COMPASS, 180, 0, 86400, 10,
            "Wartezeit für das ganze Team zwischen zwei /team findenemy.");

    //Bereiche
    static {
        section = "bereiche";
    }

    public static final BoolOption DISABLE_ENDER_CHEST = new BoolOption(
            "disableEnderChest", "Endertruhen gesperrt", Items.ENDER_CHEST, true,
            null,
            "Endertruhen können weder geöffnet noch platziert werden.",
            "Endertruhen funktionieren normal.");
    public static final IntOption ENEMY_RADIUS = new IntOption(
            "enemyRadius", "Team-Home-Radius", Mc.RED_BED, 50, 1, 1000, 5,
            "Im Umkreis eines fremden Team-Homes bekommt man Langsamkeit, Schwäche und Abbaulähmung.");
    public static final BoolOption SPAWN_PROTECTION_ENABLE = new BoolOption(
            "spawnProtectionEnable", "Spawn-Schutz", Items.SHIELD, true,
            null,
            "Im Spawn-Radius ist man im Abenteuermodus (kein Abbauen/Bauen).",
            "Kein Spawn-Schutz.");
    public static final IntOption SPAWN_PROTECTION_RADIUS = new IntOption(
            "spawnProtectionRadius", "Spawn-Schutz-Radius", Items.SHIELD, 20, 0, 1000, 5,
            "Radius um den Spiel-Spawn, in dem der Spawn-Schutz gilt.");

    //Defibrillator
    static {
        section = "defibrillator";
    }

    public static final BoolOption DEFI_ENABLE = new BoolOption(
            "defibrillatorEnable", "Defibrillator", Items.TOTEM_OF_UNDYING, true,
            "Rechtsklick mit dem Defibrillator auf ein Grab mit der Seele eines Teammitglieds " +
            "oder Shift-Rechtsklick mit der Seele im Inventar belebt es wieder.",
            "Der Defibrillator kann benutzt werden.", "Der Defibrillator hat keine Funktion.");
    public static final BoolOption DEFI_CONSUME = new BoolOption(
            "defibrillatorConsume", "Defibrillator wird verbraucht", Items.TOTEM_OF_UNDYING, true,
            null, "Der Defibrillator verschwindet nach einer Wiederbelebung.",
            "Der Defibrillator bleibt erhalten (nur der Cooldown gilt).");
    public static final BoolOption DEFI_NEAR_HOME = new BoolOption(
            "defibrillatorNearHome", "Defibrillator nur am Team-Home", Mc.RED_BED, false,
            null, "Der Defibrillator funktioniert nur im Defibrillator-Radius um das eigene Team-Home.",
            "Der Defibrillator funktioniert überall.");
    public static final IntOption DEFI_HOME_RADIUS = new IntOption(
            "defibrillatorHomeRadius", "Defibrillator-Radius", Mc.RED_BED, 10, 1, 1000, 5,
            "Radius um das Team-Home, wenn \"Defibrillator nur am Team-Home\" an ist.");
    public static final IntOption DEFI_COOLDOWN = new IntOption(
            "defibrillatorCooldown", "Defibrillator-Cooldown (Sek.)", Items.CLOCK, 0, 0, 86400, 30,
            "Wartezeit, bevor ein Spieler den Defibrillator erneut benutzen kann.");
    public static final IntOption DEFI_TIME_LIMIT = new IntOption(
            "defibrillatorTimeLimit", "Defibrillator-Zeitfenster (Sek.)", Items.CLOCK, 300, 0, 86400, 30,
            "So lange nach dem Tod kann ein Teammitglied mit dem Defibrillator wiederbelebt werden (0 = unbegrenzt).");

    //Laden und Speichern

    /** Existiert die Datei noch nicht oder fehlen Werte, wird sie mit allen Werten neu geschrieben. */
    public static synchronized void load(Path configDir) {
        // The path goes into the static field first, because read and save both work on that
        // field.
        file = configDir.resolve(FILE_NAME);
        // read returns false when the file is missing or any option was missing or invalid; by
        // then those options hold their defaults, so save writes a complete file. A read error
        // returns true and leaves the file untouched.
        if (!read()) {
            save();
        }
    }

    /** Uebernimmt eine Handaenderung an der Datei. */
    public static synchronized void reloadIfChanged() {
        // Before the first load there is no path, so the call does nothing.
        if (file == null) return;
        try {
            if (!Files.isRegularFile(file)) {
                // A deleted file is written again from the values in memory, without resetting
                // them to defaults.
                save();
                return;
            }
            // An equal timestamp means the file has not changed since this class last read or
            // wrote it.
            if (Files.getLastModifiedTime(file).toMillis() == lastModified) return;
        } catch (IOException e) {
            // If the timestamp can't be checked, this call is skipped and the next call tries
            // again.
            return;
        }
        MxSoul.LOGGER.info("{} wurde geaendert, lade die Einstellungen neu", FILE_NAME);
        // A hand edit that leaves out a key or has an invalid value resets that option to its
        // default and rewrites the file, which drops the bad line.
        if (!read()) save();
    }

    /** Liest die Datei ein. false, wenn die Datei fehlt oder Werte fehlen bzw. ungueltig sind. */
    private static boolean read() {
        if (!Files.isRegularFile(file)) return false;

        // Keys are collected without their sections, so the same key under another header still
        // counts; if a key appears twice, the later line wins.
        Map<String, String> raw = new java.util.HashMap<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String trimmed = line.strip();
                // Blank lines, whole-line comments and section headers such as [tod] are skipped.
                if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("[")) continue;
                int eq = trimmed.indexOf('=');
                // Lines without '=' or starting with '=' have no key and are ignored.
                if (eq <= 0) continue;
                String value = trimmed.substring(eq + 1).strip();
                //Kommentare dahinter weg, aber nicht mitten in Textwerten
                int comment = value.indexOf(" #");
                // Only a space followed by '#' starts a trailing comment: "maxTeams = 8 # Teams"
                // gives "8", while "8#x" stays whole and later fails to parse. Values starting
                // with a quote keep everything.
                if (comment >= 0 && !value.startsWith("\"")) value = value.substring(0, comment).strip();
                raw.put(trimmed.substring(0, eq).strip(), value);
            }
            // Stored only after the whole file was read, so a failed read leaves the old timestamp
            // and the next reloadIfChanged tries again.
            lastModified = Files.getLastModifiedTime(file).toMillis();
        } catch (IOException e) {
            MxSoul.LOGGER.warn("Konnte {} nicht lesen", file, e);
            // Returning true stops load and reloadIfChanged from overwriting a file that merely
            // could not be read.
            return true; //Werte bleiben wie sie sind
        }

        boolean complete = true;
        for (Option<?> option : OPTIONS) {
            // Every option is loaded even after a failure, so every missing or invalid entry falls
            // back to its default in the same pass; a missing key gives null here.
            if (!option.load(raw.get(option.key))) complete = false;
        }
        return complete;
    }

    //In die Datei schreiben
    static synchronized void save() {
        // Before load the path is unknown, so option changes made before then are only kept in
        // memory.
        if (file == null) return;
        StringBuilder out = new StringBuilder();
        out.append("# MxSoul-Einstellungen. Aenderungen hier werden im laufenden Spiel uebernommen.\n");
        out.append("# Alles geht auch mit /config oder im Admin-GUI (/admin gui).\n");
        // current starts as null, so the first option always writes a header; a new header follows
        // whenever the section differs from the one before.
        String current = null;
        for (Option<?> option : OPTIONS) {
            if (!option.section.equals(current)) {
                current = option.section;
                out.append("\n[").append(current).append("]\n");
            }
            // Each comment line is tab-indented above its key, for example "# Maximale Teams" and
            // "# Bereich: 2 bis 16" before maxTeams.
            for (String line : option.comment()) out.append("\t# ").append(line).append('\n');
            // serialized gives the text form: true or 8 as is, enum names in quotes.
            out.append('\t').append(option.key).append(" = ").append(option.serialized()).append("\n\n");
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
            // The timestamp of this write is recorded so that reloadIfChanged does not read back
            // what was just written.
            lastModified = Files.getLastModifiedTime(file).toMillis();
        } catch (IOException e) {
            // A failed write is only logged; the values in memory keep their new state.
            MxSoul.LOGGER.warn("Konnte {} nicht schreiben", file, e);
        }
    }

    //Regel nachschlagen
    public static List<Option<?>> all() {
        // A read-only view of the live list, in declaration order, which also sets the order in
        // the file.
        return java.util.Collections.unmodifiableList(OPTIONS);
    }

    public static Option<?> byKey(String key) {
        for (Option<?> option : OPTIONS) {
            // Linear, case-insensitive search, so "MAXTEAMS" finds maxTeams; returns null if no
            // key matches.
            if (option.key.equalsIgnoreCase(key)) return option;
        }
        return null;
    }

    /** Setzt die Spiel-Schalter auf den Start-Zustand zurueck. Nur Flags, kein Team-Setup. */
    public static void resetToStart() {
        // Each set saves only when the value actually changes, so this method writes the file
        // between zero and eight times.
        GAME_STARTED.set(false);
        REVIVE_ENABLE.set(true);
        GAME_OVER.set(false);
        FIND_ENEMY_ENABLE.set(false);
        FIND_MATE_ENABLE.set(true);
        SPAWN_PROTECTION_ENABLE.set(true);
        JOIN_ENABLE.set(true);
        PVP_ENABLE.set(false);
    }

    /** Eine einzelne Spieleinstellung. */
    public static abstract sealed class Option<T>
            permits BoolOption, IntOption, EnumOption {

        //Eindeutiger Schluessel, wie er in der TOML-Datei steht
        public final String key;

        //Anzeigename
        public final String label;

        //Symbol
        public final Item icon;

        //Abschnitt in der Konfigurationsdatei
        final String section;

        //Standardwert
        private final T def;

        //Aktueller Wert
        private volatile T value;

        /* Startet mit dem Standardwert und traegt sich in die Liste aller Regeln ein. */
        Option(String key, String label, Item icon, T def) {
            // OPTIONS and section are declared above all option fields, so they are initialized
            // before the first option's constructor uses them.
            this.key = key;
            this.label = label;
            this.icon = icon;
            // Reads the section set by the most recent static block, which is why options must be
            // created after their block.
            this.section = Settings.section; //Abschnitt, der gerade angelegt wird
            this.def = def;
            this.value = def;
            // Registering during construction makes the list order equal the order of the fields
            // in Settings.
            OPTIONS.add(this);
        }

        //Aktueller Wert
        public T get() {
            return value;
        }

        /* Uebernimmt einen neuen Wert und schreibt ihn in die Datei.
        Bei null oder unveraendertem Wert passiert nichts. */
        public void set(T newValue) {
            // A null value is ignored, and equals skips the save when the value does not change.
            if (newValue == null || newValue.equals(value)) return;
            value = newValue;
            // save locks on Settings, but set does not, so two calls at once can each write the
            // file with whatever values are current.
            save();
        }

        //Kommentarzeilen fuer die Konfigurationsdatei
        abstract List<String> comment();

        /* Liest den Wert aus der TOML-Datei.
        Null bei ungueltigem Inhalt */
        abstract T parse(String raw);

        //Wert, wie er in die TOML-Datei geschrieben wird
        String serialized() {
            return String.valueOf(value);
        }

        /* Faellt bei fehlendem oder ungueltigem Wert auf den Standardwert zurueck.
        false, wenn die Zeile neu geschrieben werden muss */
        boolean load(String raw) {
            // A missing key (raw null) and an unparsable value both give null, which loads the
            // default and returns false so that read asks for a rewrite.
            T parsed = raw == null ? null : parse(raw);
            value = parsed == null ? def : parsed;
            return parsed != null;
        }

        //Beschreibung mit Farbcodes, eine Zeile pro Eintrag
        public abstract List<String> notes();

        //Uebersetzter Anzeigename, sonst der Standardtext
        public String label(String lang) {
            // An empty suffix looks up the key mxsoul.option.<key> itself, for example
            // mxsoul.option.maxTeams.
            return text(lang, "", label);
        }

        //Uebersetzte Beschreibung
        public abstract List<String> notes(String lang);

        //Sucht mxsoul.option.<key><suffix> in der Uebersetzung, sonst der Standardtext
        protected String text(String lang, String suffix, String fallback) {
            String full = "mxsoul.option." + key + suffix;
            String translated = Lang.tr(lang, full);
            // If Lang.tr hands back the key unchanged, there is no translation and the given
            // default text is used; example: mxsoul.option.pvpEnable.true.
            return translated.equals(full) ? fallback : translated;
        }

        //Setzt den Wert aus einem Text, false bei ungueltiger Eingabe
        public abstract boolean parseAndSet(String text);

        //Vorschläge für die Eingabe
        public abstract List<String> suggestions();

        //Wert mit Farbcode
        public String display() {
            // Subclasses override this to add a colour code in front of the value.
            return String.valueOf(get());
        }
    }

    //Ja/Nein-Einstellung
    public static final class BoolOption extends Option<Boolean> {
        /**
         * May be null, in which case comment and notes leave out the info line.
         */
        private final String info;

        //Was true / false bewirken
        public final String whenTrue;
        public final String whenFalse;
        BoolOption(String key, String label, Item icon, boolean def,
                   String info, String whenTrue, String whenFalse) {
            super(key, label, icon, def);
            this.info = info;
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @Override
        List<String> comment() {
            // For joinEnable, whose info is null, this gives three lines: the label, "true: ..."
            // and "false: ...".
            List<String> comment = new java.util.ArrayList<>();
            comment.add(label);
            if (info != null) comment.add(info);
            comment.add("true: " + whenTrue);
            comment.add("false: " + whenFalse);
            return comment;
        }

        @Override
        Boolean parse(String raw) {
            // Case-insensitive, so TRUE and False are accepted; anything else, including 1 or yes,
            // is invalid and loads the default.
            if ("true".equalsIgnoreCase(raw)) return true;
            if ("false".equalsIgnoreCase(raw)) return false;
            return null; //alles andere ist ungueltig
        }

        @Override
        public List<String> notes() {
            List<String> notes = new java.util.ArrayList<>();
            // Minecraft formatting codes: §7 grey for text, §a green for true, §c red for false.
            if (info != null) notes.add("§7" + info);
            notes.add("§atrue§7: " + whenTrue);
            notes.add("§cfalse§7: " + whenFalse);
            return notes;
        }

        @Override
        public List<String> notes(String lang) {
            List<String> notes = new java.util.ArrayList<>();
            // Each part is translated on its own under the suffixes .info, .true and .false, each
            // falling back to the German text.
            if (info != null) notes.add("§7" + text(lang, ".info", info));
            notes.add("§atrue§7: " + text(lang, ".true", whenTrue));
            notes.add("§cfalse§7: " + text(lang, ".false", whenFalse));
            return notes;
        }

        @Override
        public boolean parseAndSet(String text) {
            // set only saves if the value changes; a valid but unchanged input still returns true.
            if ("true".equalsIgnoreCase(text)) set(true);
            else if ("false".equalsIgnoreCase(text)) set(false);
            else return false;
            return true;
        }

        @Override
        public List<String> suggestions() {
            return List.of("true", "false");
        }

        @Override
        public String display() {
            // get never returns null here, because set ignores null and load falls back to the
            // non-null default.
            return get() ? "§atrue" : "§cfalse";
        }
    }

    //Zahleneinstellung
    public static final class IntOption extends Option<Integer> {
        private final String info;

        //Erlaubter Bereich
        public final int min;
        public final int max;

        //Schrittweite
        public final int step;
        IntOption(String key, String label, Item icon, int def,
                  int min, int max, int step, String... info) {
            super(key, label, icon, def);
            // Joining the varargs means info is never null, even when none are given (then it is
            // empty).
            this.info = String.join(" ", info);
            this.min = min;
            this.max = max;
            this.step = step;
        }

        @Override
        List<String> comment() {
            // The range line tells anyone editing by hand which values read accepts.
            return List.of(label, info, "Bereich: " + min + " bis " + max);
        }

        @Override
        Integer parse(String raw) {
            try {
                int parsed = Integer.parseInt(raw);
                // Out-of-range numbers count as invalid, so "maxTeams = 20" loads the default 8
                // and the file is rewritten.
                return (parsed < min || parsed > max) ? null : parsed;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        //Zahl um delta verschieben und am Rand des Bereichs stoppen
        public void add(int delta) {
            // The sum is formed as a long so that it cannot overflow before clamping: 9_999_990 +
            // 60 on deathDuration gives 10_000_050, which is clamped to 10_000_000.
            long next = (long) get() + delta;
            set((int) Math.max(min, Math.min(max, next)));
        }

        @Override
        public List<String> notes() {
            List<String> notes = new java.util.ArrayList<>();
            // Splits after "." or "!" followed by a space and keeps the punctuation, so the
            // combatDuration text becomes three lines, one per sentence.
            for (String line : info.split("(?<=[.!]) ")) notes.add("§7" + line);
            notes.add("§8Bereich: " + min + " bis " + max);
            return notes;
        }

        @Override
        public List<String> notes(String lang) {
            List<String> notes = new java.util.ArrayList<>();
            for (String line : text(lang, ".info", info).split("(?<=[.!]) ")) notes.add("§7" + line);
            // The range line comes from the translation key mxsoul.option.range, with min and max
            // as arguments.
            notes.add("§8" + Lang.tr(lang, "mxsoul.option.range", min, max));
            return notes;
        }

        @Override
        public boolean parseAndSet(String text) {
            try {
                int parsed = Integer.parseInt(text);
                // Out-of-range input is rejected instead of clamped, unlike add.
                if (parsed < min || parsed > max) return false;
                set(parsed);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public List<String> suggestions() {
            // The only suggestion is the current value, as a starting point for editing.
            return List.of(String.valueOf(get()));
        }

        @Override
        public String display() {
            return "§b" + get();
        }
    }

    //Einstellung mit festen Werten, z.B. der Todesmodus
    public static final class EnumOption<E extends Enum<E>> extends Option<E> {
        private final Class<E> type;
        private final String[] info;
        EnumOption(String key, String label, Item icon, Class<E> type, E def, String... info) {
            super(key, label, icon, def);
            this.type = type;
            // The info lines are kept as separate entries; comment and notes() print them line by
            // line.
            this.info = info;
        }

        @Override
        List<String> comment() {
            List<String> comment = new java.util.ArrayList<>();
            comment.add(label);
            java.util.Collections.addAll(comment, info);
            List<String> names = new java.util.ArrayList<>();
            // Lists every constant name, for deathMode "Erlaubt: KICK, LOBBY, SPECTATOR".
            for (E constant : type.getEnumConstants()) names.add(constant.name());
            comment.add("Erlaubt: " + String.join(", ", names));
            return comment;
        }

        @Override
        E parse(String raw) {
            //Anfuehrungszeichen um den Namen entfernen
            String name = raw.startsWith("\"") && raw.endsWith("\"") && raw.length() >= 2
                    ? raw.substring(1, raw.length() - 1) : raw;
            for (E constant : type.getEnumConstants()) {
                // Case-insensitive, so "lobby" and "LOBBY" both give DeathMode.LOBBY.
                if (constant.name().equalsIgnoreCase(name)) return constant;
            }
            return null;
        }

        //Als Text in Anfuehrungszeichen in die TOML-Datei
        @Override
        String serialized() {
            // Written in quotes as a TOML string; parse strips them again on the next read.
            return "\"" + get().name() + "\"";
        }

        //Zum naechsten oder vorigen Wert weiterdrehen, am Ende wieder von vorn
        public void cycle(int direction) {
            E[] values = type.getEnumConstants();
            // floorMod wraps in both directions: SPECTATOR (2) + 1 gives 3 mod 3 = 0, KICK; KICK
            // (0) - 1 gives -1 mod 3 = 2, SPECTATOR.
            int next = Math.floorMod(get().ordinal() + direction, values.length);
            set(values[next]);
        }

        @Override
        public List<String> notes() {
            List<String> notes = new java.util.ArrayList<>();
            for (String line : info) notes.add("§7" + line);
            return notes;
        }

        @Override
        public List<String> notes(String lang) {
            List<String> notes = new java.util.ArrayList<>();
            // The info lines are joined with newlines for one lookup under .info, so a translation
            // can give several lines by using newlines, which are split back here.
            for (String line : text(lang, ".info", String.join("\n", info)).split("\n")) {
                notes.add("§7" + line);
            }
            return notes;
        }

        @Override
        public boolean parseAndSet(String text) {
            for (E constant : type.getEnumConstants()) {
                // Unlike parse, surrounding quotes are not removed here, so "\"KICK\"" is
                // rejected.
                if (constant.name().equalsIgnoreCase(text)) {
                    set(constant);
                    return true;
                }
            }
            return false;
        }

        @Override
        public List<String> suggestions() {
            List<String> names = new java.util.ArrayList<>();
            // Suggestions are lower-case; parseAndSet ignores case, so each one is accepted.
            for (E constant : type.getEnumConstants()) names.add(constant.name().toLowerCase(java.util.Locale.ROOT));
            return names;
        }

        @Override
        public String display() {
            return "§d" + get().name();
        }
    }
}
