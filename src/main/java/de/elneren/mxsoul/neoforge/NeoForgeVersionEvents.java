package de.elneren.mxsoul.neoforge;

import net.neoforged.bus.api.IEventBus;

/**
 * Hook for additional NeoForge event listeners; it registers nothing at present.
 */
final class NeoForgeVersionEvents {

    private NeoForgeVersionEvents() { }

    static void register(IEventBus bus) {
    }
}
