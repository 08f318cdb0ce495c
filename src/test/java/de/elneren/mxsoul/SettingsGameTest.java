/*
 * Checks the config commands, the config file on disk, the start countdown, lobby, maintenance,
 * game-over rules and the loading of an older data file on a Forge server. The tests run in order
 * on one server and share mxsoul-common.toml in the run folder, which they read and edit directly
 * to see that commands write it and that hand edits are picked up. The last test stops the server,
 * writes a data.json in an older layout and starts again to check how it is converted.
 */
package de.elneren.mxsoul;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 2 und 4 auf Forge: /config, Handänderung der toml, Countdown, Lobby, Wartung, Spielende, Datenmigration. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsGameTest extends HostTest {

    @BeforeAll
    static void boot() {
        start("forge");
    }

    private static Path toml() {
        // The config file inside the temporary run folder.
        return runDir.resolve("config/mxsoul-common.toml");
    }

    private static void edit(String from, String to) throws Exception {
        // Replaces every occurrence of from; when from is absent the file is written back
        // unchanged.
        Files.writeString(toml(), Files.readString(toml()).replace(from, to));
    }

    @Test
    @Order(1)
    void configGetSetLegacyStartSettingsAndHandEdit() throws Exception {
        // Dieter joins with the de_de locale.
        play("join Alex op", "join Dieter op de_de");
        String out = play("Dieter /config get maxTeams");
        // Default 8, allowed range 2 to 16.
        assertTrue(out.contains("[Dieter] Maximale Teams (maxTeams): 8") && out.contains("Range: 2 to 16"), out);
        assertTrue(play("Alex /config set maxTeams 5").contains("Maximale Teams set to 5"));
        // A set writes through to the toml at once.
        assertTrue(Files.readString(toml()).contains("maxTeams = 5"));
        // setdeathtime sets deathDuration, as the listing below shows.
        assertTrue(play("Alex /config setdeathtime 120").contains("Ausscheide-Zeit (Sek.) set to 120"));
        assertTrue(play("Alex /config setpvpenable true").contains("PvP set to true"));
        out = play("Dieter /config get");
        assertTrue(out.contains("=== Settings ===") && out.contains("deathDuration: 120")
                && out.contains("pvpEnable: true"), out);
        // Startwerte: nur die Schalter, Zahlen bleiben
        assertTrue(play("Alex /config setstartsettings").contains("Start settings restored."));
        out = play("/config get");
        // Start settings turn pvpEnable back to false while maxTeams keeps its 5.
        assertTrue(out.contains("pvpEnable: false") && out.contains("maxTeams: 5"), out);
        // Handänderung der Datei gilt nach höchstens einer Sekunde
        edit("maxTeams = 5", "maxTeams = 12");
        edit("deathMode = \"KICK\"", "deathMode = \"LOBBY\"");
        // A hand edit is read within one second, so waiting a second is enough.
        out = play("wait 1", "/config get maxTeams", "/config get deathMode");
        assertTrue(out.contains("(maxTeams): 12") && out.contains("(deathMode): LOBBY"), out);
    }

    @Test
    @Order(2)
    void badValuesAreRefused() throws Exception {
        play("join Alex op", "join Pia");
        // Known values are set first so the refusals can be checked to leave them untouched.
        play("/config set maxTeams 8", "/config set deathMode kick");
        // Covers below and above range, a non-number, non-boolean values including 1, and an
        // unknown death mode; the message joins key and value with a colon.
        for (String bad : new String[] {"maxTeams 1", "maxTeams 17", "maxTeams abc", "gameStarted maybe",
                "gameStarted 1", "deathMode foo"}) {
            String out = play("Alex /config set " + bad);
            assertTrue(out.contains("Invalid value for " + bad.replace(" ", ": ")), out);
        }
        String out = play("/config get");
        assertTrue(out.contains("maxTeams: 8") && out.contains("gameStarted: false")
                && out.contains("deathMode: KICK"), out);
        // Grenzen, Groß-/Kleinschreibung
        assertTrue(play("/config set maxTeams 2").contains("set to 2"));
        assertTrue(play("/config set maxTeams 16").contains("set to 16"));
        assertTrue(play("/config set deathMode Spectator").contains("set to SPECTATOR"));
        assertTrue(play("/config set PVPENABLE TRUE").contains("PvP set to true"));
        // Fehlbedienung
        assertTrue(play("/config get nope").contains("Unknown setting: nope"));
        assertTrue(play("/config set maxTeams").contains("Usage: /config set KEY VALUE"));
        // setdeathtime without a value prints the get usage.
        assertTrue(play("/config setdeathtime").contains("Usage: /config get [KEY]"));
        assertTrue(play("/config setdeathtime -5").contains("Invalid value for deathDuration: -5"));
        // Non-op Pia's set gets no confirmation.
        assertFalse(play("Pia /config set maxTeams 4").contains("set to"));
        // Ungültiges in der Datei: Standardwert, Zeile neu geschrieben
        edit("maxTeams = 16", "maxTeams = 99");
        edit("pvpEnable = true", "pvpEnable = yes");
        out = play("wait 1", "/config get");
        // Invalid file values fall back to 8 and false, and the file line is rewritten to 8.
        assertTrue(out.contains("maxTeams: 8") && out.contains("pvpEnable: false"), out);
        assertTrue(Files.readString(toml()).contains("maxTeams = 8"));
        // Restores start settings and KICK mode for the following tests.
        play("/config setstartsettings", "/config set deathMode kick");
    }

    @Test
    @Order(3)
    void countdownLobbyAndMaintenance() {
        play("join Sam", "join Nora de_de", "join Otto");
        play("Sam /team create Red red", "Nora /team join Red");
        // Teamless Otto stays out; the countdown starts as soon as gameStarted is set.
        assertTrue(play("/config set gameStarted true").contains("[Nora] The game starts in 5 seconds!"));
        // Each step shows its number on the first tick and nothing in the next 19, so it lasts 20
        // ticks: 5 × 20 = 100 ticks, then one more for Go.
        for (int n = 5; n >= 1; n--) {
            String out = play("tick");
            assertTrue(out.contains("[Sam title] " + n) && out.contains("[Nora subtitle] Get ready"), out);
            assertFalse(play("tick 19").contains("title]"));
        }
        String out = play("tick", "status Sam", "status Otto");
        assertTrue(out.contains("[Sam title] Go!") && out.contains("[Nora] The game has started. Good luck!"), out);
        // Team player Sam moves to the overworld while teamless Otto stays at the lobby spawn 0.5
        // 65.0 0.5.
        assertTrue(out.contains("Sam: minecraft:overworld") && out.contains("Otto: mxsoul:lobby 0.5 65.0 0.5"), out);
        // Stopping the game sends players to the lobby, whose floor holds smooth stone at both
        // checked spots.
        out = play("/config set gameStarted false", "status Nora", "block 0 64 0 mxsoul:lobby", "block 4 64 -4 mxsoul:lobby");
        assertTrue(out.contains("[Sam] The game was stopped") && out.contains("Nora: mxsoul:lobby"), out);
        assertTrue(out.contains("0, 64, 0 in mxsoul:lobby: minecraft:smooth_stone")
                && out.contains("4, 64, -4 in mxsoul:lobby: minecraft:smooth_stone"), out);
        // Wartung: nur OPs kommen herein
        out = play("/config set maintenance true", "join Karl", "join Olga op", "/config set maintenance false");
        // During maintenance only op Olga gets in; Karl is kicked.
        assertTrue(out.contains("[Karl kicked] The server is under maintenance.") && !out.contains("[Olga kicked]"), out);
        // With maintenance off Karl joins, and a further tick does not kick him.
        assertTrue(play("join Karl").contains("Karl joined") && !play("tick").contains("kicked"));
        // Cleans up so the next test starts without team Red and the extra players.
        play("/admin deleteteam Red", "leave Olga", "leave Karl");
    }

    @Test
    @Order(4)
    void gameOverOnlyWhenOneTeamLeftWithReviveAndJoinOff() {
        // Three teams, LOBBY deaths, revives and joining off; tick 101 covers the countdown.
        play("join Gina", "join Gus", "join Cleo", "Gina /team create Lime green", "Gus /team create Sun gold",
                "Cleo /team create Sky aqua", "/config set deathMode lobby", "/config set reviveEnable false",
                "/config set joinEnable false", "/config set gameStarted true", "tick 101");
        // zwei Teams übrig
        assertFalse(play("kill Gus", "tick 2").contains("wins!"));
        // ein Team übrig, aber joinEnable an
        play("/config set joinEnable true");
        // One team left, but with joinEnable on the game goes on.
        assertFalse(play("kill Cleo", "tick 2").contains("wins!"));
        // reviveEnable an: kein Spielende
        play("/config set joinEnable false", "/config set reviveEnable true");
        // With reviveEnable on nobody wins and gameOver stays false.
        assertFalse(play("kill Gina", "tick 2").contains("wins!"));
        assertTrue(play("/config get gameOver").contains("(gameOver): false"));
        play("/config set reviveEnable false", "/admin unban Cleo", "tick 2");
        // With revive and join both off, Cleo's death ends the game: Lime wins, Sky loses,
        // gameOver turns true, and Gina is spectator while nobody is kicked despite KICK mode.
        String out = play("/config set deathMode kick", "kill Cleo", "tick 2", "wait 2", "/config get gameOver", "status Gina");
        assertTrue(out.contains("[Gina title] Team Lime wins!") && out.contains("[Gina subtitle] Congratulations!"), out);
        assertTrue(out.contains("[Cleo title] Team Sky has lost") && out.contains("[Cleo subtitle] Winner: Lime"), out);
        assertTrue(out.contains("(gameOver): true") && out.contains("spectator") && !out.contains("kicked"), out);
    }

    @Test
    @Order(5)
    void oldDataFileIsMigrated() throws Exception {
        // The server is stopped before the file is written, so the next start reads it.
        play("stop");
        Path data = runDir.resolve("world/mxsoul/data.json");
        // An older layout without a version field.
        Files.writeString(data, """
                {"teams": {
                  "red": {"color": "white", "members": ["00000000-0000-0000-0000-000000000001"]},
                  "Ghost": {"color": "blue", "members": []},
                  "Sharks": {"color": "red", "members": ["00000000-0000-0000-0000-000000000002"]},
                  "Wolves": {"color": "pink", "members": ["00000000-0000-0000-0000-000000000003"]}},
                 "names": {"00000000-0000-0000-0000-000000000001": "Ann",
                  "00000000-0000-0000-0000-000000000002": "Ben", "00000000-0000-0000-0000-000000000003": "Cid"}}
                """);
        start("forge");
        String out = play("scoreboard");
        // red, whose colour was white, comes out red; Sharks becomes blue and Wolves green.
        assertTrue(out.contains("\"red\" color red, friendly fire true, players [Ann]"), out);
        assertTrue(out.contains("\"Sharks\" color blue") && out.contains("\"Wolves\" color green"), out);
        // Ghost has no members and is dropped.
        assertFalse(out.contains("Ghost"), out);
        play("tick 20");
        // After 20 ticks the file is written again, now with version 3.
        assertTrue(Files.readString(data).contains("\"version\": 3"));
        play("stop");
    }
}
