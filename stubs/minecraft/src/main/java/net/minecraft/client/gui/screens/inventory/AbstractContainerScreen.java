// Stand-in of Minecraft 26.x: a screen over a menu, centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
  protected final T menu;
  protected final Component playerInventoryTitle;
  protected int imageWidth;
  protected int imageHeight;
  protected int leftPos;
  protected int topPos;

  protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
    this(menu, inventory, title, 176, 166);
  }

  protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
    super(title);
    this.menu = menu;
    this.playerInventoryTitle = Component.translatable("container.inventory");
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }

  public T getMenu() { return menu; }

  @Override protected void init() {
    leftPos = (width - imageWidth) / 2;
    topPos = (height - imageHeight) / 2;
  }

  /** The background, then the items of the active slots, then the labels. */
  @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    for (Slot slot : menu.slots) {
      if (slot.isActive() && slot.hasItem()) {
        graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        graphics.itemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
      }
    }
    extractLabels(graphics, mouseX, mouseY);
  }

  protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    graphics.text(font, title, leftPos + 8, topPos + 6, 0xFF404040, false);
    graphics.text(font, playerInventoryTitle, leftPos + 8, topPos + imageHeight - 94, 0xFF404040, false);
  }

  /** A click on an active slot goes to the server: shift-click moves the stack, a plain click picks up or puts down. */
  @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    for (Slot slot : menu.slots) {
      if (slot.isActive() && event.x() >= leftPos + slot.x && event.x() < leftPos + slot.x + 16
          && event.y() >= topPos + slot.y && event.y() < topPos + slot.y + 16) {
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, event.button(),
            event.hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
      }
    }
    return false;
  }

  /** Closing the screen closes the menu, on both sides. */
  @Override public void onClose() {
    minecraft.player.closeContainer();
    super.onClose();
  }
}
