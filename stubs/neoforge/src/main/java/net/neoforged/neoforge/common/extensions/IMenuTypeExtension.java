// Stand-in of NeoForge: menu types whose client menu is made from the opening data ServerPlayer.openMenu(provider, writer) sent.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>((containerId, inventory) -> factory.create(containerId, inventory, null)) {
            @Override
            public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf opening) {
                return factory.create(containerId, inventory, opening);
            }
        };
    }
}
