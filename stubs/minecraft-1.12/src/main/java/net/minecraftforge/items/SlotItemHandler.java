// Stand-in of Forge 1.12.2: a container slot over an item handler.
package net.minecraftforge.items;

import net.minecraft.inventory.*;
import net.minecraft.item.*;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        // A null inventory, where Forge passes an empty one.
        super(null, index, x, y);
        this.handler = handler;
        this.index = index;
    }

    @Override public ItemStack func_75211_c() { return handler.getStackInSlot(index); }
    /**
     * Forge casts to IItemHandlerModifiable.
     */
    @Override public void func_75215_d(ItemStack stack) { ((ItemStackHandler) handler).setStackInSlot(index, stack); func_75218_e(); }
    @Override public void func_75218_e() {}
    @Override public boolean func_75214_a(ItemStack stack) { return !stack.func_190926_b() && handler.isItemValid(index, stack); }
    @Override public int func_75219_a() { return handler.getSlotLimit(index); }
}
