/*
 * Draws a smelter machine screen from flat colour fills: a framed 176×166 window with a title
 * strip, a machine panel, an inventory panel and a bevelled well under each menu slot. The input,
 * fuel and output positions used for the progress bar and labels are fixed numbers here, not read
 * from the slots. The menu supplies two values already scaled to pixels: getScaledProgress sets
 * the width of the horizontal bar, and getScaledBurn sets the height of the vertical burn bar.
 * render draws the parent screen, then the hover outline, then the tooltip.
 */
package com.example.examplemod.screen;

import com.example.examplemod.container.FruxSmelterContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class FruxSmelterScreen extends AbstractContainerScreen<FruxSmelterContainer> {

    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 166;

    private static final int COLOR_FRAME = 0xFF1E232A;
    private static final int COLOR_FRAME_HIGHLIGHT = 0xFF38424F;
    private static final int COLOR_FRAME_SHADOW = 0xFF0E1014;

    private static final int COLOR_PANEL = 0xFF2B323C;
    private static final int COLOR_PANEL_INNER = 0xFF343D49;

    private static final int COLOR_SLOT_OUTER = 0xFF151A20;
    private static final int COLOR_SLOT_INNER = 0xFF242B35;
    private static final int COLOR_SLOT_HIGHLIGHT = 0xFF49576A;
    private static final int COLOR_SLOT_SHADOW = 0xFF0A0C10;

    private static final int COLOR_TEXT = 0xFFE6EEF7;
    private static final int COLOR_TEXT_DIM = 0xFF9FB1C6;

    private static final int COLOR_PROGRESS_TRACK = 0xFF10141A;
    private static final int COLOR_PROGRESS_FILL = 0xFF23C28B;
    private static final int COLOR_PROGRESS_GLOW = 0xFF7DFFD0;

    public FruxSmelterScreen(FruxSmelterContainer menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Set before init so the parent's centring of leftPos/topPos uses 176×166.
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title using the font, which is available only from init on.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        // Layered after the slots and before the tooltip, so the outline is visible but never
        // covers the tooltip.
        renderHoveredSlotHighlight(guiGraphics, mouseX, mouseY);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Same centred origin as leftPos/topPos; renderBg draws in screen-absolute coordinates.
        int relX = (this.width - this.imageWidth) / 2;
        int relY = (this.height - this.imageHeight) / 2;

        drawFramedRect(guiGraphics, relX, relY, this.imageWidth, this.imageHeight, COLOR_FRAME, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);

        drawFramedRect(guiGraphics, relX + 6, relY + 6, this.imageWidth - 12, 11, COLOR_PANEL, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);
        // Layout: title strip at 6–17, machine panel at 17–77, and the inventory panel from 78
        // down to the window's bottom edge (166 − 78 = 88 px).
        drawFramedRect(guiGraphics, relX + 6, relY + 17, this.imageWidth - 12, 60, COLOR_PANEL, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);
        guiGraphics.fill(relX + 8, relY + 19, relX + this.imageWidth - 8, relY + 17 + 60 - 2, COLOR_PANEL_INNER);

        int invPanelH = this.imageHeight - 78;
        drawFramedRect(guiGraphics, relX + 6, relY + 78, this.imageWidth - 12, invPanelH, COLOR_PANEL, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);
        guiGraphics.fill(relX + 8, relY + 80, relX + this.imageWidth - 8, relY + 78 + invPanelH - 2, 0xFF2A313B);

        // Slot wells for every slot (slot positions are relative to the GUI origin)
        for (Slot slot : this.menu.slots) {
            drawSlotWell(guiGraphics, relX + slot.x, relY + slot.y);
        }

        // Hard-coded machine slot positions; moving a slot in the menu does not move the bars or
        // labels drawn from these.
        int inputX = relX + 56;
        int inputY = relY + 20;
        int fuelX = relX + 56;
        int fuelY = relY + 56;
        int outputX = relX + 116;
        int outputY = relY + 38;

        // The bar starts 24 px right of the input (x = 80) at the output's height (y = 38), and
        // the arrow follows 2 px after its 24 px width (x = 106).
        int progressBarX = inputX + 24;
        int progressBarY = outputY;
        int arrowX = progressBarX + 24 + 2;
        int arrowY = outputY + 6;

        drawProgressBar(guiGraphics, progressBarX, progressBarY, this.menu.getScaledProgress(), partialTick);
        guiGraphics.drawString(this.font, "→", arrowX, arrowY, COLOR_TEXT);

        // Vertical burn bar to the right of the fuel slot
        int burnBarX = fuelX + 24;
        // Starts at x = 80, under the progress bar, and 2 px below the fuel position, so the 16 px
        // bar spans y = 58–74.
        int burnBarY = fuelY + 2;
        drawBurnBar(guiGraphics, burnBarX, burnBarY, this.menu.getScaledBurn(), partialTick);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, 8, COLOR_TEXT, false);
        // Window-relative coordinates: "Input" above the input at 56, "Fuel" at y = 44 above the
        // fuel at 56, and "Output" right-aligned to 134, the right edge (116 + 18) of the output
        // position.
        guiGraphics.drawString(this.font, "Input", 56, 8, COLOR_TEXT_DIM, false);
        guiGraphics.drawString(this.font, "Fuel", 56, 44, COLOR_TEXT_DIM, false);
        guiGraphics.drawString(this.font, "Output", 134 - this.font.width("Output"), 8, COLOR_TEXT_DIM, false);
        // y = 82 places the inventory title just inside the inventory panel, which starts at 78.
        guiGraphics.drawString(this.font, this.playerInventoryTitle, 8, 82, COLOR_TEXT_DIM, false);
    }

    /**
     * The highlight goes on the top and left and the shadow on the bottom and right; the shadow is
     * drawn last, so the top-right and bottom-left corners take the shadow colour.
     */
    private void drawFramedRect(GuiGraphics g, int x, int y, int w, int h, int fill, int highlight, int shadow) {
        g.fill(x, y, x + w, y + h, fill);
        g.fill(x, y, x + w, y + 1, highlight);
        g.fill(x, y, x + 1, y + h, highlight);
        g.fill(x, y + h - 1, x + w, y + h, shadow);
        g.fill(x + w - 1, y, x + w, y + h, shadow);
    }

    /**
     * An 18×18 dark border with a bevelled 16×16 interior, drawn at the slot's position.
     */
    private void drawSlotWell(GuiGraphics g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, COLOR_SLOT_OUTER);
        g.fill(x + 1, y + 1, x + 17, y + 17, COLOR_SLOT_INNER);
        g.fill(x + 1, y + 1, x + 17, y + 2, COLOR_SLOT_HIGHLIGHT);
        g.fill(x + 1, y + 1, x + 2, y + 17, COLOR_SLOT_HIGHLIGHT);
        g.fill(x + 1, y + 16, x + 17, y + 17, COLOR_SLOT_SHADOW);
        g.fill(x + 16, y + 1, x + 17, y + 17, COLOR_SLOT_SHADOW);
    }

    private void drawProgressBar(GuiGraphics g, int x, int y, int progressPixels, float partialTick) {
        int w = 24;
        int h = 16;

        drawFramedRect(g, x, y, w, h, COLOR_PROGRESS_TRACK, 0xFF2C3643, 0xFF07090C);
        // A value of zero or less leaves just the empty track.
        if (progressPixels <= 0) return;

        // Clamped to the 22 px interior inside the 1 px frame.
        int fillW = Math.min(progressPixels, w - 2);
        int fillX1 = x + 1;
        int fillY1 = y + 1;
        int fillX2 = fillX1 + fillW;
        int fillY2 = y + h - 1;

        g.fill(fillX1, fillY1, fillX2, fillY2, COLOR_PROGRESS_FILL);
        g.fill(fillX1, fillY1, fillX2, fillY1 + 1, COLOR_PROGRESS_GLOW);

        // Animated sheen sweeping across the filled part
        int t = (int) ((System.currentTimeMillis() / 50L) % (w + 10));
        // t cycles 0–33, one step per 50 ms, so a 6 px band travels from x − 8 to x + 25. Clipping
        // it to the fill means it shows only over the filled part; e.g. t = 20 puts it at x + 12
        // to x + 18.
        int sheenX = x + t - 8;
        int sheenX1 = Math.max(sheenX, fillX1);
        int sheenX2 = Math.min(sheenX + 6, fillX2);
        if (sheenX2 > sheenX1) g.fill(sheenX1, fillY1, sheenX2, fillY2, 0x22FFFFFF);
    }

    /**
     * Fills upward from the bottom, unlike the progress bar, which fills left to right.
     */
    private void drawBurnBar(GuiGraphics g, int x, int y, int burnPixels, float partialTick) {
        int w = 14;
        int h = 16;

        drawFramedRect(g, x, y, w, h, COLOR_PROGRESS_TRACK, 0xFF2C3643, 0xFF07090C);
        if (burnPixels <= 0) return;

        // The interior is 14 px tall, so larger values are clamped; e.g. burnPixels = 5 gives
        // fillY2 = y + 15 and fillY1 = y + 10.
        int fillH = Math.min(burnPixels, h - 2);
        int fillX1 = x + 1;
        int fillY2 = y + h - 1;
        int fillY1 = fillY2 - fillH;
        int fillX2 = x + w - 1;

        g.fill(fillX1, fillY1, fillX2, fillY2, COLOR_PROGRESS_FILL);
        g.fill(fillX1, fillY1, fillX2, fillY1 + 1, COLOR_PROGRESS_GLOW);
    }

    /**
     * The first slot whose 18×18 box, in window-relative coordinates, contains the mouse is
     * outlined; at most one slot is outlined.
     */
    private void renderHoveredSlotHighlight(GuiGraphics g, int mouseX, int mouseY) {
        Slot hovered = null;
        for (Slot slot : this.menu.slots) {
            if (this.isHovering(slot.x, slot.y, 18, 18, mouseX, mouseY)) {
                hovered = slot;
                break;
            }
        }
        if (hovered == null) return;

        int x = this.leftPos + hovered.x;
        int y = this.topPos + hovered.y;
        // The light edges lie 1 px outside the well on the top and left, and the dark edges on its
        // last row and column.
        g.fill(x - 1, y - 1, x + 17, y, 0x66FFFFFF);
        g.fill(x - 1, y - 1, x, y + 17, 0x66FFFFFF);
        g.fill(x - 1, y + 16, x + 17, y + 17, 0x44000000);
        g.fill(x + 16, y - 1, x + 17, y + 17, 0x44000000);
    }
}
