// Stand-in of Minecraft 1.12.2: the 20x20 lock button.
package net.minecraft.client.gui;

import net.minecraft.client.*;

public class GuiLockIconButton extends GuiButton {
    private boolean locked;

    public GuiLockIconButton(int id, int x, int y) { super(id, x, y, 20, 20, ""); }

    public void func_175229_b(boolean locked) { this.locked = locked; }

    @Override public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        // Minecraft draws a lock icon here, not a letter.
        field_146126_j = locked ? "L" : "U";
        super.func_191745_a(mc, mouseX, mouseY, partialTicks);
    }
}
