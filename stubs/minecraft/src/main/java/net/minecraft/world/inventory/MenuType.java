// Stand-in of Minecraft 26.x: a kind of menu; it makes the client's menu from what the server sent.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
  private final MenuSupplier<T> constructor;

  public MenuType(MenuSupplier<T> constructor) {
    this.constructor = constructor;
  }

  public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

  /** Writes the extra opening data the client needs; a plain menu type has none. */
  public void writeOpening(MenuProvider provider, ServerPlayer player, RegistryFriendlyByteBuf buf) {
  }

  /** The client's menu, from the opening data the server wrote. */
  public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf opening) { return create(containerId, inventory); }

  @FunctionalInterface
  public interface MenuSupplier<T extends AbstractContainerMenu> {
    T create(int containerId, Inventory inventory);
  }
}
