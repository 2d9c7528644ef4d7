// Stand-in of Forge (1.20.1 API): which way a channel message travels.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
