/*
 * Drives the team, trade and admin screens and the /admin commands on a Forge server, using the
 * console's click, type and screen lines to act as the local client Alex. The tests run in a fixed
 * order because later ones use state left by earlier ones, such as team Taken, created first and
 * deleted through the admin screen, and the action log written along the way. has asserts that
 * each fragment occurs in the output and names the missing one when it fails.
 */
package de.elneren.mxsoul;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Issues 8 und 7, Job 13 auf Forge: Team-, Trade- und Admin-Bildschirm, /admin, Aktionslog. Alex ist der lokale Client. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreenAdminTest extends HostTest {

    @BeforeAll
    static void boot() {
        start("forge");
        // Alex needs op for /admin and the admin screen.
        play("join Alex op");
    }

    private static void has(String out, String... parts) {
        // Checks each fragment on its own, so the failure names exactly the missing one.
        for (String p : parts) assertTrue(out.contains(p), p + " fehlt in:\n" + out);
    }

    @Test
    @Order(1)
    void teamScreenRefusesEmptyAndTakenName() {
        // Taken is created by the console so that the screen can be tested against a taken name;
        // it stays until the admin screen test deletes it.
        play("/admin createteam Taken");
        // Leerer Name: abgelehnt, die Farbe wird nicht zum Teamnamen
        String out = play("Alex /team", "click Create team", "screen", "scoreboard");
        has(out, "Team names have 1 to 16 letters", "Create a team");
        // Scoreboard team ids are mxsoul_ plus the lower-case name, as mxsoul_red for Red shows
        // later.
        assertFalse(out.contains("mxsoul_blue"), out);
        has(play("type Taken", "click Create team", "screen", "esc"), "That team name is taken.", "Create a team");
    }

    @Test
    @Order(2)
    void teamAndTradeScreens() {
        // Issue 8: Name tippen, Farbe weiterschalten, erstellen; sethome, home, trades, admin
        String out = play("Alex /team", "type Red", "click Color", "screen", "click Create team", "screen", "scoreboard");
        // One click on Color moves the choice to Green, which the new team Red then carries.
        has(out, "[button] Color: Green", "Team Red created; you are its first member.", "mxsoul_red \"Red\" color green");
        // Setting the home places a revive statue at Alex's position.
        has(play("move Alex 300 70 0 minecraft:overworld", "click Set home", "screen", "block 300 70 0"),
                "Team home set", "mxsoul:revive_statue");
        // From 400 70 0, Home brings Alex back to the home at 300.
        has(play("move Alex 400 70 0", "click Home", "screen", "status Alex"), "Welcome home.", "overworld 300.5");
        play("join Ben", "Ben /team join Red", "join Cal", "join Dia", "Cal /team create Green2 yellow", "Dia /team join Green2");
        has(play("Alex /team", "click Ben", "screen"), "Ben is at");
        // Ben (Red) and Cal (Green2) are banned so that the trade has banned players to offer.
        play("/admin ban Ben", "/admin ban Cal");
        // The trade screen offers Ben and Cal as trade #0, and Dia in Green2 is told.
        out = play("click Trades", "click Ben", "click Cal", "click Offer", "screen");
        has(out, "screen TradeScreen", "[Dia] Team Red offers your team a trade", "Trade #0 offered.");
        // Angebot des anderen Teams im Bildschirm annehmen
        play("Dia /team trade create Cal Ben", "Dia /team trade offer 0");
        out = play("Alex /team trade", "click Green2 #0", "screen");
        has(out, "Trade accepted: its players are free.", "[Dia] Your trade #0 was accepted by team Red.");
        has(play("Alex /admin unban Ben"), "Ben is not banned.");
        has(play("click Back", "click Admin", "screen", "esc"), "screen AdminScreen");
    }

    @Test
    @Order(3)
    void adminCommandsAndActionLog() throws Exception {
        // Job 13: /admin von Spieler und Konsole
        has(play("join Eli", "Eli /admin gui"), "[Eli] Unknown command");
        // givedefi refuses an offline name; the tp targets are the spawns set just before, and a
        // bad tp argument prints the usage.
        String out = play("Alex /admin givedefi Eli", "Alex /admin givedefi Nobody", "inv Eli",
                "move Alex 50 70 50 minecraft:overworld", "Alex /admin setspawn",
                "move Alex 0 65 0 mxsoul:lobby", "Alex /admin setlobbyspawn",
                "Alex /admin tp game Eli", "status Eli", "Alex /admin tp lobby Eli", "status Eli", "Alex /admin tp x");
        has(out, "[Alex] Eli got a defibrillator.", "[Alex] That player is not online.", "mxsoul:defibrillator",
                "[Alex] Game spawn set.", "[Alex] Lobby spawn set.", "Eli: minecraft:overworld 50.0 70.0 50.0",
                "Eli: mxsoul:lobby 0.0 65.0 0.0", "Usage: /admin tp lobby|game [PLAYER]");
        // Console commands name no player; each second call of removeteamhome, removeteam and
        // deleteteam, and the duplicate or bad-colour createteam, check the refusals.
        out = play("/admin createteam Pink light_purple", "/admin createteam Pink", "/admin createteam X pink",
                "/admin setteam Eli Pink", "/admin setteam Eli Nope", "Alex /admin find Eli", "Alex /admin getsoul Eli",
                "inv Alex", "Alex /admin setteamhome Pink", "/admin removeteamhome Pink", "/admin removeteamhome Pink",
                "/admin removeteam Eli", "/admin removeteam Eli", "/admin deleteteam Pink", "/admin deleteteam Pink");
        has(out, "Team Pink created (color light_purple).", "That team name is taken.", "Unknown color.",
                "[Eli] You are now in team Pink.", "Unknown team.", "[Alex] Eli is at", "Soul of Eli",
                "Home of team Pink set.", "Home of team Pink removed.", "Team Pink has no home.",
                "Eli was removed from their team.", "That player has no team.", "Team Pink deleted.");
        // An unknown subcommand prints the usage, which starts with /admin gui.
        out = play("give Eli diamond 4", "/admin banitem diamond", "/admin banitem diamond", "/admin banitem list",
                "/admin unbanitem diamond", "/admin unbanitem diamond", "/admin banitem nothing", "/admin bogus x");
        has(out, "minecraft:diamond is banned now; 4 removed.", "That item is already banned.",
                "Banned items: minecraft:diamond",
                "minecraft:diamond is allowed again.", "That item is not banned.", "Unknown item: nothing", "Usage: /admin gui");
        // Tab completion lists every subcommand starting with s.
        has(play("tab Alex /admin s"), "setlobbyspawn, setspawn, setteam, setteamhome");

        // Console actions show - in the player column, while an item ban lists the player whose
        // items were removed.
        String log = Files.readString(runDir.resolve("world/mxsoul/logs/actions.log.0"));
        has(log, "TEAM_CREATE      | -                    | Pink (light_purple)", "TEAM_SETHOME     | Alex",
                "TEAM_DELETE      | -                    | Pink", "ITEM_BAN_REMOVE  | Eli", "COMMAND          | Alex");
    }

    @Test
    @Order(4)
    void adminScreenSettingsAndTeamsTab() {
        // One click flips PvP and the button shows the new value.
        has(play("Alex /admingui", "click PvP", "screen"), "PvP set to true", "[button] PvP: true");
        // An empty name is refused on the teams tab just as on the team screen.
        String out = play("click Teams", "click Create", "screen");
        has(out, "Team names have 1 to 16 letters");
        // Blu gets the default colour blue and is listed with 0 members.
        has(play("type Blu", "click Create", "screen"), "Team Blu created (color blue).", "[button] Blu (0)");
        // Home, Remove home und Delete der ersten Zeile: Team Taken
        // Ein vorhandenes Home wird ersetzt
        out = play("move Alex 490 70 0 minecraft:overworld", "click Home", "move Alex 500 70 0", "click Home", "screen",
                "block 500 70 0", "block 490 70 0");
        // A second Home click moves the home from 490 to 500 and removes the old statue.
        has(out, "Home of team Taken set.", "Home: Overworld 500 70 0", "mxsoul:revive_statue", "490, 70, 0 in minecraft:overworld: minecraft:air");
        has(play("click Remove home", "screen", "block 500 70 0"), "Home of team Taken removed.", "500, 70, 0 in minecraft:overworld: minecraft:air");
        // Delete first asks for confirmation; only Sure deletes the team.
        has(play("click Delete", "screen"), "[button] Sure?");
        out = play("click Sure", "screen", "esc", "scoreboard");
        has(out, "Team Taken deleted.");
        assertFalse(out.contains("mxsoul_taken"), out);
    }

    @Test
    @Order(5)
    void adminScreenItemBanOfHeldItem() {
        // Slot 8 is empty, so holding it leaves the main hand empty and the ban is refused.
        play("join Fay", "hold Alex 8");
        String out = play("Alex /admingui", "click Items", "click Ban the item", "screen");
        has(out, "Your main hand is empty.", "No items are banned.");
        // Alex holds 3 diamonds and Fay has 2, so the ban removes 3 + 2 = 5, including those in
        // the hand used to pick the item.
        out = play("give Alex diamond 3", "give Fay diamond 2", "click Ban the item", "screen", "inv Fay");
        has(out, "minecraft:diamond is banned now; 5 removed.", "[button] ✖ minecraft:diamond", "Fay inventory, selected slot 0: empty");
        has(play("give Alex diamond", "click Ban the item", "screen"), "That item is already banned.");
        // The ✖ button next to a banned item lifts the ban.
        has(play("click ✖ minecraft:diamond", "screen", "esc"), "minecraft:diamond is allowed again.", "No items are banned.");
    }

    @Test
    @Order(6)
    void adminScreenBansInGameAndGraveMenuOpens() {
        // Issue 7: Bann im laufenden Spiel tötet (Grab), das Grabmenü öffnet über die Plattform
        play("join Gus", "Gus /team create Gold gold", "/config set gameStarted true", "tick 110",
                "move Gus 70 70 70 minecraft:overworld", "move Alex 71 70 70 minecraft:overworld", "give Gus bread 2");
        // Banning Gus during a started game kills him, leaving a gold grave with his bread, and
        // kicks him.
        String out = play("Alex /admingui", "click Players", "click Gus", "click Ban", "tick", "block 70 70 70");
        has(out, "Gus died", "[Gus kicked]", "mxsoul:grave[color=gold]", "minecraft:bread");
        // The screen swaps the buttons: only Unban is active now.
        has(play("screen"), "Gus is banned.", "[button] Unban (active)", "[button] Ban (inactive)");
        has(play("click Unban", "screen"), "Gus is unbanned.");
        // The screen unban already lifted the ban, so the command reports Gus not banned.
        has(play("Alex /admin unban Gus", "Alex /admin ban Nobody"), "Gus is not banned.", "Unknown player.");
        // Alex, standing beside the grave, opens it and takes the 2 bread.
        has(play("useon Alex 70 70 70", "screen", "click All", "inv Alex"), "screen GraveScreen: Grave of Gus",
                "sprites: mxsoul:grave/gold", "2 minecraft:bread");
    }
}
