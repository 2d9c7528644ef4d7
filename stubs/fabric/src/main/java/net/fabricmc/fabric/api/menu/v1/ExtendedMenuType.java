// Stand-in of Fabric API: a menu type whose client menu is made from opening data sent through its codec.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
  private final ExtendedFactory<T, D> factory;
  private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

  public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
    super((id, inventory) -> {
      throw new UnsupportedOperationException("An extended menu needs its opening data");
    });
    this.factory = factory;
    this.codec = codec;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeOpening(MenuProvider provider, ServerPlayer player, RegistryFriendlyByteBuf buf) {
    if (!(provider instanceof ExtendedMenuProvider<?> extended)) {
      throw new IllegalArgumentException("An extended menu type needs an ExtendedMenuProvider");
    }
    codec.encode(buf, (D) extended.getScreenOpeningData(player));
  }

  @Override
  public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf opening) {
    return factory.create(containerId, inventory, codec.decode(opening));
  }

  @FunctionalInterface
  public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
    T create(int containerId, Inventory inventory, D data);
  }
}
