// Stand-in of Minecraft 1.12.2: a screen over a container: background, buttons, slot items, slot clicks, foreground.
package net.minecraft.client.gui.inventory;

import java.io.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.renderer.*;
import net.minecraft.inventory.*;

public abstract class GuiContainer extends GuiScreen {
    public final Container field_147002_h;
    protected int field_146999_f = 176, field_147000_g = 166, field_147003_i, field_147009_r;
    private Slot hoveredSlot;

    public GuiContainer(Container container) { field_147002_h = container; }

    @Override public void func_73866_w_() {
        super.func_73866_w_();
        field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        GlStateManager.func_179109_b(field_147003_i, field_147009_r, 0);
        // Unlike Minecraft, neither the hovered-slot highlight nor the stack on the cursor is
        // drawn.
        for (Slot slot : field_147002_h.field_75151_b) {
            field_146296_j.func_180450_b(slot.func_75211_c(), slot.field_75223_e, slot.field_75221_f);
            field_146296_j.func_180453_a(field_146289_q, slot.func_75211_c(), slot.field_75223_e, slot.field_75221_f, null);
        }
        hoveredSlot = func_146975_c(mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
        GlStateManager.func_179109_b(-field_147003_i, -field_147009_r, 0);
    }

    /** A left click on a slot is a window click: a quick move with shift held, else a pick-up or place. */
    @Override protected void func_73864_a(int x, int y, int button) throws IOException {
        super.func_73864_a(x, y, button);
        Slot slot = func_146975_c(x, y);
        // Right clicks, double clicks, drag clicks and clicks outside the window do nothing here,
        // unlike Minecraft.
        if (button == 0 && slot != null) func_184098_a(slot, slot.field_75222_d, button, func_146272_n() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
    }

    /** The last slot under the pointer, or null. */
    private Slot func_146975_c(int x, int y) {
        Slot found = null;
        // Minecraft returns the first match instead.
        for (Slot slot : field_147002_h.field_75151_b) if (func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, x, y)) found = slot;
        return found;
    }

    /** Applies the click to the client's menu, then sends it to the server. */
    protected void func_184098_a(Slot slot, int index, int button, ClickType type) {
        // The slot argument is unused, where Minecraft takes the slot's own number over index when
        // a slot is given.
        field_147002_h.func_184996_a(index, button, type, field_146297_k.field_71439_g);
        field_146297_k.connection.server.func_147351_a(field_147002_h.field_75152_c, index, button, type);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);
    protected void func_146979_b(int mouseX, int mouseY) {}

    protected void func_191948_b(int x, int y) {
        if (hoveredSlot != null && !hoveredSlot.func_75211_c().func_190926_b()) func_146285_a(hoveredSlot.func_75211_c(), x, y);
    }

    protected boolean func_146978_c(int left, int top, int width, int height, int x, int y) {
        x -= field_147003_i;
        y -= field_147009_r;
        return x >= left - 1 && x < left + width + 1 && y >= top - 1 && y < top + height + 1;
    }
}
