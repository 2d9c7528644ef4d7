// Stand-in of Forge 1.12.2: slots that hoppers and pipes insert into and extract from.
package net.minecraftforge.items;

import net.minecraft.item.*;

public interface IItemHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
    ItemStack extractItem(int slot, int amount, boolean simulate);
    int getSlotLimit(int slot);
    default boolean isItemValid(int slot, ItemStack stack) { return true; }
}
