/*
 * Boots the host console with the fabric loader once before the inherited tests.
 */
package de.elneren.mxsoul;

import org.junit.jupiter.api.BeforeAll;

class FabricStartTest extends StartTest {

    @BeforeAll
    static void boot() {
        start("fabric");
    }
}
