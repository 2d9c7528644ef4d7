/*
 * Draws the market panel each frame from the menu's offers and a MarketScreenLogic that holds
 * layout, selection, group, filter and scroll state. The panel has a scrollable group column with
 * an "all" row first, a scrollable offer list filtered by the player's inventory, and a filter
 * toggle. For a selected offer it also shows the cost slots and two buy buttons. Clicks, drags and
 * scrolls go to the same logic with the panel's position; buying sends a Trade payload, and the
 * Offers payload that comes back replaces the list through apply. Drawing records the hovered item
 * or hint, and extractRenderState turns it into a tooltip.
 */
package net.valrora.minecraft.villagermarket.client;

import static net.valrora.minecraft.villagermarket.client.MarketAutomatonScreen.inside;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.valrora.minecraft.villagermarket.menu.VillagerMarketMenu;
import net.valrora.minecraft.villagermarket.network.MarketPayloads;
import net.valrora.minecraft.villagermarket.platform.Services;
import net.valrora.minecraft.villagermarket.trade.ListedOffer;

/** The market screen, drawn and hit-tested on MarketScreenLogic's 256 x 180 layout. */
public class VillagerMarketScreen extends AbstractContainerScreen<VillagerMarketMenu> {
    /**
     * Vanilla sprites; drawButton compares against these constants by identity to pick the look.
     */
    private static final Identifier BUTTON = Identifier.withDefaultNamespace("widget/button");
    private static final Identifier BUTTON_HIGHLIGHTED = Identifier.withDefaultNamespace("widget/button_highlighted");
    private static final Identifier BUTTON_DISABLED = Identifier.withDefaultNamespace("widget/button_disabled");
    private static final Identifier SLOT = Identifier.withDefaultNamespace("container/slot");
    private static final Identifier SCROLLER = Identifier.withDefaultNamespace("widget/scroller");
    private static final Identifier SCROLLER_BACKGROUND = Identifier.withDefaultNamespace("widget/scroller_background");
    /**
     * Colours are ARGB with full alpha.
     */
    private static final int PANEL = 0xFFC6C6C6;
    private static final int BORDER = 0xFF222222;
    private static final int ROW = 0xFF656565;
    private static final int SELECTED = 0xFF41624B;
    private static final int LABEL = 0xFF404040;
    private static final int BUTTON_TEXT = 0xFFFFFFFF;
    /**
     * Owned per screen, so selection, group and scroll state last only while this screen instance
     * is open.
     */
    private final MarketScreenLogic logic = new MarketScreenLogic();
    /**
     * Set while drawing when the cursor is over an item; read in extractRenderState.
     */
    private ItemStack hovered = ItemStack.EMPTY;
    /**
     * Text hint from the uses label, used only when no item is hovered.
     */
    private Component tip = Component.empty();

