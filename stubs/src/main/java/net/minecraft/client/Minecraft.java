// Stand-in for Minecraft's net.minecraft.client.Minecraft: the integrated client (tasks, ticks, screens, frames).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Font font = new Font();

    private final Window window = new Window();
    private final List<Runnable> tasks = new ArrayList<>();

    // Host-only: the camera as the last frame's listeners left it.
    public float cameraYaw;
    public float cameraPitch;
    public float cameraRoll;
    public double fov = 70.0;
    // Host-only: where a frame puts the mouse for the screen, and the colour that stands for the
    // world view behind the GUI.
    public int mouseX = -1;
    public int mouseY = -1;
    public int worldColor = 0xFF78A7FF;

    private Minecraft() {
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /**
     * A null screen just closes here; real Minecraft opens the title screen when there is no
     * level, or the death screen for a dead player.
     */
    public void setScreen(Screen newScreen) {
        Screen old = this.screen;
        if (old != null) {
            old.removed();
        }
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            mouseHandler.releaseMouse();
        } else {
            mouseHandler.grabMouse();
        }
    }

    // Host-only: one client tick.
    public void tick() {
        List<Runnable> due;
        synchronized (tasks) {
            due = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : due) {
            task.run();
        }
        if (player != null) {
            player.syncFromServer();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) {
            screen.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Host-only: one frame; answers the window-sized image the open screen painted.
    public BufferedImage renderFrame(float partialTick) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));

        float yaw = player != null ? player.getYRot() : 0f;
        float pitch = player != null ? player.getXRot() : 0f;
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, yaw, pitch, 0f);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();

        ViewportEvent.ComputeFov fovEvent = new ViewportEvent.ComputeFov(partialTick, options.fovDegrees);
        MinecraftForge.EVENT_BUS.post(fovEvent);
        fov = fovEvent.getFOV();

        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(),
                BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, image.getWidth(), image.getHeight(), worldColor);
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, partialTick);
        }

        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTick));
        return image;
    }

    // Host-only: a key press on the open screen; false when none is open.
    public boolean press(int keyCode) {
        return screen != null && screen.keyPressed(keyCode, 0, 0);
    }

    // Host-only: a mouse click on the open screen; false when none is open.
    public boolean click(double x, double y, int button) {
        return screen != null && screen.mouseClicked(x, y, button);
    }
}
