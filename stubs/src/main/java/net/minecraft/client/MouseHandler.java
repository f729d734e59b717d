// Stand-in for Minecraft's net.minecraft.client.MouseHandler: only whether the cursor is grabbed.
package net.minecraft.client;

public class MouseHandler {
    private boolean grabbed = true;

    public void releaseMouse() {
        grabbed = false;
    }

    public void grabMouse() {
        grabbed = true;
    }

    public boolean isMouseGrabbed() {
        return grabbed;
    }
}
