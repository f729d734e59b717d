// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window: a fixed 854x480 window at GUI scale 1.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() {
        return 854;
    }

    public int getGuiScaledHeight() {
        return 480;
    }
}
