// Stand-in of Minecraft 26.x: one int of menu state that the server sends to the client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
  public abstract int get();

  public abstract void set(int value);
}
