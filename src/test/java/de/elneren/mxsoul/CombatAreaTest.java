/*
 * Drives a Fabric server through the shared host console to check combat tagging, PvP and
 * team-damage rules, home and spawn areas, ender chest locks and item bans. The one-time setup
 * creates teams Red and Blue, puts their homes far apart on the z axis, sets the game spawn at the
 * origin and starts the game. Later tests add their own players through enter and read results
 * only by searching the console output for expected message fragments, so every check depends on
 * exact wording.
 */
package de.elneren.mxsoul;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 10-12 auf Fabric: Kampf, Bereiche, Item-Verbote. Jeder Test spielt mit eigenen Spielern weit weg von den anderen. */
class CombatAreaTest extends HostTest {

    /**
     * Runs once for the whole class, because every test relies on both teams, their homes and the
     * started game. Alex joins as op so the /team and /admin commands issued as Alex are accepted.
     * The founders are moved to ±5000 at the end, away from every spot the tests use.
     */
    @BeforeAll
    static void boot() {
        // start must come before any play call, since play writes to the console it creates. tick
        // 110 outlasts the start countdown, which SettingsGameTest shows takes five 20-tick steps
        // plus one tick (101 ticks).
        start("fabric");
        // Rot wohnt bei z=-3000, Blau bei z=3000, Spiel-Spawn bei 0 0
        play("join Alex op", "Alex /team create Red red", "join Bob", "Bob /team create Blue blue",
                "move Alex 0 65 -3000 minecraft:overworld", "Alex /team sethome",
                "move Bob 0 65 3000 minecraft:overworld", "Bob /team sethome",
                "move Alex 0 65 0", "Alex /admin setspawn", "/config set gameStarted true", "tick 110",
                "move Alex 5000 65 5000", "move Bob -5000 65 -5000");
    }

    /** Tritt bei, kommt ins Team und steht an der Stelle in der Overworld. */
    private static void enter(String name, String team, int x, int z) {
        // The team join is issued as the player just joined, so join has to come first. The output
        // is discarded; callers only look at later commands.
        play("join " + name, name + " /team join " + team, "move " + name + " " + x + " 65 " + z + " minecraft:overworld");
    }

    /**
     * Returns the console output of the status line, which the tests search for boss bars, effects
     * and game modes.
     */
    private static String status(String name) {
        return play("status " + name);
    }

    /**
     * Ann and Ben (Red) and Cid (Blue) stand one block apart at x=1000, so each player has an
     * enemy within reach.
     */
    @Test
    void combatJob() {
        enter("Ann", "Red", 1000, 0);
        enter("Ben", "Red", 1001, 0);
        enter("Cid", "Blue", 1002, 0);
        // Twenty ticks, one second, pass so the server can notice the nearby enemy before the
        // danger bar is checked.
        play("tick 20");
        assertTrue(status("Ann").contains("boss bar Danger: an enemy is near"));
        // With pvpEnable off the hit leaves Cid at the full 20.0 health; the flag is switched back
        // on before the next hits.
        assertTrue(play("/config set pvpEnable false", "hurt Ann Cid 5").contains("Cid health 20.0"));
        play("/config set pvpEnable true");
        assertTrue(play("hurt Ann Ben 5").contains("Ben health 20.0"), "kein Teamschaden");
        // Five damage on full health: 20.0 - 5 = 15.0.
        assertTrue(play("hurt Ann Cid 5").contains("Cid health 15.0"));
        String cid = status("Cid");
        // Once Cid has been hit, the combat bar replaces the danger bar.
        assertTrue(cid.contains("boss bar In combat:") && !cid.contains("Danger"), cid);
        // Logout im Kampf: Tod mit Grab und Bann
        String out = play("leave Cid", "join Cid");
        // Leaving while tagged counts as a death, and since Cid was Ann's only opponent, Ann's
        // combat ends at once; the rejoin is refused.
        assertTrue(out.contains("Cid died") && out.contains("[Ann] All your opponents are dead"), out);
        assertTrue(out.contains("[Cid kicked] You are out of the game."), out);
        play("tick 20");
        assertFalse(status("Ann").contains("boss bar"), "ohne Gegner weder Kampf- noch Gefahrenleiste");
    }

    /**
     * combatDuration is given in seconds: right after the hit the tag reads 2 s, and 40 ticks (2 s
     * at 20 ticks each) later both players are out of combat.
     */
    @Test
    void combatTagExpiresAndLogoutAfterwardsIsSafe() {
        enter("Dora", "Red", 0, 1000);
        enter("Eli", "Blue", 2, 1000);
        play("/config set pvpEnable true", "/config set combatDuration 2");
        play("hurt Dora Eli 1");
        assertTrue(status("Dora").contains("In combat: 2 s"));
        String out = play("tick 40");
        assertTrue(out.contains("[Dora] You are out of combat.") && out.contains("[Eli] You are out of combat."), out);
        assertFalse(status("Eli").contains("In combat"));
        // With the tag already expired, leaving and rejoining neither kills nor kicks Eli.
        out = play("leave Eli", "join Eli");
        assertFalse(out.contains("died") || out.contains("kicked"), out);
        // A 60-second duration keeps the next tag from expiring during the check, and Eli is put
        // back beside Dora before the hit.
        play("/config set combatDuration 60", "move Eli 2 65 1000 minecraft:overworld");
        // Der Kampf endet vorzeitig, sobald alle Gegner tot sind
        play("hurt Eli Dora 1");
        // Killing Eli ends Dora's combat at once, long before the 60 seconds are up.
        out = play("kill Eli");
        assertTrue(out.contains("[Dora] All your opponents are dead"), out);
        assertFalse(status("Dora").contains("In combat"));
    }

