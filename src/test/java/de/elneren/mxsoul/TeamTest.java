/*
 * Drives one shared Fabric host through team commands with scripted joins, moves, kills and ticks.
 * Each script's chat, status, scoreboard and tab-completion output is checked. boot starts the
 * host once for the whole class, so teams, deaths, statistics and config persist from test to
 * test. Several tests therefore set limits and locks back right after checking them. teams and has
 * keep the scripts short.
 */
package de.elneren.mxsoul;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 3 und 8 auf Fabric: Teams, Home, Teamchat, Statistik, Suche, Trades. Jeder Test mit eigenen Teams und Farben. */
class TeamTest extends HostTest {

    /**
     * Static and run once, since every test plays on the same host and world.
     */
    @BeforeAll
    static void boot() {
        start("fabric");
        // Alex ist der lokale Client; das Spiel läuft, Gebannte bleiben als Zuschauer online
        play("join Alex op", "/config set maxTeams 16", "/config set deathMode SPECTATOR",
                "/config set gameStarted true", "tick 110");
    }

    /** Teams zu je zwei Spielern, je "GRÜNDER MITGLIED TEAM FARBE". */
    private static void teams(String... specs) {
        // Example: "Gus Gil Gold gold" joins Gus and Gil, has Gus create team Gold in gold and has
        // Gil join it. A spec of fewer than four words throws ArrayIndexOutOfBoundsException.
        for (String spec : specs) {
            String[] p = spec.split(" ");
            play("join " + p[0], "join " + p[1], p[0] + " /team create " + p[2] + " " + p[3], p[1] + " /team join " + p[2]);
        }
    }

