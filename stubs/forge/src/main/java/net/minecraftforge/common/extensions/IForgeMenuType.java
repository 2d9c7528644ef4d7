// Stand-in of Forge (1.20.1 API): a menu type whose client menu is made from NetworkHooks.openScreen's extra data.
package net.minecraftforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>((id, inventory) -> factory.create(id, inventory, null)) {
            @Override
            public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf opening) {
                return factory.create(containerId, inventory, opening);
            }
        };
    }
}
