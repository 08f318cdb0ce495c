/*
 * Boots the host console with the forge loader once before the inherited tests.
 */
package de.elneren.mxsoul;

import org.junit.jupiter.api.BeforeAll;

class ForgeStartTest extends StartTest {

    @BeforeAll
    static void boot() {
        start("forge");
    }
}
