// Stand-in of Minecraft 1.12.2: a menu of slots, synced slot by slot to the player's client.
package net.minecraft.inventory;

import java.util.*;
import net.minecraft.entity.player.*;
import net.minecraft.item.*;

public abstract class Container {
    public final List<Slot> field_75151_b = new ArrayList<>();
    private final List<ItemStack> sent = new ArrayList<>();
    private final List<EntityPlayerMP> listeners = new ArrayList<>();
    public int field_75152_c;

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        sent.add(ItemStack.field_190927_a);
        return slot;
    }

    public Slot func_75139_a(int index) { return field_75151_b.get(index); }
    public abstract boolean func_75145_c(EntityPlayer player);
    public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }
    public void func_75141_a(int index, ItemStack stack) { func_75139_a(index).func_75215_d(stack); }

    /** A left click: QUICK_MOVE repeats func_82846_b while it moves something; PICKUP moves stacks between cursor and slot. */
    public void func_184996_a(int index, int button, ClickType type, EntityPlayer player) {
        if (index < 0 || index >= field_75151_b.size()) return;
        if (type == ClickType.QUICK_MOVE) {
            // Minecraft also stops once the returned stack no longer matches the slot's item,
            // where here only an empty result ends the loop.
            while (!func_82846_b(player, index).func_190926_b()) {}
            return;
        }
        Slot slot = func_75139_a(index);
        ItemStack here = slot.func_75211_c(), cursor = player.field_71071_by.func_70445_o();
        if (cursor.func_190926_b()) {
            if (here.func_190926_b()) return;
            // Minecraft first asks the slot whether the player may take from it, and no such check
            // runs here.
            player.field_71071_by.func_70437_b(here);
            slot.func_75215_d(ItemStack.field_190927_a);
            slot.func_190901_a(player, here);
        } else if (!slot.func_75214_a(cursor)) {
            return;
        } else if (here.func_190926_b() || here.func_77969_a(cursor) && ItemStack.func_77970_a(here, cursor)) {
            func_75135_a(cursor, index, index + 1, false);
        } else if (cursor.func_190916_E() <= Math.min(slot.func_75219_a(), cursor.func_77976_d())) {
            slot.func_75215_d(cursor);
            player.field_71071_by.func_70437_b(here);
        }
    }

    public void addListener(EntityPlayerMP player) {
        // Minecraft rejects a listener added twice and sends it the whole menu first, where here
        // only slots unlike the last sent copy go out.
        listeners.add(player);
        func_75142_b();
    }

    /** Sends every slot whose stack changed since the last call to the listening players. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (ItemStack.func_77989_b(sent.get(i), now)) continue;
            sent.set(i, now.func_77946_l());
            for (EntityPlayerMP p : listeners) p.sendSlot(field_75152_c, i, now);
        }
    }

    /** Moves stack into slots start..end-1: first onto matching stacks, then into the first empty slot that accepts it. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            for (int n = 0; n < end - start && !stack.func_190926_b(); n++) {
                Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.func_75211_c();
                int limit = Math.min(slot.func_75219_a(), stack.func_77976_d());
                if (pass == 0 && !here.func_190926_b() && here.func_77969_a(stack) && ItemStack.func_77970_a(here, stack)) {
                    int take = Math.min(stack.func_190916_E(), limit - here.func_190916_E());
                    if (take <= 0) continue;
                    here.func_190917_f(take);
                    stack.func_190918_g(take);
                    slot.func_75218_e();
                    moved = true;
                } else if (pass == 1 && here.func_190926_b() && slot.func_75214_a(stack)) {
                    slot.func_75215_d(stack.func_77979_a(limit));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
