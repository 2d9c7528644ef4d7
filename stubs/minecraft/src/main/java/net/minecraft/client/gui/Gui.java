// Stand-in of Minecraft 26.x: the client's GUI layer, holding the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
  private Screen screen;

  public Screen screen() { return screen; }

  public void setScreen(Screen screen) { this.screen = screen; }
}
