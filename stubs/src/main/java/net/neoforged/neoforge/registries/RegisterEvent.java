// Stand-in for NeoForge's RegisterEvent (mod bus, one per registry), made to run MxSoul here.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<?> key;

    public RegisterEvent(ResourceKey<?> key) { this.key = key; }

    public ResourceKey<?> getRegistryKey() { return key; }
}
