// Stand-in of Minecraft 26.x: which screen shows which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.slf4j.LoggerFactory;

public final class MenuScreens {
  private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

  private MenuScreens() {
  }

  public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
    Objects.requireNonNull(type, "menu type");
    if (SCREENS.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
  }

  public static boolean hasScreen(MenuType<?> type) { return SCREENS.containsKey(type); }

  /** Shows the screen registered for the menu's type. */
  @SuppressWarnings("unchecked")
  public static void create(AbstractContainerMenu menu, Minecraft minecraft, Component title) {
    ScreenConstructor<AbstractContainerMenu, ?> factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.getType());
    if (factory == null) {
      LoggerFactory.getLogger(MenuScreens.class).warn("Failed to create screen for menu type: {}", menu.getType());
      return;
    }
    // Minecraft's create builds the menu from the type and window id and makes it the player's
    // open menu; this stub takes a built menu and only shows the screen.
    minecraft.setScreen(factory.create(menu, minecraft.player.getInventory(), title));
  }

  @FunctionalInterface
  public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
    U create(T menu, Inventory inventory, Component title);
  }

  // production names called by package forge
  public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
    register(type, factory);
  }
}
