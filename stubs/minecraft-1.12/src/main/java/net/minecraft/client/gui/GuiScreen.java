// Stand-in of Minecraft 1.12.2: a screen with buttons; mouse input comes from LWJGL's Mouse event fields.
package net.minecraft.client.gui;

import java.io.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.*;
import net.minecraft.item.*;
import org.lwjgl.input.*;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    protected final List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    protected RenderItem field_146296_j;
    private GuiButton selected;
    private int heldButton = -1;
    /** Shift's state: LWJGL's Keyboard needs its natives, so the stand-in's input sets this instead. */
    public static boolean shiftDown;

    public static boolean func_146272_n() { return shiftDown; }

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146296_j = mc.renderItem;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    protected <T extends GuiButton> T func_189646_b(T button) {
        field_146292_n.add(button);
        return button;
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : field_146292_n) b.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }

    protected void func_73864_a(int x, int y, int button) throws IOException {
        if (button != 0) return;
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (!b.func_146116_c(field_146297_k, x, y)) continue;
            selected = b;
            // No press sound plays here, unlike Minecraft, which plays one before the action.
            func_146284_a(b);
        }
    }

    protected void func_146286_b(int x, int y, int button) {
        if (selected != null && button == 0) {
            selected.func_146118_a(x, y);
            selected = null;
        }
    }

    protected void func_146273_a(int x, int y, int button, long held) {}
    protected void func_146284_a(GuiButton button) throws IOException {}

    /** One mouse event, read from Mouse's event fields as the game's input loop does. */
    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            heldButton = button;
            func_73864_a(x, y, button);
        } else if (button != -1) {
            heldButton = -1;
            func_146286_b(x, y, button);
        } else if (heldButton != -1) {
            // The held time is always 0 here, where Minecraft passes the milliseconds since the
            // press.
            func_146273_a(x, y, heldButton, 0);
        }
    }

    /**
     * A flat fill here, where Minecraft draws a gradient over a world, or the dirt texture without
     * one.
     */
    public void func_146276_q_() { func_73734_a(0, 0, field_146294_l, field_146295_m, 0xC0101010); }

    /**
     * Only the display name shows, where Minecraft lists the stack's full tooltip.
     */
    protected void func_146285_a(ItemStack stack, int x, int y) { func_146283_a(Collections.singletonList(stack.func_82833_r()), x, y); }
    public void func_146279_a(String text, int x, int y) { func_146283_a(Collections.singletonList(text), x, y); }

    public void func_146283_a(List<String> lines, int x, int y) {
        int width = 0;
        for (String line : lines) width = Math.max(width, field_146289_q.func_78256_a(line));
        int left = x + 12, top = y - 12;
        func_73734_a(left - 3, top - 3, left + width + 3, top + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) field_146289_q.func_175063_a(lines.get(i), left, top + i * 10, 0xFFFFFF);
    }
}
