package de.elneren.mxsoul.neoforge;

import de.elneren.mxsoul.MxSoul;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge mod entry point for the "mxsoul" mod.
 *
 * <p>Initializes the loader-agnostic {@link MxSoul} core against {@link NeoForgePlatform}
 * and a {@link NeoForgeRegistrar}, whose {@code DeferredRegister}s are attached to the mod
 * bus below.
 */
@Mod("mxsoul")
public class MxSoulNeoForge {

    /**
     * @param modEventBus the mod event bus; all {@code DeferredRegister}s and the payload
     *                    registration listener are attached to it.
     */
    public MxSoulNeoForge(IEventBus modEventBus) {
        NeoForgeRegistrar registrar = new NeoForgeRegistrar();
        MxSoul.init(new NeoForgePlatform(), registrar);
        registrar.register(modEventBus);
        modEventBus.addListener(NeoForgeNetwork::register);
        // Gameplay and server-lifecycle listeners live on the game event bus.
        NeoForge.EVENT_BUS.register(new NeoForgeEvents());
        NeoForgeVersionEvents.register(NeoForge.EVENT_BUS);
    }
}
