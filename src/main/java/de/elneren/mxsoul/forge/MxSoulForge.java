package de.elneren.mxsoul.forge;

import de.elneren.mxsoul.MxSoul;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("mxsoul")
public final class MxSoulForge {
    public MxSoulForge(FMLJavaModLoadingContext context) {
        // Content is registered through the registrar, whose DeferredRegisters are then added to the mod bus.
        ForgeRegistrar registrar = new ForgeRegistrar();
        // Runs before registrar.register so that every registry used during init already has its
        // DeferredRegister.
        MxSoul.init(new ForgePlatform(), registrar);
        registrar.register(context.getModBusGroup());
        ForgeNetwork.init(); // loads the class so the channel is built
        ForgeEvents.register();
        // Keeps the client-only class from loading on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MxSoulForgeClient.init(context);
        }
    }
}
