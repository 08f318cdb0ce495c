// Stand-in for Forge's RegisterEvent (mod bus, one per registry), made to run MxSoul here.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterEvent {
    private final ResourceKey<? extends Registry<?>> key;

    public RegisterEvent(ResourceKey<? extends Registry<?>> key) { this.key = key; }

    public static EventBus<RegisterEvent> getBus(BusGroup group) { return EventBus.create(group, RegisterEvent.class); }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return key; }
}
