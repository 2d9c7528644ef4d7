// Stand-in of Minecraft 1.12.2: the kinds of window click the stand-in's screens make.
package net.minecraft.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
