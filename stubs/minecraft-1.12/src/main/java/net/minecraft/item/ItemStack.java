// Stand-in of Minecraft 1.12.2: a stack of items with count, damage and tag.
package net.minecraft.item;

import java.util.*;
import net.minecraft.block.*;
import net.minecraft.client.resources.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;
import net.minecraftforge.fml.common.registry.*;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final int meta;
    private NBTTagCompound tag;

    public ItemStack(Block block) { this(Item.func_150898_a(block)); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) { this.item = item; this.count = count; this.meta = meta; }

    public ItemStack(NBTTagCompound t) {
        this(ForgeRegistries.ITEMS.getValue(new ResourceLocation(t.func_74779_i("id"))), t.func_74771_c("Count"), t.func_74765_d("Damage"));
        if (t.func_150297_b("tag", 10)) tag = t.func_74775_l("tag");
    }

    public NBTTagCompound func_77955_b(NBTTagCompound t) {
        t.func_74778_a("id", item == null ? "minecraft:air" : item.getRegistryName().toString());
        t.func_74774_a("Count", (byte) count);
        t.func_74777_a("Damage", (short) meta);
        if (tag != null) t.func_74782_a("tag", tag.func_74737_b());
        return t;
    }

    /**
     * Minecraft also counts a stack of the air item as empty; here only a null item or a count of
     * zero or less does.
     */
    public boolean func_190926_b() { return item == null || count <= 0; }
    public Item func_77973_b() { return item; }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int n) { count = n; }
    public void func_190917_f(int n) { count += n; }
    public void func_190918_g(int n) { count -= n; }
    public int func_77976_d() { return item == null ? 64 : item.maxStackSize; }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, count, meta);
        if (tag != null) copy.tag = tag.func_74737_b();
        return copy;
    }

    public ItemStack func_77979_a(int n) {
        ItemStack part = func_77946_l();
        part.count = Math.min(n, count);
        count -= part.count;
        return part;
    }

    public boolean func_77969_a(ItemStack o) { return !o.func_190926_b() && item == o.item && meta == o.meta; }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        return a.func_190926_b() && b.func_190926_b() || !a.func_190926_b() && !b.func_190926_b() && Objects.equals(a.tag, b.tag);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        return a.func_190926_b() && b.func_190926_b()
            || !a.func_190926_b() && a.func_77969_a(b) && a.count == b.count && func_77970_a(a, b);
    }

    /**
     * Skips the custom name in the tag's display compound, which Minecraft shows first, and an
     * untranslated key gives the registry path rather than the key.
     */
    public String func_82833_r() {
        String key = item.func_77658_a() + ".name";
        return I18n.func_188566_a(key) ? I18n.func_135052_a(key) : item.getRegistryName().func_110623_a();
    }

    @Override public String toString() { return count + "x" + (item == null ? "air" : item.getRegistryName()); }
}
