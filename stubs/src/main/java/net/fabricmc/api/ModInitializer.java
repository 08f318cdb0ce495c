// Stand-in for Fabric Loader's ModInitializer, made to run MxSoul here.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
