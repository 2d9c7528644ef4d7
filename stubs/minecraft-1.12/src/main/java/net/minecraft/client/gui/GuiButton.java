// Stand-in of Minecraft 1.12.2: a button.
package net.minecraft.client.gui;

import net.minecraft.client.*;

public class GuiButton extends Gui {
    public int field_146120_f, field_146121_g, field_146128_h, field_146129_i;
    public final int field_146127_k;
    public String field_146126_j;
    public boolean field_146124_l = true, field_146125_m = true;
    protected boolean field_146123_n;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        field_146126_j = text;
    }

    /** 0 disabled, 1 normal, 2 highlighted. */
    protected int func_146114_a(boolean hovered) { return !field_146124_l ? 0 : hovered ? 2 : 1; }

    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!field_146125_m) return;
        field_146123_n = inside(mouseX, mouseY);
        int state = func_146114_a(field_146123_n);
        int x = field_146128_h, y = field_146129_i, w = field_146120_f, h = field_146121_g;
        func_73734_a(x, y, x + w, y + h, 0xFF000000);
        func_73734_a(x + 1, y + 1, x + w - 1, y + h - 1, state == 0 ? 0xFF2C2C2C : state == 2 ? 0xFF7E88BF : 0xFF6F6F6F);
        // Hovered text stays 0xE0E0E0 here; Minecraft draws it 0xFFFFA0 and also honours a packed
        // foreground colour.
        func_73732_a(mc.field_71466_p, field_146126_j, x + w / 2, y + (h - 8) / 2, field_146124_l ? 0xE0E0E0 : 0xA0A0A0);
    }

    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) { return field_146124_l && field_146125_m && inside(mouseX, mouseY); }
    public boolean func_146115_a() { return field_146123_n; }
    public void func_146118_a(int mouseX, int mouseY) {}

    private boolean inside(int x, int y) {
        return x >= field_146128_h && y >= field_146129_i && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g;
    }
}