    public VillagerMarketScreen(VillagerMarketMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, MarketScreenLogic.WIDTH, MarketScreenLogic.HEIGHT);
    }

    /**
     * Replaces the open market's offers; the selection stays while its offer still has uses. A
     * payload arriving while no market screen is open is dropped.
     */
    public static void apply(MarketPayloads.Offers payload) {
        // The menu is replaced first so onOffers receives the new list rather than the old one.
        if (Minecraft.getInstance().gui.screen() instanceof VillagerMarketScreen screen) {
            screen.getMenu().replace(payload.offers());
            screen.logic.onOffers(screen.getMenu().offers());
        }
    }

    /** A profession key "ns:path" shows its translation when the lang file has one; names show as they are. */
    public static Component groupLabel(String group) {
        // Every colon becomes a dot, so "minecraft:farmer" looks up
        // gui.villagermarket.profession.minecraft.farmer and falls back to the raw text when the
        // language has no such key.
        String key = "gui.villagermarket.profession." + group.replace(':', '.');
        return Language.getInstance().has(key) ? Component.translatable(key) : Component.literal(group);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int left = leftPos;
        int top = topPos;
        // Cleared every frame; the draw helpers set them again only while the mouse is over them.
        hovered = ItemStack.EMPTY;
        tip = Component.empty();
        // A one-pixel border comes from filling the whole panel dark and then the inset area
        // light; the title is cut to 240 pixels.
        graphics.fill(left, top, left + imageWidth, top + imageHeight, BORDER);
        graphics.fill(left + 1, top + 1, left + imageWidth - 1, top + imageHeight - 1, PANEL);
        graphics.text(font, font.plainSubstrByWidth(title.getString(), 240), left + 8, top + 6, LABEL, false);
        int listTop = top + logic.listY;
        int listBottom = listTop + logic.listHeight;
        List<String> groups = logic.groups(menu.offers());
        // The group column is clipped to the list window so partly scrolled rows are cut at its
        // edges.
        graphics.enableScissor(left + MarketScreenLogic.GROUP_X, listTop,
            left + MarketScreenLogic.GROUP_X + MarketScreenLogic.GROUP_W, listBottom);
        // Row 0 is the "all" entry, selected while no group is chosen.
        drawGroup(graphics, left, top, 0, logic.selectedGroup.isEmpty(), Component.translatable("gui.villagermarket.all"));
        for (int i = 0; i < groups.size(); i++) {
            // A group row is highlighted when its name equals the chosen group.
            drawGroup(graphics, left, top, i + 1, groups.get(i).equals(logic.selectedGroup), groupLabel(groups.get(i)));
        }
        graphics.disableScissor();
        Inventory inventory = minecraft.player.getInventory();
        // Only the offers the current filter lets through are listed, counted, scrolled and
        // hit-tested, judged against the player's inventory at this frame.
        List<ListedOffer> shown = logic.visible(menu.offers(), inventory);
        logic.fitOffer(shown.size());
        int offerX = left + logic.offerX();
        int offerW = logic.offerWidth(shown.size());
        graphics.enableScissor(offerX, listTop, offerX + offerW, listBottom);
        for (int i = logic.offerScroll; i < shown.size(); i++) {
            int y = listTop + (i - logic.offerScroll) * MarketScreenLogic.OFFER_ROW;
            // Only whole rows are drawn: the loop stops at the first row whose bottom would pass
            // the list bottom, so a window that fits N rows shows offers offerScroll to
            // offerScroll + N - 1.
            if (y + MarketScreenLogic.OFFER_ROW > listBottom) {
                break;
            }
            drawOffer(graphics, shown.get(i), inventory, offerX, y, offerW, mouseX, mouseY);
        }
        graphics.disableScissor();
        drawOfferBar(graphics, left, top, shown.size());
        // The count is of the filtered list, not of all offers in the menu.
        graphics.text(font, Component.translatable("gui.villagermarket.offer_count", shown.size()),
            left + MarketScreenLogic.OFFER_X, top + MarketScreenLogic.COUNT_Y, LABEL, false);
        // The label follows logic.showAll: show_all when it is true, available when false.
        Component show = Component.translatable(logic.showAll
            ? "gui.villagermarket.show_all"
            : "gui.villagermarket.available");
        int showX = left + MarketScreenLogic.SHOW_X;
        int showY = top + logic.showY;
        boolean showHot = inside(mouseX, mouseY, showX, showY, MarketScreenLogic.SHOW_W, MarketScreenLogic.SHOW_H);
        drawButton(graphics, showX, showY, MarketScreenLogic.SHOW_W, MarketScreenLogic.SHOW_H, show,
            showHot ? BUTTON_HIGHLIGHTED : BUTTON);
        // The trade area appears only once an offer is selected.
        if (logic.selected != null) {
            drawTrade(graphics, logic.selected, inventory, left, top, mouseX, mouseY);
        }
    }

    private void drawGroup(GuiGraphicsExtractor graphics, int left, int top, int index, boolean selected, Component label) {
        int x = left + MarketScreenLogic.GROUP_X;
        // Skips rows wholly outside the list window; the scissor clips rows that are partly inside.
        int y = top + logic.listY + (index - logic.groupScroll) * MarketScreenLogic.GROUP_ROW;
        // Example: with groupScroll 2, the "all" row at index 0 sits two rows above the window and
        // is skipped.
        if (y + MarketScreenLogic.GROUP_ROW <= top + logic.listY || y >= top + logic.listY + logic.listHeight) {
            return;
        }
        // Rows fill 19 pixels of height whatever GROUP_ROW is, and labels are cut to 81 pixels.
        graphics.fill(x, y, x + MarketScreenLogic.GROUP_W, y + 19, selected ? SELECTED : ROW);
        graphics.text(font, font.plainSubstrByWidth(label.getString(), 81), x + 3, y + 6, BUTTON_TEXT, true);
    }

    private void drawOffer(GuiGraphicsExtractor graphics, ListedOffer offer, Inventory inventory, int x, int y, int width, int mouseX, int mouseY) {
        boolean hot = inside(mouseX, mouseY, x, y, width, 19);
        // Selection is checked by reference, and the selected colour wins over the hover colour.
        graphics.fill(x, y, x + width, y + 19, offer == logic.selected ? SELECTED : hot ? 0xFF555577 : ROW);
        drawStack(graphics, offer.costA(), x + 3, y + 2, mouseX, mouseY);
        drawStack(graphics, offer.costB(), x + 22, y + 2, mouseX, mouseY);
        graphics.text(font, ">", x + 41, y + 6, BUTTON_TEXT, true);
        drawStack(graphics, offer.result(), x + 50, y + 2, mouseX, mouseY);
        // "[affordable / uses left]"; its tooltip tells the uses left, or that the offer is locked.
        Component uses = Component.translatable("gui.villagermarket.offer_uses",
            logic.affordable(offer, inventory), offer.usesLeft());
        // The uses label is right-aligned 4 pixels from the row's right edge; its hover area runs
        // from the label to that edge over the full row height.
        int labelX = x + width - 4 - font.width(uses);
        graphics.text(font, uses, labelX, y + 6, BUTTON_TEXT, true);
        if (inside(mouseX, mouseY, labelX, y, x + width - labelX, 19)) {
            // A usesLeft of 0 or less shows the locked hint.
            tip = offer.usesLeft() > 0
                ? Component.translatable("gui.villagermarket.max_uses", offer.usesLeft())
                : Component.translatable("gui.villagermarket.locked");
        }
    }

    private void drawOfferBar(GuiGraphicsExtractor graphics, int left, int top, int count) {
        // No scroll bar is drawn when the logic says the count needs none.
        if (!logic.offerBar(count)) {
            return;
        }
        int x = left + MarketScreenLogic.BAR_X;
        int y = top + logic.listY;
        // The track spans the whole list height; the thumb's position and height come from the
        // logic for this count.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_BACKGROUND, x, y, MarketScreenLogic.BAR_W, logic.listHeight);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER, x, top + logic.offerThumbY(count),
            MarketScreenLogic.BAR_W, logic.offerThumbH(count));
    }

    /** The selected offer's cost slots with the counts the player holds, and the x 1 and max buttons. */
    private void drawTrade(GuiGraphicsExtractor graphics, ListedOffer offer, Inventory inventory, int left, int top, int mouseX, int mouseY) {
        int affordable = logic.affordable(offer, inventory);
        // Both buttons are disabled when not even one purchase is affordable; the max button shows
        // the affordable count.
        drawTradeButton(graphics, left + MarketScreenLogic.ONCE_X, top, affordable > 0,
            Component.translatable("gui.villagermarket.buy_one"), mouseX, mouseY);
        drawTradeButton(graphics, left + MarketScreenLogic.MAX_X, top, affordable > 0,
            Component.translatable("gui.villagermarket.buy_max", affordable), mouseX, mouseY);
        // A single cost sits in the right slot; two costs take both.
        boolean two = !offer.costB().isEmpty();
        // costSlotX chooses the x from the slot index and whether two costs are shown.
        drawCost(graphics, offer.costA(), inventory, left + MarketScreenLogic.costSlotX(0, two), top + MarketScreenLogic.COST_Y, mouseX, mouseY);
        if (two) {
            drawCost(graphics, offer.costB(), inventory, left + MarketScreenLogic.costSlotX(1, true), top + MarketScreenLogic.COST_Y, mouseX, mouseY);
        }
    }

    private void drawTradeButton(GuiGraphicsExtractor graphics, int x, int top, boolean enabled, Component label, int mouseX, int mouseY) {
        int y = top + MarketScreenLogic.BUTTON_Y;
        boolean hot = inside(mouseX, mouseY, x, y, MarketScreenLogic.BUTTON_W, MarketScreenLogic.BUTTON_H);
        drawButton(graphics, x, y, MarketScreenLogic.BUTTON_W, MarketScreenLogic.BUTTON_H, label,
            !enabled ? BUTTON_DISABLED : hot ? BUTTON_HIGHLIGHTED : BUTTON);
    }

    private void drawCost(GuiGraphicsExtractor graphics, ItemStack cost, Inventory inventory, int x, int y, int mouseX, int mouseY) {
        int size = MarketScreenLogic.COST_SLOT;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT, x, y, size, size);
        // The item sits one pixel inside the slot frame.
        graphics.item(cost, x + 1, y + 1);
        // The number shown is what the player holds, not the offer's cost; a new layer puts it over the icon.
        graphics.nextStratum();
        Component held = Component.literal(Integer.toString(logic.held(inventory, cost)));
        // The held count is right-aligned one pixel from the slot's right edge and 10 pixels down.
        graphics.text(font, held, x + size - 1 - font.width(held), y + 10, BUTTON_TEXT, true);
        // The whole 18-pixel frame is hoverable, not only the item.
        if (inside(mouseX, mouseY, x, y, size, size)) {
            hovered = cost;
        }
    }

    private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width, int height, Component label, Identifier state) {
        // The highlighted look is a translucent overlay on the plain sprite.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, state == BUTTON_DISABLED ? BUTTON_DISABLED : BUTTON, x, y, width, height);
        // Plain and highlighted both start from the plain sprite; only highlighted gets the
        // overlay, inset one pixel.
        if (state == BUTTON_HIGHLIGHTED) {
            graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0x66596ED6);
        }
        // Text is grey when disabled, pale yellow when highlighted and white otherwise.
        int color = state == BUTTON_DISABLED ? 0xFFA0A0A0 : state == BUTTON_HIGHLIGHTED ? 0xFFFFFFA0 : BUTTON_TEXT;
        // Centred; the vertical offset assumes text 8 pixels tall.
        graphics.text(font, label, x + (width - font.width(label)) / 2, y + (height - 8) / 2, color, true);
    }

    private void drawStack(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        // An empty stack, such as a missing second cost, draws nothing and cannot be hovered.
        if (stack.isEmpty()) {
            return;
        }
        graphics.item(stack, x, y);
        // Decorations add the stack count and durability bar over the item.
        graphics.itemDecorations(font, stack, x, y);
        if (inside(mouseX, mouseY, x, y, 16, 16)) {
            hovered = stack;
        }
    }

    /** Left empty so the default labels are not drawn; the title is drawn in extractBackground. */
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // extractBackground refills hovered and tip for this frame; an item under the cursor wins.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // An item tooltip takes priority; the text hint shows only when no item is hovered and the
        // hint is non-empty.
        if (!hovered.isEmpty()) {
            graphics.setTooltipForNextFrame(font, hovered, mouseX, mouseY);
        } else if (!tip.getString().isEmpty()) {
            graphics.setTooltipForNextFrame(font, tip, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button is handled by the logic; others go straight to the container
        // screen.
        if (event.button() != 0) {
            return super.mouseClicked(event, doubleClick);
        }
        Inventory inventory = minecraft.player.getInventory();
        // The logic hit-tests the click against the panel at (leftPos, topPos) and reports which
        // control was hit.
        MarketScreenLogic.Click click = logic.click(event.x(), event.y(), leftPos, topPos, menu.offers(), inventory);
        // A new group or filter changes the list, so scrolling restarts at the top.
        if (click == MarketScreenLogic.Click.GROUP || click == MarketScreenLogic.Click.TOGGLE) {
            logic.offerScroll = 0;
        }
        // The logic returns ONCE or MAX only while the selected offer is affordable at least once.
        if (click == MarketScreenLogic.Click.ONCE || click == MarketScreenLogic.Click.MAX) {
            // x 1 asks for one use; max asks for as many as are affordable now, so affordable 3
            // sends uses 3 in a single Trade payload.
            int uses = click == MarketScreenLogic.Click.ONCE ? 1 : logic.affordable(logic.selected, inventory);
            Services.PLATFORM.sendToServer(new MarketPayloads.Trade(
                logic.selected.villagerId(), logic.selected.offerIndex(), uses));
        }
        // Any hit on a market control consumes the click; a miss falls through to the container
        // screen, for example to its slots.
        return click != MarketScreenLogic.Click.NONE || super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // The drag position is passed relative to the panel top.
        logic.dragBar((int) event.y() - topPos, logic.visible(menu.offers(), minecraft.player.getInventory()).size());
        // The bar drag is tracked by the logic, yet the event still goes on to the container
        // screen.
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any release ends a bar drag, wherever the button is released.
        logic.releaseBar();
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        List<ListedOffer> shown = logic.visible(menu.offers(), minecraft.player.getInventory());
        // The group count excludes the "all" row, which is drawn separately at index 0.
        logic.scroll(mouseX, mouseY, leftPos, topPos, scrollY, shown.size(), logic.groups(menu.offers()).size());
        // Always true, so the scroll is consumed even when the cursor is over no list.
        return true;
    }
}
