// Stand-in of Minecraft 1.12.2: draws an item as a labelled box, and its count.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.*;
import net.minecraft.item.*;

public class RenderItem {
    public void func_180450_b(ItemStack stack, int x, int y) {
        if (stack.func_190926_b()) return;
        String name = stack.func_77973_b().getRegistryName().func_110623_a();
        Gui.func_73734_a(x, y, x + 16, y + 16, 0xFF000000);
        Gui.func_73734_a(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (name.hashCode() & 0x7F7F7F) + 0x202020);
        FontRenderer.label(name.substring(0, Math.min(2, name.length())).toUpperCase(), x + 2, y + 4);
    }

    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {
        // No durability bar or cooldown overlay is drawn, unlike Minecraft.
        if (stack.func_190926_b() || text == null && stack.func_190916_E() == 1) return;
        String s = text == null ? String.valueOf(stack.func_190916_E()) : text;
        font.func_175063_a(s, x + 17 - font.func_78256_a(s), y + 9, 0xFFFFFF);
    }
}
