// Stand-in of Minecraft 1.12.2: the player's own inventory menu (window 0).
package net.minecraft.inventory;

import net.minecraft.entity.player.*;

public class ContainerPlayer extends Container {
    public ContainerPlayer(InventoryPlayer inventory) {
        for (int i = 0; i < 36; i++) func_75146_a(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
    }

    @Override public boolean func_75145_c(EntityPlayer player) { return true; }
}
