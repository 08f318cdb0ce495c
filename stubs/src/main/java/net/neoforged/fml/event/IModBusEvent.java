// Stand-in for NeoForge FML's IModBusEvent (marker of mod bus events), made to run MxSoul here.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
