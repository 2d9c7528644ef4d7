// Stand-in of Minecraft 26.x: the map colour of a block.
package net.minecraft.world.level.material;

public enum MapColor {
  NONE, COLOR_BROWN
}
