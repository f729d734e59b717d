/*
 * Draws a mixer machine screen entirely from flat colour fills: a framed 176×222 window with a
 * title strip, a machine panel, a player-inventory panel, a bevelled well under every slot, a
 * progress bar and an arrow. When the menu has at least 26 slots, the first 25 are treated as
 * inputs and slot 25 as the output, and their positions decide where the progress bar and the
 * labels go. render draws the parent screen first (background, slots, labels), then an outline on
 * the hovered slot, then the tooltip, so each layer sits above the one before.
 */
package com.example.examplemod.screen;

import com.example.examplemod.container.FruxMixerContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class FruxMixerScreen extends AbstractContainerScreen<FruxMixerContainer> {

    /**
     * The window size in GUI pixels; the constructor copies it into imageWidth/imageHeight.
     */
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 222;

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

    public FruxMixerScreen(FruxMixerContainer menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The size is set here, before init runs, so that the parent's centring of leftPos/topPos
        // uses 176×222 rather than its own defaults.
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title, which needs the font and so cannot be done in the constructor; for
        // example a 60 px title gives (176 − 60) / 2 = 58.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        super.render(guiGraphics, mouseX, mouseY, delta);
        // Drawn after super.render so the outline lies over the slot's item, and before the
        // tooltip so the tooltip covers it.
        renderHoveredSlotHighlight(guiGraphics, mouseX, mouseY);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Recomputes the same centred origin the parent keeps in leftPos/topPos, because the
        // coordinates passed to renderBg are screen-absolute.
        int relX = (this.width - this.imageWidth) / 2;
        int relY = (this.height - this.imageHeight) / 2;

        drawFramedRect(guiGraphics, relX, relY, this.imageWidth, this.imageHeight, COLOR_FRAME, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);

        // Vertical layout: title strip at 6–17, machine panel at 17–112, inventory panel from 114
        // to 6 px above the bottom (222 − 120 = 102 px tall); each inner fill is inset 2 px inside
        // the bevel.
        drawFramedRect(guiGraphics, relX + 6, relY + 6, this.imageWidth - 12, 11, COLOR_PANEL, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);
        drawFramedRect(guiGraphics, relX + 6, relY + 17, this.imageWidth - 12, 95, COLOR_PANEL, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);
        guiGraphics.fill(relX + 8, relY + 19, relX + this.imageWidth - 8, relY + 17 + 95 - 2, COLOR_PANEL_INNER);

        int invPanelH = this.imageHeight - 114 - 6;
        drawFramedRect(guiGraphics, relX + 6, relY + 114, this.imageWidth - 12, invPanelH, COLOR_PANEL, COLOR_FRAME_HIGHLIGHT, COLOR_FRAME_SHADOW);
        guiGraphics.fill(relX + 8, relY + 116, relX + this.imageWidth - 8, relY + 114 + invPanelH - 2, 0xFF2A313B);

        for (Slot slot : this.menu.slots) {
            // Slot x/y are relative to the window origin, so relX/relY are added to place each
            // 18×18 well.
            drawSlotWell(guiGraphics, relX + slot.x, relY + slot.y);
        }

        // Fixed positions, used only when the menu has fewer than 26 slots.
        int progressBarX = relX + 97;
        int progressBarY = relY + 35;
        int arrowX = relX + 125;
        int arrowY = relY + 41;

        // Center the progress bar and arrow in the gap between the 25 input slots and the output slot
        if (this.menu.slots.size() >= 26) {
            // machineMaxX becomes the right edge (x + 18) of the right-most of slots 0–24.
            int machineMaxX = 0;
            for (int i = 0; i < 25; i++) {
                Slot s = this.menu.slots.get(i);
                machineMaxX = Math.max(machineMaxX, s.x + 18);
            }
            Slot out = this.menu.slots.get(25);
            int gap = out.x - machineMaxX;

            int progressW = 24;
            int arrowW = this.font.width("→");
            int total = progressW + 2 + arrowW;
            // Centres bar + 2 px + arrow in the gap; e.g. inputs ending at 98 and output at 140
            // give gap 42, and with an 8 px arrow total = 34, so startX = 98 + 4 = 102. A gap
            // narrower than total clamps the offset to 0, so the bar starts flush against the
            // inputs.
            int startX = machineMaxX + Math.max(0, (gap - total) / 2);

            progressBarX = relX + startX;
            // The 16 px bar is top-aligned with the output well; the arrow is lowered 6 px to sit
            // near its middle.
            progressBarY = relY + out.y;
            arrowX = relX + startX + progressW + 2;
            arrowY = relY + out.y + 6;
        }
        drawProgressBar(guiGraphics, progressBarX, progressBarY, this.menu.getScaledProgress(), partialTick);
        guiGraphics.drawString(this.font, "→", arrowX, arrowY, COLOR_TEXT);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int x, int y) {
        // Coordinates here are relative to the window origin, unlike renderBg.
        guiGraphics.drawString(this.font, this.title, this.titleLabelX, 8, COLOR_TEXT, false);

        if (this.menu.slots.size() >= 26) {
            Slot first = this.menu.slots.get(0);
            Slot out = this.menu.slots.get(25);
            guiGraphics.drawString(this.font, "Input", first.x, 8, COLOR_TEXT_DIM, false);
            // Right-aligns "Output" to the output well's right edge (out.x + 18).
            guiGraphics.drawString(this.font, "Output", out.x + 18 - this.font.width("Output"), 8, COLOR_TEXT_DIM, false);
        } else {
            // Fixed label positions for a menu with fewer than 26 slots.
            guiGraphics.drawString(this.font, "Input", 10, 28, COLOR_TEXT_DIM, false);
            guiGraphics.drawString(this.font, "Output", 126, 28, COLOR_TEXT_DIM, false);
        }
        // y = 118 places the inventory title just inside the inventory panel, which starts at 114.
        guiGraphics.drawString(this.font, this.playerInventoryTitle, 8, 118, COLOR_TEXT_DIM, false);
    }

    /**
     * Fills the rectangle, then draws a 1 px highlight on the top and left edges and a shadow on
     * the bottom and right; the shadow is drawn last, so the top-right and bottom-left corner
     * pixels take the shadow colour.
     */
    private void drawFramedRect(GuiGraphics g, int x, int y, int w, int h, int fill, int highlight, int shadow) {
        g.fill(x, y, x + w, y + h, fill);
        g.fill(x, y, x + w, y + 1, highlight);
        g.fill(x, y, x + 1, y + h, highlight);
        g.fill(x, y + h - 1, x + w, y + h, shadow);
        g.fill(x + w - 1, y, x + w, y + h, shadow);
    }

    /**
     * Draws an 18×18 dark border around a 16×16 interior, with its own 1 px inner highlight (top
     * and left) and shadow (bottom and right).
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
        // With no progress, only the empty 24×16 track is drawn.
        if (progressPixels <= 0) return;

        // The interior is 22 px wide after the 1 px frame, so larger values are clamped to 22.
        int fillW = Math.min(progressPixels, w - 2);
        int fillX1 = x + 1;
        int fillY1 = y + 1;
        int fillX2 = fillX1 + fillW;
        int fillY2 = y + h - 1;

        g.fill(fillX1, fillY1, fillX2, fillY2, COLOR_PROGRESS_FILL);
        g.fill(fillX1, fillY1, fillX2, fillY1 + 1, COLOR_PROGRESS_GLOW);

        // Animated sheen sweeping across the filled part
        int t = (int) ((System.currentTimeMillis() / 50L) % (w + 10));
        // t cycles 0–33, one step every 50 ms, so the band sweeps from x − 8 to x + 25 about every
        // 1.7 s. It is 6 px wide and clipped to the filled part; e.g. t = 10 with a 5 px fill
        // gives the band x + 2 to x + 8, cut to x + 2 to x + 6.
        int sheenX = x + t - 8;
        int sheenX1 = Math.max(sheenX, fillX1);
        int sheenX2 = Math.min(sheenX + 6, fillX2);
        if (sheenX2 > sheenX1) {
            g.fill(sheenX1, fillY1, sheenX2, fillY2, 0x22FFFFFF);
        }
    }

    /**
     * Finds the first slot whose 18×18 box contains the mouse; isHovering takes window-relative
     * coordinates and adds leftPos/topPos itself.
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
        // The light top and left lines sit 1 px outside the well, while the dark bottom and right
        // lines fall on its 16th row and column.
        g.fill(x - 1, y - 1, x + 17, y, 0x66FFFFFF);
        g.fill(x - 1, y - 1, x, y + 17, 0x66FFFFFF);
        g.fill(x - 1, y + 16, x + 17, y + 17, 0x44000000);
        g.fill(x + 16, y - 1, x + 17, y + 17, 0x44000000);
    }
}