    private static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " fehlt in:\n" + out);
    }

    @Test
    void teamsJob() {
        has(play("Alex /team", "screen", "esc"), "screen TeamScreen");
        // Sam joins with lower-case red, so team names match case-insensitively on join.
        String out = play("Alex /team create Red red", "join Sam", "Sam /team join red", "join Bea",
                "Bea /team create Blue blue", "join Ben", "Ben /team join Blue");
        has(out, "[Alex] Team Red created", "[Sam] You joined team Red.", "[Ben] You joined team Blue.");
        has(play("scoreboard"), "team mxsoul_red \"Red\" color red, friendly fire true, players [Alex, Sam]");
        has(play("Alex /team trade", "screen", "esc"), "screen TradeScreen");

        play("move Alex 3000 65 0 minecraft:overworld", "move Bea -3000 65 0 minecraft:overworld");
        // Setting the home places a revive statue at Alex's block; a team gets only one home.
        has(play("Alex /team sethome", "block 3000 65 0"), "[Alex] Team home set", "mxsoul:revive_statue");
        has(play("Alex /team sethome"), "[Alex] Your team already has a home.");
        // Each of the three aliases must bring Sam from x 2000 back to the home at x 2999.5.
        for (String cmd : new String[]{"/team home", "/home", "/teamhome"}) {
            has(play("move Sam 2000 65 0 minecraft:overworld", "Sam " + cmd, "status Sam"),
                    "[Sam] Welcome home.", "minecraft:overworld 2999.5");
        }
        has(play("Ben /home"), "[Ben] Your team has no home yet");
        // Gegner in dangerRadius: kein Teleport
        has(play("move Sam 2000 65 0", "move Ben 2010 65 0", "Sam /home", "status Sam"),
                "[Sam] An enemy is near", "minecraft:overworld 2000.0");

        has(play("Ben /info"), "[Ben] MxSoul – team survival.");
        // Tab output lists the matching suggestions alphabetically, joined by commas.
        has(play("tab Sam /team "), "create, find, findenemy, home, join, sethome, trade, unban");
        has(play("tab Ben /team join "), "Blue", "Red");
        has(play("tab Ben /team create X "), "dark_purple");
        has(play("tab Sam /trade "), "accept, addenemy, addmate, create, delete, list, offer");
        // Completion also filters by prefix: d gives deaths, and /te gives the three commands
        // starting with te.
        has(play("tab Sam /stats d", "tab Sam /te"), "[Sam tab] deaths", "team, teamhome, teammsg");
    }

    @Test
    void teamMessageAndStatistik() {
        play("join Gus op");
        teams("Gus Gil Gold gold", "Abe Ada Aqua aqua");
        // /tm is a short form of /teammsg and reaches only Gold's members.
        String out = play("Gus /tm hello mates");
        has(out, "[Gus] [Team] Gus: hello mates", "[Gil] [Team] Gus: hello mates");
        assertFalse(out.contains("[Abe]") || out.contains("[Ada]"), out);
        has(play("Gus /teammsg"), "[Gus] Usage: /teammsg TEXT");
        has(play("join Zed", "Zed /tm x"), "[Zed] You are not in a team.");
        // Ada stirbt einmal, Gil zweimal und wird einmal an der eigenen Statue mit der Seele wiederbelebt
        play("kill Ada", "move Gus 0 65 4000 minecraft:overworld", "Gus /team sethome", "kill Gil", "tick 3",
                "Gus /admin getsoul Gil");
        // Using the soul on the statue block revives Gil, counting one revive for Gus and one
        // revived for Gil.
        has(play("useon Gus 0 65 4000"), "[Gus] You revived Gil!");
        play("kill Gil", "tick 3");
        has(play("Gus /stats"), "revives: 1, revived: 0, deaths: 0");
        // /statistik shows the same counters as /stats, here Gil's two deaths and one revive.
        has(play("Gil /statistik"), "revives: 0, revived: 1, deaths: 2, finds: 0");
        out = play("Gil /statistik deaths");
        // Ranks are matched as any digit, since deaths from other tests on the shared host may sit
        // in the list; only the order Gil before Ada is fixed.
        assertTrue(out.matches("(?s).*Top: Deaths.*\\d\\. Gil: 2\n.*\\d\\. Ada: 1\n.*"), out);
        has(play("Gil /statistik foo"), "Usage: /statistik [revives|revived|deaths|finds]");
    }

    @Test
    void findJob() {
        teams("Leo Lea Lime green", "Pia Pit Pink light_purple");
        play("move Lea 100 65 -4000 minecraft:overworld", "move Pia 200 65 -4000 minecraft:overworld");
        has(play("Leo /team find Lea"), "[Leo] Lea is at Overworld 100 65 -4000");
        has(play("/config set findEnemyEnable true", "Leo /team findenemy Pia"), "[Leo] Pia is at Overworld 200 65 -4000");
        has(play("Alex /admin find Pia"), "[Alex] Pia is at Overworld 200 65 -4000");
        // For a dead player, the admin find points to the grave holding the soul.
        has(play("kill Lea", "tick 3", "Alex /admin find Lea"), "[Alex] The soul of Lea lies in a grave: Overworld");
        has(play("tab Leo /team find "), "Lea, Leo");
        has(play("tab Leo /team findenemy "), "Pia", "Pit");
        has(play("tab Alex /admin find L"), "Lea, Leo");
    }

    @Test
    void findCooldowns() {
        teams("Tom Tim Teal dark_aqua", "Gia Guy Gray gray");
        play("/config set findMateEnable true", "/config set findMateDuration 60", "/config set findEnemyDuration 60");
        has(play("Tom /team find Gia"), "[Tom] Gia is not in your team.");
        has(play("Tom /team find Tim"), "[Tom] Tim is at");
        // The cooldown belongs to the team: Tom's find blocks his teammate Tim.
        has(play("Tim /team find Tom"), "[Tim] Your team has to wait 60 more seconds.");
        has(play("Tom /statistik"), "finds: 1");
        // ohne Find-Cooldown sofort wieder
        has(play("/config set findMateEnable false", "Tim /team find Tom"), "[Tim] Tom is at");
        play("/config set findMateEnable true");
        // The finds ranking shows Tim at 1, so his refused attempt did not count.
        has(play("Tim /statistik finds"), "Tim: 1");

        has(play("/config set findEnemyEnable false", "Tom /team findenemy Gia"), "[Tom] /team findenemy is disabled.");
        play("/config set findEnemyEnable true");
        has(play("Tom /team findenemy Tim"), "[Tom] Tim is not in an enemy team.");
        has(play("leave Tim", "Gia /team findenemy Tim"), "[Gia] That player is offline.");
        has(play("Gia /team findenemy Tom"), "[Gia] Tom is at");
        // Gia's find puts team Gray on cooldown, so Guy is refused; Teal's refused findenemy calls
        // started no cooldown, so Tom still succeeds.
        has(play("Guy /team findenemy Tom"), "[Guy] Your team has to wait 60 more seconds.");
        has(play("Tom /team findenemy Gia"), "[Tom] Gia is at");
    }

    @Test
    void teamNamesAndColours() {
        play("join Nia", "join Nob", "Nia /team create Navy dark_blue");
        has(play("Nob /team create navy"), "[Nob] That team name is taken.");
        String out = play("Nob /team create a.b", "Nob /team create ABCDEFGHIJKLMNOPQ");
        // Both the dot and the 17-letter name are rejected; splitting on the message gives three
        // parts only when it appears twice.
        assertTrue(out.split("Team names have 1 to 16").length == 3, out);
        has(play("Nob /team create Nest pink"), "[Nob] Unknown color.");
        has(play("Nob /team create Nest DARK_BLUE"), "[Nob] Color dark_blue is taken.");
        has(play("/config set maxTeams 2", "Nob /team create Nest white"), "[Nob] There can be at most 2 teams.");
        // Set back at once so later tests can still create teams.
        play("/config set maxTeams 16");
        // With joinEnable off, both join and create are refused; has only checks that the message
        // appears at least once.
        has(play("/config set joinEnable false", "Nob /team join Navy", "Nob /team create Nest white"),
                "[Nob] Joining teams is locked.");
        play("/config set joinEnable true");
        has(play("Nob /team join Nope"), "[Nob] There is no team Nope.");
        has(play("Nob /team create Nest white", "Nob /team join Navy"), "[Nob] Team Nest created",
                "[Nob] You are already in team Nest.");
        has(play("scoreboard"), "team mxsoul_nest \"Nest\" color white", "team mxsoul_navy \"Navy\" color dark_blue, friendly fire true, players [Nia]");
        // The plain /team line comes from the console, which gets the players-only message.
        has(play("Nia /team foo", "/team"), "[Nia] Usage: /team [create", "Only players can use this command.");
    }

    @Test
    void tradesAndUnban() {
        teams("Wes Wil Wine dark_red", "Cal Cat Coal black");
        // Wil, Cat and Cal die and become spectators under deathMode SPECTATOR, so they count as
        // banned.
        play("join Ivo", "Ivo /team create Ivy dark_green", "kill Wil", "kill Cat", "kill Cal", "tick 3");
        // trade create takes a banned mate of the creating team, then a banned enemy; a mistake in
        // either position is rejected.
        has(play("Wes /trade create Cat Wil"), "[Wes] Cat is no banned member of your team.");
        has(play("Wes /trade create Wil Wes"), "[Wes] Wes is no banned player of an enemy team.");
        has(play("Wes /trade create Wil Cat"), "[Wes] Trade #0 created");
        has(play("Wes /trade addenemy 0 Cal"), "[Wes] Cal added to trade #0.");
        has(play("Wes /team trade addmate 0 Cal"), "[Wes] Cal is no banned member of your team.");
        has(play("Wes /trade addenemy 5 Cal"), "[Wes] There is no such trade.");
        has(play("Cat /trade accept Wine 0"), "[Cat] There is no such trade.");
        has(play("Wes /team trade offer 0"), "[Wes] Trade #0 offered.", "[Cat] Team Wine offers your team a trade");
        has(play("Wes /trade list"), "Mates: Wil", "Enemies: Cat, Cal", "offered");
        has(play("Wes /trade create Wil Cat", "Wes /trade delete 1", "Wes /trade delete 1"),
                "[Wes] Trade #1 deleted.", "[Wes] There is no such trade.");
        has(play("tab Cat /trade accept ", "tab Cat /trade accept Wine ", "tab Ivo /trade accept "),
                "[Cat tab] Wine", "[Cat tab] 0", "[Ivo tab] (none)");
        // falsches Team, falscher Index, fremder Trade
        has(play("Ivo /trade accept Wine 0"), "[Ivo] That trade does not name your team.");
        // The offering team itself, a missing index and an unknown team name all get the same
        // answer.
        for (String line : new String[]{"Wes /trade accept Wine 0", "Cat /trade accept Wine 3", "Cat /trade accept Nope 0"}) {
            has(play(line), "] There is no such trade.");
        }
        has(play("Cat /trade accept Wine"), "[Cat] Usage: /team trade");
        // The team name matches case-insensitively; after acceptance Wil and Cal, the trade's mate
        // and one of its enemies, are no longer spectators.
        String out = play("Cat /team trade accept wine 0", "tick 3", "status Wil", "status Cal");
        has(out, "[Cat] Trade #0 of team Wine accepted", "[Wes] Your trade #0 was accepted by team Coal.");
        assertFalse(out.contains("spectator"), out);
        has(play("Wes /trade list"), "[Wes] There are no trades.");

        play("kill Cat", "kill Cal", "tick 3");
        has(play("tab Wes /team unban "), "all", "Cal", "Cat");
        // Unban only takes banned players of other teams: Wil is a mate and Ivo is not banned.
        has(play("Wes /team unban Wil", "Wes /team unban Ivo"), "[Wes] Wil is no banned player of another team.",
                "[Wes] Ivo is no banned player of another team.");
        has(play("Wes /team unban Cat"), "[Wes] Unbanned: Cat");
        // unban all frees the rest, here Cal, and a second call finds none.
        has(play("Wes /team unban all"), "Cal");
        has(play("Wes /team unban all"), "[Wes] No player of another team is banned.");
        assertFalse(play("status Cal").contains("spectator"));
    }
}
