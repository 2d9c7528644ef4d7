// Stand-in of Minecraft 26.x: the outcome of using something.
package net.minecraft.world;

public enum InteractionResult {
  SUCCESS, CONSUME, PASS, FAIL
}
