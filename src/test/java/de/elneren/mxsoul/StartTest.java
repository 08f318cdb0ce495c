/*
 * Boots the mod in a test host and plays one scripted round. It checks the generated config, the
 * resource pack and the item listings, then plays a hit that a totem survives and a real death.
 * Being abstract, its test runs only from concrete subclasses.
 */
package de.elneren.mxsoul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 1: jeder Loader bootet den Mod; ein Totem rettet, Tod im laufenden Spiel hinterlässt Grab und Bann. */
abstract class StartTest extends HostTest {

    @Test
    void bootsAndPlaysADeath() throws Exception {
        assertTrue(Files.readString(runDir.resolve("config/mxsoul-common.toml")).contains("deathDuration"));
        assertTrue(Files.exists(runDir.resolve("resourcepacks/MxSoul-Teamfarben.zip")));
        assertTrue(play("tabs").contains("mxsoul:defibrillator (Defibrillator), 1 mxsoul:soul (Soul)"));
        String jei = play("jei");
        assertTrue(jei.contains("[jei] 1 mxsoul:defibrillator") && jei.contains("[jei] 1 mxsoul:soul"), jei);

        // The totem must leave Sam at 1.0 health with no grave placed, so the block at 0 64 0
        // stays air.
        String out = play("join Alex op", "join Sam", "Alex /team create Red red", "Sam /team join Red",
                "/config set gameStarted true", "wait 6", "give Sam totem_of_undying", "hurt Sam Sam 30", "tick",
                "block 0 64 0");
        assertTrue(out.contains("Sam health 1.0") && out.contains("0, 64, 0 in minecraft:overworld: minecraft:air"), out);
        // Without a totem the death bans Sam: rejoining gets him kicked, and the output must name
        // a red grave and a diamond.
        out = play("give Sam diamond 2", "kill Sam", "tick", "block 0 64 0", "join Sam");
        assertTrue(out.contains("[Sam kicked] You are out of the game. Time left"), out);
        assertTrue(out.contains("mxsoul:grave[color=red]") && out.contains("minecraft:diamond"), out);
        assertTrue(play("Alex /admingui", "screen").contains("AdminScreen"));
        // Stopping must print nothing beyond the stop notice.
        assertEquals("", play("stop").strip().replace("server stopped", ""));
    }
}
