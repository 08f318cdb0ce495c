/*
 * Exercises death, graves, revival by soul or defibrillator and soul items on a NeoForge server,
 * running the tests in a fixed order since they share one server and its players. The setup
 * creates team Red with Alex, Sam and Bob and team Blue with Eve, sets Red's home at 100 64 100
 * and Blue's at 300 64 300, and starts the game. Before each test the death rules are reset and
 * Sam and Bob are unbanned and rejoined; die then places a death at a chosen spot. Some tests also
 * reach into the running server to fill inventories or place graves directly.
 */
package de.elneren.mxsoul;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elneren.mxsoul.game.Game;

import java.util.ArrayList;
import java.util.List;

import mxhost.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 5, 6, 7, 9: Tod, Grab, Wiederbelebung, Seelen. Red: Alex (lokaler Client), Sam, Bob; Blue: Eve. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeathTest extends HostTest {

    @BeforeAll
    static void boot() {
        start("neoforge");
        // Alex joins as op so /admin and /config lines issued as Alex are accepted. tick 110 runs
        // past the five-step start countdown (101 ticks).
        play("join Alex op", "join Sam", "join Bob", "join Eve", "Alex /team create Red red", "Sam /team join Red",
            "Bob /team join Red", "Eve /team create Blue blue", "move Alex 100 64 100 minecraft:overworld",
            "Alex /team sethome", "move Eve 300 64 300 minecraft:overworld", "Eve /team sethome",
            "/config set gameStarted true", "tick 110");
    }

    /** Stirbt NAME an X 64 Z (Spielzeit geht weiter) und liefert die Ausgabe. */
    private static String die(String name, int x, int z) {
        // The player is moved first so the grave lands at X 64 Z; the two ticks after the kill let
        // the server finish the death before the output is read.
        return play("move " + name + " " + x + " 64 " + z, "kill " + name, "tick 2");
    }

    /** Kein Test erbt Banns oder Regeln eines (fehlgeschlagenen) Vorgängers. */
    @BeforeEach
    void reset() {
        // Rejoining is needed because a test in KICK mode leaves Sam or Bob offline; unbanning
        // first keeps the rejoin from being refused. Ten ticks then pass before the test starts.
        play("/config set deathMode SPECTATOR", "/config set deathDuration 1800", "/config set reviveEnable true",
            "/admin unban Sam", "/admin unban Bob", "join Sam", "join Bob", "tick 10");
    }

    private static void clear(String name) {
        // Empties the inventory on the server directly, so later slot checks start from nothing;
        // the named player has to be online.
        Host.server().getPlayerList().getPlayerByName(name).getInventory().clearContent();
    }

    /**
     * KICK mode with a 2-second ban: the grave keeps Sam's 2 diamonds in slot 0, and rejoining
     * within the ban shows 0h 0m left.
     */
    @Test
    @Order(1)
    void deathLeavesGraveBansKicksAndExpiryRestoresAtHome() {
        play("/config set deathMode KICK", "/config set deathDuration 2", "give Sam diamond 2");
        String out = die("Sam", 110, 110) + play("tick 20", "block 110 64 110", "join Sam");
        assertTrue(out.contains("[Sam kicked] You died and are out of the game."), out);
        assertTrue(out.contains("mxsoul:grave[color=red]") && out.contains("diamond\",\"count\":2,\"Slot\":0") && out.contains("\"Slot\":41"), out);
        assertTrue(out.contains("[Sam kicked] You are out of the game. Time left: 0h 0m"), out);
        // After 2.5 s, past the 2-second ban, the rejoin revives Sam with a title and status shows
        // a position at the Red home set in the setup.
        out = play("wait 2.5", "join Sam", "tick 10", "status Sam");
        assertTrue(out.contains("[Sam title] Revived!") && out.contains("Sam: minecraft:overworld 99.5 64.0 99.5"), out);
    }

    /**
     * Alex beside Bob's grave opens its menu, shift-clicks a stack over, which ends up as 2
     * diamonds in Alex's slot 8, then takes all.
     */
    @Test
    @Order(2)
    void graveMenuTakeAllShiftClickAndEmptyGraveVanishes() {
        play("give Bob diamond 2", "give Bob iron_sword");
        die("Bob", 120, 120);
        String out = play("move Alex 121 64 121", "hold Alex 5", "useon Alex 120 64 120", "screen");
        assertTrue(out.contains("screen GraveScreen: Grave of Bob") && out.contains("[button] All (active)"), out);
        out = play("quick Alex 33", "inv Alex");
        assertTrue(out.contains("8: 2 minecraft:diamond"), out);
        out = play("click All", "block 120 64 120", "inv Alex");
        // Once emptied the grave block becomes air, and Alex now carries the sword and Bob's soul.
        assertTrue(out.contains("120 in minecraft:overworld: minecraft:air") && out.contains("iron_sword") && out.contains("Soul of Bob"), out);
    }

    /**
     * Alex takes Sam's soul from the grave; using it on Blue's statue at 300 64 300 is refused, on
     * Red's statue at the home revives Sam into survival.
     */
    @Test
    @Order(3)
    void soulAtOwnStatueAndDefibrillatorRevive() {
        clear("Alex");
        die("Sam", 130, 130);
        play("move Alex 131 64 131", "hold Alex 1", "useon Alex 130 64 130", "quick Alex 5", "esc");
        String out = play("hold Alex 8", "move Alex 301 64 301", "useon Alex 300 64 300", "move Alex 101 64 101", "useon Alex 100 64 100", "tick 2", "status Sam");
        assertTrue(out.contains("[Alex] This is not your team's statue.") && out.contains("[Alex] You revived Sam!") && out.contains("survival"), out);

        die("Bob", 132, 132);
        // Eve is in Blue, so Bob's grave holds no soul of her team mate and the defibrillator is
        // refused.
        out = play("move Eve 133 64 133", "hold Eve 0", "give Eve mxsoul:defibrillator", "useon Eve 132 64 132");
        assertTrue(out.contains("[Eve] This grave holds no soul of a banned team mate."), out);
        // By default the defibrillator is used up by a revive and the emptied grave turns to air.
        out = play("move Alex 133 64 133", "hold Alex 0", "give Alex mxsoul:defibrillator", "useon Alex 132 64 132", "inv Alex", "block 132 64 132");
        assertTrue(out.contains("[Alex] You revived Bob!") && !out.contains("defibrillator") && out.contains("minecraft:air"), out);

        die("Sam", 134, 134);
        // Here Alex carries Sam's soul and uses the defibrillator sneaking instead of on the
        // grave; the revive also uses up the soul.
        play("move Alex 135 64 135", "hold Alex 1", "useon Alex 134 64 134", "quick Alex 5", "esc", "hold Alex 0", "give Alex mxsoul:defibrillator");
        out = play("use Alex sneak", "tick 10", "inv Alex");
        assertTrue(out.contains("[Alex] You revived Sam!") && !out.contains("Soul of Sam"), out);
    }

    /**
     * Carrying another player's soul makes Eve glow, and the soul refuses chests and item frames.
     */
    @Test
    @Order(4)
    void soulsStaySouls() {
        clear("Eve");
        die("Sam", 140, 140);
        String out = play("move Eve 141 64 141", "hold Eve 0", "useon Eve 140 64 140", "quick Eve 5", "esc", "tick 10", "status Eve");
        assertTrue(out.contains("glowing"), out);
        out = play("hold Eve 1", "give Eve chest", "useon Eve 142 63 142", "useon Eve 142 64 142", "quick Eve 62", "tick", "inv Eve");
        assertTrue(out.contains("[Eve] Souls cannot be stored in containers.") && out.contains("Soul of Sam"), out);
        out = play("hold Eve 0", "frame 141 65 141", "useentity Eve 141 65 141", "block 141 65 141");
        assertTrue(out.contains("[Eve] Souls cannot be put there.") && out.contains("item frame (empty)"), out);
        // Tossed, the soul does not stay an item: a red grave holding it appears where Eve stands.
        out = play("toss Eve 0", "tick 2", "block 141 64 141");
        assertTrue(out.contains("mxsoul:grave[color=red]") && out.contains("mxsoul:soul"), out);
        // Unbanning Sam removes the grave with the soul and Eve's glow.
        out = play("/admin unban Sam", "tick 10", "block 141 64 141", "status Eve");
        assertTrue(out.contains("141, 64, 141 in minecraft:overworld: minecraft:air") && !out.contains("glowing"), out);
    }

    /** Befristete und dauerhafte Banns, LOBBY- und SPECTATOR-Modus halten den Gebannten fest. */
    @Test
    @Order(5)
    void banDurationAndDeathModes() {
        // In LOBBY mode Sam is held in the lobby in adventure mode, even after being moved to the
        // overworld.
        play("/config set deathMode LOBBY");
        String out = die("Sam", 150, 150) + play("tick 20", "move Sam 5 70 5 minecraft:overworld", "tick 20", "status Sam");
        assertTrue(out.contains("[Sam] You are out and wait in the lobby") && out.contains("[Sam overlay] Out: "), out);
        assertTrue(out.contains("Sam: mxsoul:lobby") && out.contains("adventure"), out);
        // In SPECTATOR mode Sam is pulled back from 200 64 200 to above the grave at 150.
        out = play("/config set deathMode SPECTATOR", "tick 20", "move Sam 200 64 200 minecraft:overworld", "tick 20", "status Sam");
        assertTrue(out.contains("You cannot go further from your grave.") && out.contains("150.5 66.0 150.5") && out.contains("spectator"), out);
        play("/admin unban Sam", "tick 10");

        // With revives off the ban lasts until revive even after its 1-second duration has passed,
        // and KICK mode then reports ∞ time left.
        play("/config set reviveEnable false", "/config set deathDuration 1");
        out = die("Sam", 152, 152) + play("wait 1.5", "status Sam");
        assertTrue(out.contains("[Sam overlay] Out: until revived") && out.contains("spectator") && !out.contains("Revived!"), out);
        out = play("/config set deathMode KICK", "tick 20", "join Sam");
        assertTrue(out.contains("Time left: ∞"), out);
    }

    /** Volle Slots: Extra-Stack (Cursor) in die Extra-Slots, Überlauf in freie Hauptslots, der Rest fällt heraus. */
    @Test
    @Order(6)
    void graveFillingAndOverflow() {
        // Slots 0 to 40 hold dirt counts 1 to 41, so the grave shows 41 dirt in slot 40; the 3
        // diamonds on the cursor land in slot 42.
        ServerPlayer bob = Host.server().getPlayerList().getPlayerByName("Bob");
        for (int i = 0; i < 41; i++) bob.getInventory().setItem(i, new ItemStack(Items.DIRT, i + 1));
        bob.containerMenu.setCarried(new ItemStack(Items.DIAMOND, 3));
        String out = die("Bob", 160, 160) + play("block 160 64 160");
        assertTrue(out.contains("{\"id\":\"minecraft:dirt\",\"count\":41,\"Slot\":40}") && out.contains("{\"id\":\"minecraft:diamond\",\"count\":3,\"Slot\":42}"), out);

        // A grave placed directly: slot 0 empty, slots 1 to 40 taken, and ten stone extras with
        // counts 1 to 10.
        List<ItemStack> extras = new ArrayList<>();
        for (int i = 0; i < 10; i++) extras.add(new ItemStack(Items.STONE, i + 1));
        ItemStack[] slots = new ItemStack[41];
        for (int i = 1; i < 41; i++) slots[i] = new ItemStack(Items.DIRT, 1);
        Game.get().graves().place(bob.getUUID(), slots, extras, Host.server().overworld(), new BlockPos(162, 64, 162));
        out = play("block 162 64 162", "block 162 65 162");
        // Extras fill slots 42 to 49 (counts 1 to 8, so 8 ends in slot 49), the ninth takes free
        // main slot 0, and the tenth drops out as an item above the grave.
        assertTrue(out.contains("\"count\":8,\"Slot\":49") && out.contains("\"count\":9,\"Slot\":0"), out);
        assertTrue(out.contains("item 10 minecraft:stone") && !out.contains("\"count\":10"), out);
    }

    /**
     * The defibrillator is not used up here, and cooldown 1 means a second revive right after the
     * first is refused.
     */
    @Test
    @Order(7)
    void defibrillatorRefusals() {
        clear("Alex");
        play("/config set defibrillatorConsume false", "/config set defibrillatorCooldown 1", "hold Alex 2", "give Alex mxsoul:defibrillator");
        die("Sam", 104, 104);
        die("Bob", 106, 106);
        // Sneak use without a soul is refused, Sam is revived, and Bob right after hits the
        // cooldown.
        String out = play("move Alex 105 64 105", "use Alex sneak", "useon Alex 104 64 104", "useon Alex 106 64 106");
        assertTrue(out.contains("You carry no soul of a banned team mate.") && out.contains("[Alex] You revived Sam!"), out);
        assertTrue(out.contains("[Alex] The defibrillator is still recharging."), out);
        // A time limit of 1 second with Bob dead for over 2 seconds refuses the revive.
        out = play("/config set defibrillatorCooldown 0", "/config set defibrillatorTimeLimit 1", "wait 2", "useon Alex 106 64 106");
        assertTrue(out.contains("[Alex] Too late: Bob died more than 1 seconds ago."), out);
        // Setting the limit to 0 lets the revive of long-dead Bob through; with near-home on, 120
        // 64 120 lies over 10 blocks from the home at 100 and 105 64 105 lies within.
        out = play("/config set defibrillatorTimeLimit 0", "/config set defibrillatorNearHome true", "move Alex 120 64 120",
            "useon Alex 106 64 106", "move Alex 105 64 105", "useon Alex 106 64 106", "inv Alex");
        assertTrue(out.contains("[Alex] The defibrillator only works within 10 blocks of your team home.")
            && out.contains("[Alex] You revived Bob!") && out.contains("mxsoul:defibrillator"), out);
    }

    /** Issue 9: ein zweiter Start im selben Ordner findet Teams, Banns und Gräber. */
    @Test
    @Order(8)
    void restartKeepsTeamsBansAndGraves() {
        // A stop and a second start in the same run folder must keep teams, Sam's ban and the
        // grave with 4 diamonds, which can still be emptied.
        play("give Sam diamond 4");
        die("Sam", 170, 170);
        play("stop");
        start("neoforge");
        String out = play("join Alex", "join Sam", "tick 20", "scoreboard", "status Sam", "block 170 64 170");
        assertTrue(out.contains("team mxsoul_red \"Red\"") && out.contains("Bob") && out.contains("players [Eve]"), out);
        assertTrue(out.contains("spectator") && out.contains("[Sam overlay] Out: "), out);
        assertTrue(out.contains("mxsoul:grave[color=red]") && out.contains("\"minecraft:diamond\",\"count\":4"), out);
        out = play("move Alex 171 64 171 minecraft:overworld", "useon Alex 170 64 170", "click All", "block 170 64 170", "inv Alex");
        assertTrue(out.contains("170, 64, 170 in minecraft:overworld: minecraft:air") && out.contains("4 minecraft:diamond"), out);
        assertFalse(play("stop").contains("error"));
    }
}
