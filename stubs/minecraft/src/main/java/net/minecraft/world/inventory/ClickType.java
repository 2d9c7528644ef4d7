// Stand-in of Minecraft 26.x: the kinds of slot click (only the plain click and the shift-click).
package net.minecraft.world.inventory;

public enum ClickType {
  PICKUP, QUICK_MOVE
}
