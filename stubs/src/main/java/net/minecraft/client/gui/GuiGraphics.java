// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: paints fills and text onto a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    // Host-only: draws onto the given ARGB image.
    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    public PoseStack pose() {
        return pose;
    }

    private int toImageX(double x) {
        return (int) Math.round(pose.translateX() + pose.scaleX() * x);
    }

    private int toImageY(double y) {
        return (int) Math.round(pose.translateY() + pose.scaleY() * y);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int ax = toImageX(x1);
        int ay = toImageY(y1);
        int bx = toImageX(x2);
        int by = toImageY(y2);
        int left = Math.max(0, Math.min(ax, bx));
        int right = Math.min(image.getWidth(), Math.max(ax, bx));
        int top = Math.max(0, Math.min(ay, by));
        int bottom = Math.min(image.getHeight(), Math.max(ay, by));
        int alpha = color >>> 24;
        if (alpha == 0) {
            return;
        }
        for (int py = top; py < bottom; py++) {
            for (int px = left; px < right; px++) {
                image.setRGB(px, py, blend(image.getRGB(px, py), color));
            }
        }
    }

    // Source-over blend of a non-premultiplied ARGB colour onto another.
    private static int blend(int dst, int src) {
        int sa = src >>> 24;
        if (sa == 255) {
            return src;
        }
        int da = dst >>> 24;
        double s = sa / 255.0;
        double d = da / 255.0 * (1 - s);
        double outA = s + d;
        if (outA <= 0) {
            return 0;
        }
        int r = channel(src >> 16, dst >> 16, s, d, outA);
        int g = channel(src >> 8, dst >> 8, s, d, outA);
        int b = channel(src, dst, s, d, outA);
        int a = (int) Math.round(outA * 255);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int src, int dst, double s, double d, double outA) {
        double value = ((src & 0xFF) * s + (dst & 0xFF) * d) / outA;
        return Math.max(0, Math.min(255, (int) Math.round(value)));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // A null text returns x unchanged here, whereas Minecraft's GuiGraphics returns 0.
        if (text == null) {
            return x;
        }
        // Section-sign codes are stripped and the whole text is drawn in one colour, whereas
        // Minecraft's font applies each code's colour and style.
        String plain = Font.strip(text);
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        if (dropShadow) {
            int shadow = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            paintText(font, plain, x + 1, y + 1, shadow);
        }
        paintText(font, plain, x, y, color);
        return x + font.width(plain);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    private void paintText(Font font, String plain, int x, int y, int color) {
        if (plain.isEmpty()) {
            return;
        }
        Graphics2D g = image.createGraphics();
        try {
            g.setFont(font.awtFont());
            g.setColor(new Color(color, true));
            g.drawString(plain, toImageX(x), toImageY(y) + font.ascent());
        } finally {
            g.dispose();
        }
    }

    // Draws the text on a small dark box just above and right of the point.
    public void renderTooltip(Font font, Component text, int x, int y) {
        // The stub draws one flat box at a fixed offset and never moves it back on screen.
        // Minecraft positions its tooltips to fit within the screen and frames them with a
        // gradient border.
        String plain = Font.strip(text.getString());
        int boxX = x + 12;
        int boxY = y - 12;
        int w = font.width(plain);
        fill(boxX - 3, boxY - 3, boxX + w + 3, boxY + 8 + 3, 0xF0100010);
        fill(boxX - 3, boxY - 3, boxX + w + 3, boxY - 2, 0x505000FF);
        drawString(font, plain, boxX, boxY, 0xFFFFFFFF, true);
    }
}