    /**
     * Fay, a Red player, stands 10 blocks from Blue's home at z=3000, which earns slowness, mining
     * fatigue and a red enemy-home bar.
     */
    @Test
    void areasJob() {
        enter("Fay", "Red", 0, 2990);
        play("tick 20");
        String fay = status("Fay");
        assertTrue(fay.contains("effect slowness") && fay.contains("effect mining_fatigue")
                && fay.contains("boss bar Enemy team home (red"), fay);
        // Near Red's own home at z=-3000 the bar turns green and the enemy bar is gone.
        play("move Fay 0 65 -2990", "tick 20");
        fay = status("Fay");
        assertTrue(fay.contains("boss bar Your team home (green") && !fay.contains("Enemy team home"), fay);
        // In the lobby dimension the player is switched to adventure mode.
        play("move Fay 0 65 0 mxsoul:lobby", "tick 20");
        assertTrue(status("Fay").contains("adventure"));
        // Endertruhen: weder platzieren noch öffnen
        play("move Fay 0 65 -2990 minecraft:overworld", "give Fay ender_chest");
        // Using the chest on the block at y=63 would place it at y=64, which the check then finds
        // still air.
        String out = play("useon Fay 0 63 -2990", "block 0 64 -2990");
        assertTrue(out.contains("[Fay overlay] Ender chests are locked.") && out.contains("minecraft:air"), out);
        // The lock is lifted only long enough to place a chest, so that the following use checks
        // that opening a placed chest is refused as well.
        play("/config set disableEnderChest false", "useon Fay 0 63 -2990", "/config set disableEnderChest true");
        out = play("useon Fay 0 64 -2990");
        assertTrue(out.contains("Ender chests are locked."), out);
    }

    /**
     * Gus at distance 5 from the game spawn is protected (adventure) and at 30 is not (survival),
     * until the radius is raised to 40.
     */
    @Test
    void spawnProtectionFollowsRadiusAndSwitch() {
        enter("Gus", "Blue", 0, 5);
        play("tick 20");
        assertTrue(status("Gus").contains("adventure"));
        play("move Gus 0 65 30", "tick 20");
        assertTrue(status("Gus").contains("survival"));
        play("/config set spawnProtectionRadius 40", "tick 20");
        assertTrue(status("Gus").contains("adventure"));
        // Abgeschaltet: niemand bleibt im Abenteuermodus hängen
        play("/config set spawnProtectionEnable false", "tick 20");
        assertTrue(status("Gus").contains("survival"));
        // The switch and a radius of 20 are set back because the server state is shared by all
        // tests of the class.
        play("/config set spawnProtectionEnable true", "/config set spawnProtectionRadius 20");
    }

    /**
     * Tab completion offers diamond for the prefix dia, and the ban removes the 3 diamonds Hal
     * carries while online.
     */
    @Test
    void itemBanJob() {
        play("join Hal", "give Hal diamond 3");
        assertTrue(play("tab Alex /admin banitem dia").contains("[Alex tab] diamond"));
        assertTrue(play("Alex /admin banitem diamond").contains("minecraft:diamond is banned now; 3 removed."));
        assertTrue(play("inv Hal").contains("empty"));
        assertTrue(play("Alex /admin banitem list").contains("Banned items: minecraft:diamond"));
        assertTrue(play("Alex /admin unbanitem diamond").contains("minecraft:diamond is allowed again."));
        assertTrue(play("Alex /admin banitem list").contains("No items are banned."));
    }

    /**
     * Bread banned while Ivy is offline is removed when she logs in; bread given afterwards is
     * removed within 100 ticks, one five-second sweep.
     */
    @Test
    void itemBanSweepsRefusalsAndUnban() {
        play("join Ivy", "give Ivy bread 2");
        play("leave Ivy", "Alex /admin banitem bread");
        assertFalse(play("join Ivy", "inv Ivy").contains("bread"), "Sweep beim Login");
        play("give Ivy bread 1", "tick 100");
        assertFalse(play("inv Ivy").contains("bread"), "Sweep alle 5 Sekunden");
        // The ban check ignores case, so BREAD matches the banned bread, and non-op Ivy does not
        // get the /admin command at all.
        assertTrue(play("Alex /admin banitem BREAD").contains("That item is already banned."));
        assertTrue(play("Alex /admin banitem nonsense").contains("Unknown item: nonsense"));
        assertTrue(play("Ivy /admin banitem stone").contains("Unknown command"));
        assertTrue(play("Alex /admin unbanitem bread").contains("allowed again"));
        assertTrue(play("Alex /admin unbanitem bread").contains("That item is not banned."));
        play("give Ivy bread 1", "tick 100");
        // After the unban the sweep leaves newly given bread alone.
        assertTrue(play("inv Ivy").contains("1 minecraft:bread"), "nach dem Entbannen bleibt es");
    }
}
