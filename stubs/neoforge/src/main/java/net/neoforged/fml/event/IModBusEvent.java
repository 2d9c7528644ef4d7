// Stand-in of NeoForge: marker of the events a mod event bus carries.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
