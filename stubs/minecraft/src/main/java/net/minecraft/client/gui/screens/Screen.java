// Stand-in of Minecraft 26.x: a GUI screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
  protected final Component title;
  protected Minecraft minecraft;
  protected Font font;
  public int width;
  public int height;

  protected Screen(Component title) {
    this.title = title;
  }

  /** Called when the screen is shown or resized. */
  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    init();
  }

  protected void init() {
  }

  /** One frame. */
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    extractBackground(graphics, mouseX, mouseY, partialTick);
  }

  public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
  }

  /**
   * Always false here, since this stub screen has no child widgets, while Minecraft's Screen first
   * passes the click to the widget under the mouse.
   */
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }

  public boolean mouseReleased(MouseButtonEvent event) { return false; }

  public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }

  public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

  public void onClose() { minecraft.setScreen(null); }

  /** Called when another screen (or none) replaces this one. */
  public void removed() {
  }
}
