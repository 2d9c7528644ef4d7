// Stand-in of Minecraft 26.x: the integrated client: its own player, level view, menu and screen, joined to a server player.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class Minecraft {
  /** The GUI size, as a 854 x 480 window at scale 2. */
  public static final int GUI_WIDTH = 427;
  public static final int GUI_HEIGHT = 240;
  private static Minecraft instance;
  public final Font font = new Font();
  public final Gui gui = new Gui();
  public final LocalPlayer player;
  public final ClientLevel level;
  public final MultiPlayerGameMode gameMode;
  private final MinecraftServer server;
  private final Connection connection;
  private final Deque<Runnable> tasks = new ArrayDeque<>();

  /** Joins the integrated server as the given player; this becomes the instance. */
  public Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
    this.server = server;
    this.connection = serverPlayer.connection;
    this.level = new ClientLevel(serverPlayer.level());
    this.player = new LocalPlayer(level, serverPlayer);
    this.gameMode = new MultiPlayerGameMode(connection);
    connection.attach(this);
    instance = this;
  }

  public static Minecraft getInstance() { return instance; }

  public Connection getConnection() { return connection; }

  /** Queues the task for the client thread's next tick. */
  public void execute(Runnable task) { tasks.add(task); }

  /** One tick: the integrated server's, then the packets that reached the client, then its queued tasks. */
  public void tick() {
    server.tickServer();
    connection.handleClientbound();
    while (!tasks.isEmpty()) tasks.poll().run();
  }

  /** One frame of the open screen over an unlit world, with the mouse at the given GUI position. */
  public GuiGraphicsExtractor render(int mouseX, int mouseY) {
    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
    graphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF101010);
    if (gui.screen() != null) gui.screen().extractRenderState(graphics, mouseX, mouseY, 0);
    return graphics;
  }

  public void setScreen(Screen screen) {
    Screen old = gui.screen();
    if (old != null && old != screen) old.removed();
    gui.setScreen(screen);
    if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
  }

  /** The server opened a menu: the menu type makes the client's menu from the opening data. */
  public void openMenu(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf opening) {
    AbstractContainerMenu menu = type.create(containerId, player.getInventory(), opening);
    player.containerMenu = menu;
    MenuScreens.create(menu, this, title);
  }

  public void setMenuData(int containerId, int index, int value) {
    if (player.containerMenu.containerId == containerId) player.containerMenu.setData(index, value);
  }

  /** The server closed the menu. */
  public void closeMenu() {
    player.containerMenu = player.inventoryMenu;
    setScreen(null);
  }
}
