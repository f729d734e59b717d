// Stand-in for Minecraft's net.minecraft.client.gui.Font: measures text in a small AWT font, colour codes stripped.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;

public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);

    public final int lineHeight = 9;

    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    public int width(String text) {
        // Bold codes add no width here; Minecraft widens bold glyphs.
        String plain = strip(text);
        if (plain.isEmpty()) {
            return 0;
        }
        return (int) Math.ceil(awtFont.getStringBounds(plain, CONTEXT).getWidth());
    }

    public int width(Component text) {
        return width(text.getString());
    }

    // Host access: the AWT font that GuiGraphics draws with.
    java.awt.Font awtFont() {
        return awtFont;
    }

    // Host access: distance from the top of a line to the baseline.
    int ascent() {
        return Math.round(awtFont.getLineMetrics("Ag", CONTEXT).getAscent());
    }

    // Host access: removes every "§x" colour/format code.
    static String strip(String text) {
        return text == null ? "" : text.replaceAll("§.", "");
    }
}
