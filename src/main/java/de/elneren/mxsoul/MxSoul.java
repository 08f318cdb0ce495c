/*
 * Common startup run with a loader's Platform and Registrar: init hands the Platform to Services,
 * runs ModRegistry.register with the Registrar, loads Settings from the platform's config
 * directory, and logs the loader name; MODID and LOGGER are shared constants.
 */
package de.elneren.mxsoul;

import com.mojang.logging.LogUtils;

import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.platform.Platform;
import de.elneren.mxsoul.platform.Registrar;
import de.elneren.mxsoul.platform.Services;
import de.elneren.mxsoul.registry.ModRegistry;

import org.slf4j.Logger;

/** Shared entry point: sets up services, registry and settings for the given platform. */
public final class MxSoul {

    public static final String MODID = "mxsoul";
    public static final Logger LOGGER = LogUtils.getLogger();

    private MxSoul() {
    }

    public static void init(Platform platform, Registrar registrar) {
        Services.init(platform);
        ModRegistry.register(registrar);
        Settings.load(platform.configDir());
        LOGGER.info("MxSoul laeuft mit {}", platform.loaderName());
    }
}
