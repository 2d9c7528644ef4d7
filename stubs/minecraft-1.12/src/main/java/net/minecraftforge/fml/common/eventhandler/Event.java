// Stand-in of Forge 1.12.2: the base of events.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
