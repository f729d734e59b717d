package com.example.examplemod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Overlay screen for showing dialogue messages over the cutscene.
 * Closes itself once the cutscene ends.
 */
public class MessageOverlayScreen extends Screen {
    private long openTime;
    private float boxSlide = 0f;
    /**
     * Never read or written after initialisation.
     */
    private int lastCharCount = 0;
    
    public MessageOverlayScreen() {
        super(Component.literal(""));
        // Set in the constructor rather than in init(), so a resize does not restart the
        // typewriter.
        this.openTime = System.currentTimeMillis();
        CutsceneRenderer.setMessageStartTime(openTime);
    }
    
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // No background - completely transparent to let cutscene show through
    }
    
    @Override
    public void tick() {
        super.tick();
        // Animate dialogue box sliding up
        boxSlide = Math.min(1f, boxSlide + 0.12f);
        
        // Check if we should still be showing messages
        if (!CutsceneManager.isInCutscene()) {
            // Closes itself the first tick the cutscene has ended, even if the message is still
            // typing.
            minecraft.setScreen(null);
        }
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Cutscene background
        CutsceneRenderer.render(guiGraphics, partialTick);
        
        // Render dialogue box at the bottom
        String message = ClientDialogueHandler.getCurrentMessage();
        if (message != null && !message.isEmpty()) {
            renderDialogueBox(guiGraphics, message);
        }
    }
    
    private void renderDialogueBox(GuiGraphics guiGraphics, String message) {
        int boxWidth = Math.min(420, this.width - 40);
        int boxHeight = 90;
        int boxX = (this.width - boxWidth) / 2;
        int targetY = this.height - boxHeight - 50;
        
        // Slide up animation with smooth easing (cubic ease-out)
        float eased = 1 - (1 - boxSlide) * (1 - boxSlide) * (1 - boxSlide);
        int boxY = (int)(this.height + 20 - (this.height + 20 - targetY) * eased);
        
        RenderSystem.enableBlend();
        // Resets the blend function, so the translucent fills below do not inherit a blend mode
        // left by the cutscene renderer.
        RenderSystem.defaultBlendFunc();
        
        // Outer glow border
        guiGraphics.fill(boxX - 4, boxY - 4, boxX + boxWidth + 4, boxY + boxHeight + 4, 0x30DAA520);
        guiGraphics.fill(boxX - 2, boxY - 2, boxX + boxWidth + 2, boxY + boxHeight + 2, 0x50DAA520);
        
        // Main background
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xF0101018);
        
        // Gold border
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + 2, 0xFFDAA520);
        guiGraphics.fill(boxX, boxY + boxHeight - 2, boxX + boxWidth, boxY + boxHeight, 0xFFDAA520);
        guiGraphics.fill(boxX, boxY, boxX + 2, boxY + boxHeight, 0xFFDAA520);
        guiGraphics.fill(boxX + boxWidth - 2, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFDAA520);
        
        // Corner decorations
        int cs = 10;
        guiGraphics.fill(boxX - 1, boxY - 1, boxX + cs, boxY, 0xFFFFD700);
        guiGraphics.fill(boxX - 1, boxY - 1, boxX, boxY + cs, 0xFFFFD700);
        guiGraphics.fill(boxX + boxWidth - cs, boxY - 1, boxX + boxWidth + 1, boxY, 0xFFFFD700);
        guiGraphics.fill(boxX + boxWidth, boxY - 1, boxX + boxWidth + 1, boxY + cs, 0xFFFFD700);
        guiGraphics.fill(boxX - 1, boxY + boxHeight, boxX + cs, boxY + boxHeight + 1, 0xFFFFD700);
        guiGraphics.fill(boxX - 1, boxY + boxHeight - cs, boxX, boxY + boxHeight + 1, 0xFFFFD700);
        guiGraphics.fill(boxX + boxWidth - cs, boxY + boxHeight, boxX + boxWidth + 1, boxY + boxHeight + 1, 0xFFFFD700);
        guiGraphics.fill(boxX + boxWidth, boxY + boxHeight - cs, boxX + boxWidth + 1, boxY + boxHeight + 1, 0xFFFFD700);
        
        // Character name tab on a dark backing
        String name = "King's Assistant";
        guiGraphics.fill(boxX + 10, boxY + 8, boxX + 15 + font.width(name), boxY + 20, 0x80000000);
        guiGraphics.drawString(this.font, "§6" + name, boxX + 12, boxY + 10, 0xFFFFD700, false);
        
        // Message with typewriter effect
        renderTypewriterText(guiGraphics, message, boxX + 12, boxY + 32, boxWidth - 24);
        
        // Continue indicator
        renderContinueIndicator(guiGraphics, boxX + boxWidth - 20, boxY + boxHeight - 18, message);
        
        RenderSystem.disableBlend();
    }
    
    private void renderTypewriterText(GuiGraphics guiGraphics, String text, int x, int y, int maxWidth) {
        long elapsed = System.currentTimeMillis() - openTime;
        // One visible character every 20ms; renderContinueIndicator uses the same rate, so the
        // arrow appears just as typing ends.
        int charsToShow = (int)(elapsed / 20); // Adjust speed: lower = faster
        
        // Strip formatting for character count
        String strippedText = text.replaceAll("§.", "");
        int actualChars = Math.min(charsToShow, strippedText.length());
        
        // Build displayed text handling formatting
        StringBuilder sb = new StringBuilder();
        int visible = 0;
        
        for (int i = 0; i < text.length() && visible < actualChars; i++) {
            char c = text.charAt(i);
            
            // A colour code and its following character are copied together and not counted, so
            // the cursor and the finish check ignore formatting.
            if (c == '§' && i + 1 < text.length()) {
                // Include formatting code
                sb.append(c).append(text.charAt(i + 1));
                i++; // Skip next character
            } else {
                sb.append(c);
                visible++;
            }
        }
        
        String displayText = sb.toString();
        
        // Shadow
        guiGraphics.drawString(this.font, displayText, x + 1, y + 1, 0x40000000, false);
        
        // Main text
        guiGraphics.drawString(this.font, displayText, x, y, 0xFFFFFFFF, false);
        
        // Typing cursor while still typing
        if (visible < strippedText.length()) {
            // Blinks on and off every 400ms.
            if ((elapsed / 400) % 2 == 0) {
                // Colour codes are stripped so the cursor sits after the visible glyphs. This
                // relies on codes having no width of their own.
                int cursorX = x + font.width(displayText.replaceAll("§.", ""));
                guiGraphics.fill(cursorX + 1, y, cursorX + 3, y + 9, 0xFFFFD700);
            }
        }
    }
    
    private void renderContinueIndicator(GuiGraphics guiGraphics, int x, int y, String message) {
        long elapsed = System.currentTimeMillis() - openTime;
        String stripped = message.replaceAll("§.", "");
        int charsToShow = (int)(elapsed / 20);
        
        // Only show when typewriter is done
        if (charsToShow >= stripped.length()) {
            // Bobs up and down by up to 2px with a period of about 1 second.
            float bounce = (float) Math.sin(elapsed * 0.006) * 2;
            guiGraphics.drawString(this.font, "▼", x, y + (int)bounce, 0xFFDAA520, false);
        }
    }
    
    @Override
    public boolean isPauseScreen() {
        return false; // Don't pause the game
    }
    
    @Override
    public boolean shouldCloseOnEsc() {
        return false; // Don't close on ESC
    }
    
    // Prevent any interaction
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Every key is swallowed, so the player cannot leave or act while the message is showing.
        return true; // Consume all key presses
    }
    
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return true; // Consume all clicks
    }
}
