// Stand-in of Forge 1.12.2: an item handler over a list of stacks, saved as NBT.
package net.minecraftforge.items;

import java.util.*;
import net.minecraft.item.*;
import net.minecraft.nbt.*;

/**
 * Unlike Forge's class, it does not implement IItemHandlerModifiable or INBTSerializable.
 */
public class ItemStackHandler implements IItemHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) { setSize(size); }

    public void setSize(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.field_190927_a)); }
    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        if (!isItemValid(slot, stack)) return stack;
        ItemStack here = stacks.get(slot);
        int room = Math.min(getSlotLimit(slot), stack.func_77976_d());
        if (!here.func_190926_b()) {
            if (!here.func_77969_a(stack) || !ItemStack.func_77970_a(here, stack)) return stack;
            room -= here.func_190916_E();
        }
        int n = Math.min(room, stack.func_190916_E());
        if (n <= 0) return stack;
        if (!simulate) {
            // Stores a copy, where Forge stores the given stack itself when it fits whole.
            if (here.func_190926_b()) stacks.set(slot, counted(stack, n));
            else here.func_190917_f(n);
            onContentsChanged(slot);
        }
        return n == stack.func_190916_E() ? ItemStack.field_190927_a : counted(stack, stack.func_190916_E() - n);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks.get(slot);
        int n = Math.min(amount, Math.min(here.func_190916_E(), here.func_77976_d()));
        if (n <= 0) return ItemStack.field_190927_a;
        if (!simulate) {
            if (n == here.func_190916_E()) stacks.set(slot, ItemStack.field_190927_a);
            else here.func_190918_g(n);
            onContentsChanged(slot);
        }
        // Always a copy, unlike Forge, which hands back the slot's own stack when the whole stack
        // is taken.
        return counted(here, n);
    }

    private static ItemStack counted(ItemStack stack, int n) {
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(n);
        return copy;
    }

    public NBTTagCompound serializeNBT() {
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).func_190926_b()) continue;
            NBTTagCompound item = new NBTTagCompound();
            item.func_74768_a("Slot", i);
            items.func_74742_a(stacks.get(i).func_77955_b(item));
        }
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("Items", items);
        tag.func_74768_a("Size", stacks.size());
        return tag;
    }

    /**
     * Unlike Forge, it never calls an onLoad hook after reading.
     */
    public void deserializeNBT(NBTTagCompound tag) {
        setSize(tag.func_150297_b("Size", 3) ? tag.func_74762_e("Size") : stacks.size());
        NBTTagList items = tag.func_150295_c("Items", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            int slot = item.func_74762_e("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, new ItemStack(item));
        }
    }
}
