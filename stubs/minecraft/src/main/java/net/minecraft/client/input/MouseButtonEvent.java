// Stand-in of Minecraft 26.x: a mouse button press or release at a GUI position, with the keys held (modifiers).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {
  /** The modifier bit of a held shift key. */
  public static final int SHIFT = 1;

  public MouseButtonEvent(double x, double y, int button) {
    this(x, y, button, 0);
  }

  public boolean hasShiftDown() { return (modifiers & SHIFT) != 0; }
}
