// Stand-in of Minecraft 26.x: a player's game mode.
package net.minecraft.world.level;

public enum GameType {
  SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
