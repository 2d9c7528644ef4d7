// Stand-in of Minecraft 26.x: the sounds of a block.
package net.minecraft.world.level.block;

public enum SoundType {
  STONE, WOOD
}
