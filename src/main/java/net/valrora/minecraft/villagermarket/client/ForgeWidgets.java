/*
 * Draws the mod's GUI pieces on Forge from vanilla textures and one bundled icon, choosing per
 * enum constant between a texture region, a nine-slice stretch or plain colored fills. Callers
 * pass a GuiGraphics and a screen rectangle, and the constants carry no data of their own: they
 * only serve as keys for the switch in draw.
 */
package net.valrora.minecraft.villagermarket.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

enum ForgeWidgets {
    BUTTON,
    BUTTON_HIGHLIGHTED,
    BUTTON_DISABLED,
    TRADE_ARROW,
    TRADE_ARROW_OUT,
    SCROLLER,
    SCROLLER_BACKGROUND,
    FLOW_ARROW,
    INVENTORY_SLOT,
    SIMILAR;

    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");
    private static final ResourceLocation TRADES = new ResourceLocation("textures/gui/container/villager2.png");
    private static final ResourceLocation FURNACE = new ResourceLocation("textures/gui/container/furnace.png");
    private static final ResourceLocation ICON =
            new ResourceLocation("villagermarket", "textures/gui/sprites/similar.png");

    /**
     * Builds a button of any width from the 200-wide, 20-high texture row by taking the left half
     * from the row's left edge and the rest from its right edge, so both end caps are kept; for
     * width 51, half is 25, the left part reads u 0 to 25 and the right part reads 26 pixels
     * starting at u 174.
     */
    static void drawVanillaButton(GuiGraphics graphics, ForgeWidgets state, int x, int y, int width) {
        int v = state == BUTTON_DISABLED ? 46 : 66;
        int half = width / 2;
        graphics.m_280218_(WIDGETS, x, y, 0, v, half, 20);
        graphics.m_280218_(WIDGETS, x + half, y, 200 - (width - half), v, width - half, 20);
        // The highlight is an overlay inset one pixel on every side, drawn on top of the normal
        // row instead of switching rows.
        if (state == BUTTON_HIGHLIGHTED) {
            graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 19, 0x665969D6);
        }
    }

    static void draw(GuiGraphics graphics, ForgeWidgets sprite, int x, int y, int w, int h) {
        switch (sprite) {
            case INVENTORY_SLOT -> graphics.m_280218_(FURNACE, x, y, 7, 83, w, h);
            case FLOW_ARROW -> graphics.m_280218_(FURNACE, x, y, 79, 34, w, h);
            case SIMILAR -> graphics.m_280163_(ICON, x, y, 0, 0, w, h, 16, 16);
            // The trades texture is addressed as 512 by 256, and the two arrow variants differ
            // only in their u offset.
            case TRADE_ARROW, TRADE_ARROW_OUT ->
                    graphics.m_280163_(TRADES, x, y, sprite == TRADE_ARROW ? 15.0F : 25.0F, 171.0F, w, h, 512, 256);
            case BUTTON, BUTTON_HIGHLIGHTED, BUTTON_DISABLED -> {
                int v = sprite == BUTTON_DISABLED ? 46 : sprite == BUTTON_HIGHLIGHTED ? 86 : 66;
                // Stretches the 200-by-20 region at (0, v) to w by h while keeping a 3-pixel
                // border unscaled, so buttons of any size keep their edges.
                graphics.m_280260_(WIDGETS, x, y, w, h, 3, 200, 20, 0, v);
            }
            case SCROLLER_BACKGROUND -> graphics.m_280509_(x, y, x + w, y + h, 0xFF000000);
            case SCROLLER -> {
                graphics.m_280509_(x, y, x + w, y + h, 0xFF808080);
                // The second fill stops one pixel short on the right and bottom, so the first
                // color shows only as an edge there.
                graphics.m_280509_(x, y, x + w - 1, y + h - 1, 0xFFC0C0C0);
            }
            default -> {
            }
        }
    }
}
