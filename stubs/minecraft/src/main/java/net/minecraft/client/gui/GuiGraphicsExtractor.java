// Stand-in of Minecraft 26.x: what a screen draws a frame into: an image at GUI scale 2 (fills, text, a blank placeholder
// per sprite or texture, a labelled box per item), the texts drawn and the frame's tooltip. No textures.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
  public static final int SCALE = 2;
  private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
  private static final java.awt.Font ITEM_LABEL = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 6);
  private final BufferedImage image;
  private final Graphics2D g;
  private final Deque<Shape> scissors = new ArrayDeque<>();
  private final List<String> texts = new ArrayList<>();
  private Component tooltip;
  private ItemStack tooltipStack = ItemStack.EMPTY;

  /** A frame of the given GUI size. */
  public GuiGraphicsExtractor(int width, int height) {
    image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
    g = image.createGraphics();
    g.scale(SCALE, SCALE);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
  }

  public void fill(int x1, int y1, int x2, int y2, int color) {
    g.setColor(new Color(color, true));
    g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
  }

  /** Text in the 6-pixel cells the Font measures; the shadow is a darker copy one pixel down and right. */
  public void text(Font font, String text, int x, int y, int color, boolean shadow) {
    Shape clip = g.getClip();
    if (clip == null || clip.contains(x, y)) texts.add(text);
    if (shadow) glyphs(text, x + 1, y + 1, (color & 0xFF000000) | (color & 0xFCFCFC) >> 2);
    glyphs(text, x, y, color);
  }

  private void glyphs(String text, int x, int y, int color) {
    g.setFont(TEXT);
    g.setColor(new Color(color, true));
    for (int i = 0; i < text.length(); i++) g.drawString(text.substring(i, i + 1), x + i * Font.CHAR_WIDTH, y + 7);
  }

  public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }

  public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) { placeholder(x, y, width, height); }

  public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    placeholder(x, y, width, height);
  }

  /** Missing art: a blank grey box with a dark outline. */
  private void placeholder(int x, int y, int width, int height) {
    fill(x, y, x + width, y + height, 0xFF373737);
    fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF8B8B8B);
  }

  /** A 16-pixel box, its colour from the item's id, labelled with the first letters of the id's path. */
  public void item(ItemStack stack, int x, int y) {
    if (stack.isEmpty()) return;
    Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
    String path = id == null ? "?" : id.getPath();
    fill(x, y, x + 16, y + 16, 0xFF000000 | (path.hashCode() & 0x7F7F7F));
    g.setFont(ITEM_LABEL);
    g.setColor(Color.WHITE);
    g.drawString(path.substring(0, Math.min(3, path.length())), x + 1, y + 7);
  }

  /** The count, right-aligned at the bottom of the box, when more than one. */
  public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    if (stack.getCount() > 1) {
      String count = Integer.toString(stack.getCount());
      text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
    }
  }

  /** Clips later drawing to the box, within any box already set. */
  public void enableScissor(int x1, int y1, int x2, int y2) {
    scissors.push(g.getClip() == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight()) : g.getClip());
    g.clip(new Rectangle(x1, y1, x2 - x1, y2 - y1));
  }

  public void disableScissor() {
    Shape previous = scissors.pop();
    g.setClip(scissors.isEmpty() ? null : previous);
  }

  /** Later draws go over earlier ones (drawing here is immediate, so they already do). */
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

  /** Every text drawn whose start was not clipped away, in drawing order. */
  public List<String> texts() { return List.copyOf(texts); }

  public BufferedImage image() { return image; }

  public void save(Path file) {
    try {
      if (file.getParent() != null) Files.createDirectories(file.getParent());
      ImageIO.write(image, "png", file.toFile());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
