/*
 * Draws the cutscene's screen-space overlays each frame from CutsceneManager's values, and draws
 * nothing outside a cutscene. Three passes run in order with blending on, so later layers cover
 * earlier ones: a black fade, a vignette of stepped translucent black bands, then letterbox bars
 * with a gold inner edge.
 */
package com.example.examplemod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class CutsceneRenderer {
    
    private static long messageStartTime = 0;
    
    public static void setMessageStartTime(long time) {
        messageStartTime = time;
    }
    
    public static long getMessageStartTime() {
        return messageStartTime;
    }

    public static void render(GuiGraphics graphics, float partialTick) {
        if (!CutsceneManager.isInCutscene()) return;

        Minecraft mc = Minecraft.getInstance();
        // GUI-scaled size, so every rectangle below is in scaled units.
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 1. Fade in/out (to black)
        renderFade(graphics, w, h);

        // 2. Vignette (dark edges)
        renderVignette(graphics, w, h);

        // 3. Letterbox bars
        renderLetterbox(graphics, w, h);

        RenderSystem.disableBlend();
    }

    private static void renderFade(GuiGraphics graphics, int w, int h) {
        float fade = CutsceneManager.getFadeProgress();
        if (fade <= 0.01f) return;

        // Shifting the alpha into the top byte gives translucent black, e.g. fade 0.5 → alpha 127
        // → 0x7F000000.
        int alpha = (int)(fade * 255f);
        int color = (alpha << 24);
        graphics.fill(0, 0, w, h, color);
    }

    private static void renderVignette(GuiGraphics graphics, int w, int h) {
        float intensity = CutsceneManager.getVignetteIntensity();
        if (intensity <= 0.05f) return;

        // Alpha is at most 180 at intensity 1. Example: intensity 0.4 gives alpha 72, so the top
        // and bottom bands are 54, 36 and 18 from the edge inward, and the side bands, divided by
        // 5, are 43, 28 and 14. Overlapping bands make the corners darkest.
        int alpha = (int)(intensity * 180);

        // Top
        int size = Math.min(w, h) / 3;
        for (int i = 0; i < 3; i++) {
            int a = alpha * (3 - i) / 4;
            int y = i * size / 3;
            graphics.fill(0, y, w, y + size / 3, (a << 24));
        }

        // Bottom
        for (int i = 0; i < 3; i++) {
            int a = alpha * (3 - i) / 4;
            // Mirrors the top bands, stepping up from the bottom edge.
            int y = h - (i + 1) * size / 3;
            graphics.fill(0, y, w, y + size / 3, (a << 24));
        }

        // Left
        for (int i = 0; i < 3; i++) {
            int a = alpha * (3 - i) / 5;
            int x = i * size / 3;
            graphics.fill(x, 0, x + size / 3, h, (a << 24));
        }

        // Right
        for (int i = 0; i < 3; i++) {
            int a = alpha * (3 - i) / 5;
            int x = w - (i + 1) * size / 3;
            graphics.fill(x, 0, x + size / 3, h, (a << 24));
        }
    }

    private static void renderLetterbox(GuiGraphics graphics, int w, int h) {
        float progress = CutsceneManager.getLetterboxProgress();
        if (progress <= 0.01f) return;

        // Bars grow to 10% of the height; at h = 240 and full progress each bar is 24 units, with
        // the 2-unit gold line on its inner edge.
        int barHeight = (int)(h * 0.10f * progress);

        // Top bar
        graphics.fill(0, 0, w, barHeight, 0xFF000000);
        // Gold accent line at bottom of top bar
        graphics.fill(0, barHeight - 2, w, barHeight, 0xFFDAA520);

        // Bottom bar
        graphics.fill(0, h - barHeight, w, h, 0xFF000000);
        // Gold accent line at top of bottom bar
        graphics.fill(0, h - barHeight, w, h - barHeight + 2, 0xFFDAA520);
    }
}
