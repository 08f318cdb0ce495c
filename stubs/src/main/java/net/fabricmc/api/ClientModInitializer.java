// Stand-in for Fabric Loader's ClientModInitializer, made to run MxSoul here.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
