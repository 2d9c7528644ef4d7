// Stand-in of Minecraft 26.x: what a screen draws a frame into. This stand-in records only the tooltip; drawing into an
// image is to come (a renderer overrides these methods).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
  private Component tooltip;
  private ItemStack tooltipStack = ItemStack.EMPTY;

  public void fill(int x1, int y1, int x2, int y2, int color) {
  }

  public void text(Font font, String text, int x, int y, int color, boolean shadow) {
  }

  public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }

  public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
  }

  public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
  }

  public void item(ItemStack stack, int x, int y) {
  }

  public void itemDecorations(Font font, ItemStack stack, int x, int y) {
  }

  public void enableScissor(int x1, int y1, int x2, int y2) {
  }

  public void disableScissor() {
  }

  /** Later draws go over earlier ones. */
  public void nextStratum() {
  }

  public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
    tooltip = text;
    tooltipStack = ItemStack.EMPTY;
  }

  public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
    tooltip = stack.getHoverName();
    tooltipStack = stack;
  }

  /** The tooltip set for this frame, or null. */
  public Component tooltip() { return tooltip; }

  public ItemStack tooltipStack() { return tooltipStack; }
}
