/*
 * Boots the host console with the neoforge loader once before the inherited tests.
 */
package de.elneren.mxsoul;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeStartTest extends StartTest {

    @BeforeAll
    static void boot() {
        start("neoforge");
    }
}
