// Stand-in of Forge (1.20.1 API): base of every event posted on a bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
