/*
 * Shows a set of dialogue choices over the cutscene and sends the chosen one to the server. init
 * lays out one SimpleButton per option string. tick advances boxSlide, which drives both the rise
 * of the message box and the fade of the header. render draws the cutscene, the current message
 * from ClientDialogueHandler, the header and the buttons, all timed from openTime. A left click on
 * a button calls selectOption, which triggers a shake through CutsceneManager, sends the option
 * index and phase in a DialogueOptionSelectedPacket, and closes the screen.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.DialogueOptionSelectedPacket;
import com.example.examplemod.network.ModNetworking;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DialogueScreen extends Screen {

    /**
     * The list order fixes each option's index, and that index is what goes to the server.
     */
    private final List<String> options;
    /**
     * Passed back unchanged with the chosen index, so the server can match the answer to its
     * dialogue step.
     */
    private final int dialoguePhase;
    /**
     * Reset in init, so a resize that re-runs init restarts the button slide-in and the typewriter
     * text.
     */
    private long openTime;
    /**
     * Cleared at the start of init so a second init does not leave duplicate buttons.
     */
    private List<SimpleButton> buttons = new ArrayList<>();
    /**
     * Set when an option is picked but never read; -1 means nothing picked yet.
     */
    private int selectedIndex = -1;
    /**
     * Runs from 0 to 1 in steps of 0.1 per tick and is not reset by init, so the box stays risen
     * after a resize.
     */
    private float boxSlide = 0f;

    public DialogueScreen(List<String> options, int phase) {
        super(Component.literal("Dialogue"));
        this.options = options;
        this.dialoguePhase = phase;
    }

    @Override
    protected void init() {
        super.init();
        this.openTime = System.currentTimeMillis();
        this.buttons.clear();

        int buttonWidth = 380;
        int buttonHeight = 40;
        int spacing = 10;
        // Gives n buttons with n-1 gaps, for example 3 options give 3*50-10 = 140. With no options
        // it is -10 and the loop below adds nothing.
        int totalHeight = (options.size() * (buttonHeight + spacing)) - spacing;

        // Stack the buttons so the last one ends 160px above the bottom of the screen
        int startY = this.height - 160 - totalHeight;

        for (int i = 0; i < options.size(); i++) {
            int x = (this.width - buttonWidth) / 2;
            // With height 480 and 3 options, startY is 180 and the buttons sit at 180, 230 and
            // 280, so the last ends at 320, which is 160 above the bottom.
            int y = startY + i * (buttonHeight + spacing);
            buttons.add(new SimpleButton(x, y, buttonWidth, buttonHeight, options.get(i), i));
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Animate dialogue box sliding up
        boxSlide = Math.min(1f, boxSlide + 0.1f);
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // No default background - let cutscene show through
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render the cutscene background
        CutsceneRenderer.render(guiGraphics, partialTick);

        // Milliseconds since init, shared by the button stagger and the header.
        long elapsed = System.currentTimeMillis() - openTime;

        // Render dialogue box at the bottom
        String message = ClientDialogueHandler.getCurrentMessage();
        if (message != null && !message.isEmpty()) {
            renderDialogueBox(guiGraphics, message);
        }

        // Title with line decoration
        renderHeader(guiGraphics, elapsed);

        // Buttons with staggered slide-in animation
        for(int i = 0; i < buttons.size(); i++) {
            // Each button starts 60 ms after the one before and takes 200 ms to arrive. Button 2
            // starts at 120 ms, so at 220 ms its progress is (220-120)/200 = 0.5.
            float delay = i * 60;
            float progress = Math.min(1f, Math.max(0, (elapsed - delay) / 200f));
            boolean hovered = isMouseOver(buttons.get(i), mouseX, mouseY);
            buttons.get(i).render(guiGraphics, this.font, progress, hovered);
        }
    }

    private void renderHeader(GuiGraphics guiGraphics, long elapsed) {
        // The header only appears once the box is past half risen, that is from the sixth tick on:
        // at exactly half its alpha is 0, which the font draws as opaque.
        if (boxSlide <= 0.5f) return;

        // Works out to 30 px above the first button's top, since startY is height-150-50n. With
        // height 480 and 3 options the header is at 150 and the first button at 180.
        int headerY = this.height - 180 - (options.size() * 50);
        String header = "Choose Your Response";
        int headerWidth = this.font.width(header);
        int centerX = this.width / 2;
        // Maps boxSlide 0.5..1 onto alpha 0..1. At boxSlide 0.8, alpha is 0.6, alphaValue is 153
        // and each line is 36 px long.
        float alpha = (boxSlide - 0.5f) * 2;
        int alphaValue = (int)(alpha * 255);

        // Decorative lines
        int lineW = (int)(60 * alpha);
        // The alpha byte is shifted into the top of the colour to give an ARGB value, and each
        // line grows outward from a 10 px gap beside the text.
        guiGraphics.fill(centerX - headerWidth / 2 - lineW - 10, headerY + 4,
                centerX - headerWidth / 2 - 10, headerY + 5, (alphaValue << 24) | 0xDAA520);
        guiGraphics.fill(centerX + headerWidth / 2 + 10, headerY + 4,
                centerX + headerWidth / 2 + lineW + 10, headerY + 5, (alphaValue << 24) | 0xDAA520);

        guiGraphics.drawString(this.font, header, centerX - headerWidth / 2, headerY,
                (alphaValue << 24) | 0xCCCCCC, false);
    }

    private void renderDialogueBox(GuiGraphics guiGraphics, String message) {
        // Uses at most 420 px, and on narrow screens keeps a 20 px margin on each side.
        int boxWidth = Math.min(420, this.width - 40);
        int boxHeight = 90;
        int boxX = (this.width - boxWidth) / 2;
        int targetY = this.height - boxHeight - 45;

        // Slide up animation with smooth easing
        float eased = 1 - (1 - boxSlide) * (1 - boxSlide) * (1 - boxSlide); // Cubic ease-out
        // Moves from 20 px below the screen up to targetY. With height 480, targetY is 345, and at
        // boxSlide 0.5 eased is 0.875, so boxY = 500 - 155*0.875 = 364.
        int boxY = (int)(this.height + 20 - (this.height + 20 - targetY) * eased);

        RenderSystem.enableBlend();

        // Outer glow border
        guiGraphics.fill(boxX - 3, boxY - 3, boxX + boxWidth + 3, boxY + boxHeight + 3, 0x40DAA520);

        // Main background
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xF0101018);

        // Gold border
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + 2, 0xFFDAA520);
        guiGraphics.fill(boxX, boxY + boxHeight - 2, boxX + boxWidth, boxY + boxHeight, 0xFFDAA520);
        guiGraphics.fill(boxX, boxY, boxX + 2, boxY + boxHeight, 0xFFDAA520);
        guiGraphics.fill(boxX + boxWidth - 2, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFDAA520);

        // Character name tab
        guiGraphics.drawString(this.font, "§6King's Assistant", boxX + 12, boxY + 10, 0xFFFFD700, false);

        // Message with typewriter effect
        long elapsed = System.currentTimeMillis() - openTime;
        // One visible character every 18 ms of time since init.
        int charsToShow = (int)(elapsed / 18); // Slightly faster for menu

        String stripped = message.replaceAll("§.", "");
        int actualChars = Math.min(charsToShow, stripped.length());

        StringBuilder sb = new StringBuilder();
        int visible = 0;
        // A section sign and the character after it are copied in as a pair without counting them.
        // Formatting therefore applies without using up the reveal budget: for "§6Hi" with one
        // character allowed, the result is "§6H".
        for (int i = 0; i < message.length() && visible < actualChars; i++) {
            char c = message.charAt(i);
            // A section sign as the very last character has nothing to pair with, so it counts as
            // a visible character.
            if (c == '§' && i + 1 < message.length()) {
                sb.append(c).append(message.charAt(i + 1));
                i++;
            } else {
                sb.append(c);
                visible++;
            }
        }

        guiGraphics.drawString(this.font, sb.toString(), boxX + 12, boxY + 30, 0xFFFFFFFF, false);

        RenderSystem.disableBlend();
    }

    private boolean isMouseOver(SimpleButton btn, int mouseX, int mouseY) {
        // Both edges are inclusive, and the test uses the resting x rather than the slid position
        // drawn during the animation. A button can therefore be hovered or clicked before it has
        // slid into place.
        return mouseX >= btn.x && mouseX <= btn.x + btn.width && mouseY >= btn.y && mouseY <= btn.y + btn.height;
    }

    private void selectOption(int index) {
        selectedIndex = index;
        
        // Add dramatic screen shake when making a choice
        CutsceneManager.triggerShake(0.2f);
        
        ModNetworking.sendToServer(new DialogueOptionSelectedPacket(index, dialoguePhase));
        
        // Close immediately
        if (this.minecraft != null) {
            // Closing is handed to the client's executor rather than done inside the click
            // handler.
            this.minecraft.execute(() -> this.minecraft.setScreen(null));
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 (usually the left button) selects. If buttons overlapped, the lowest index
        // would win.
        if (button == 0) {
            for (int i = 0; i < buttons.size(); i++) {
                if (isMouseOver(buttons.get(i), (int) mouseX, (int) mouseY)) {
                    selectOption(i);
                    return true;
                }
            }
        }
        // Returns true even when nothing was hit, so every click is consumed by this screen.
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // The player cannot leave with Escape and must pick an option.
        return false;
    }

    private class SimpleButton {
        int x, y, width, height, index;
        String text;
        /**
         * Changes once per render call, not per tick, so its speed depends on frame rate. It goes
         * from 0 to 1 in 7 hovered frames and falls back by 0.1 per frame.
         */
        float hoverAnim = 0f;

        SimpleButton(int x, int y, int width, int height, String text, int index) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.text = text;
            this.index = index;
        }

        void render(GuiGraphics guiGraphics, Font font, float animProgress, boolean hovered) {
            // Returns before hoverAnim is updated, so a button that has not started sliding in
            // does not build up hover state.
            if (animProgress <= 0) return;

            // Hover animation
            hoverAnim = hovered ? Math.min(1f, hoverAnim + 0.15f) : Math.max(0f, hoverAnim - 0.1f);

            // Quadratic ease-out for smooth slide
            float eased = 1 - (1 - animProgress) * (1 - animProgress);
            // At progress 0.5, eased is 0.75, so the button is drawn 25 px right of its resting x.
            int slideOffset = (int)((1 - eased) * 100); // Slide from right
            int rx = x + slideOffset;

            int alpha = (int)(animProgress * 255);
            RenderSystem.enableBlend();

            // Glow effect on hover
            if (hoverAnim > 0) {
                int glowAlpha = (int)(hoverAnim * 60);
                guiGraphics.fill(rx - 3, y - 2, rx + width + 3, y + height + 2, (glowAlpha << 24) | 0xDAA520);
            }

            // Main background
            int bgColor = hovered ? 0xF0202030 : 0xF0151520;
            guiGraphics.fill(rx, y, rx + width, y + height, bgColor);

            // Border
            int borderColor = hovered ? 0xFFFFD700 : 0xFF555555;
            guiGraphics.fill(rx, y, rx + width, y + 2, borderColor);
            guiGraphics.fill(rx, y + height - 2, rx + width, y + height, borderColor);
            guiGraphics.fill(rx, y, rx + 2, y + height, borderColor);
            guiGraphics.fill(rx + width - 2, y, rx + width, y + height, borderColor);

            // Arrow indicator on hover
            if (hoverAnim > 0.3f) {
                // Fades the arrow in over hoverAnim 0.3..1. At 0.65 its alpha is 0.35/0.7*255 =
                // 127.
                int arrowAlpha = (int)((hoverAnim - 0.3f) / 0.7f * 255);
                guiGraphics.drawString(font, "▶", rx + 12, y + (height - 8) / 2, (arrowAlpha << 24) | 0xFFD700, false);
            }

            // Option number
            guiGraphics.drawString(font, String.valueOf(index + 1), rx + width - 20, y + (height - 8) / 2, 0xFF888888, false);

            // Option text, highlighted on hover
            int textColor = hovered ? 0xFFFFFF00 : 0xFFFFFFFF;
            // The label is drawn after a 30 px inset, which leaves room for the hover arrow at 12
            // px.
            guiGraphics.drawString(font, text, rx + 30, y + (height - 8) / 2, textColor, false);

            RenderSystem.disableBlend();
        }
    }
}
