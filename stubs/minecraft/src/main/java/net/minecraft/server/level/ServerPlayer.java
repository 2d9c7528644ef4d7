// Stand-in of Minecraft 26.x: the server's player: it opens menus and syncs them to its client.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
  public final MinecraftServer server;
  public final Connection connection = new Connection(this);
  private int containerCounter;

  public ServerPlayer(MinecraftServer server, ServerLevel level, GameType gameMode) {
    super(level, null, gameMode);
    this.server = server;
  }

  @Override public ServerLevel level() { return (ServerLevel) super.level(); }

  public MinecraftServer getServer() { return server; }

  /**
   * Opens the provider's menu: the client gets the menu type, id, title and the type's opening data,
   * then the menu's data slots.
   */
  public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, null); }

  /** NeoForge's form: extraData, when given, writes the opening data in place of the menu type. */
  public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
    if (containerMenu != inventoryMenu) closeContainer();
    containerCounter = containerCounter % 100 + 1;
    AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
    if (menu == null) return OptionalInt.empty();
    MenuType<?> type = menu.getType();
    RegistryFriendlyByteBuf opening = RegistryFriendlyByteBuf.create();
    if (extraData != null) extraData.accept(opening);
    else type.writeOpening(provider, this, opening);
    byte[] data = opening.toBytes();
    int id = menu.containerId;
    Component title = provider.getDisplayName();
    connection.send(mc -> mc.openMenu(type, id, title, RegistryFriendlyByteBuf.wrap(data)));
    containerMenu = menu;
    // Data slots cross as shorts, as the game's packet carries them.
    menu.setSynchronizer((m, index, value) -> connection.send(mc -> mc.setMenuData(id, index, (short) value)));
    return OptionalInt.of(id);
  }

  @Override public void closeContainer() {
    connection.send(mc -> mc.closeMenu());
    doCloseContainer();
  }

  /** Closes the menu on this side only, as when the client closed it. */
  public void doCloseContainer() { super.closeContainer(); }

  /** What the server does for the player each tick: close a menu gone invalid, send menu changes. */
  public void tick() {
    if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    containerMenu.broadcastChanges();
  }
}
