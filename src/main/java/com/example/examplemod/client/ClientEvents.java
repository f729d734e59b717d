/*
 * Client-only Forge event handlers that apply CutsceneManager's state to the game while a cutscene
 * runs. Each client tick advances the cutscene, reopens the message overlay if it was closed and
 * freezes the player's horizontal movement. The viewport events swap in the cutscene camera angles
 * and zoom, and each render tick frees the mouse.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ClientEvents {

    @Mod.EventBusSubscriber(modid = "zombiekingsquest", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                CutsceneManager.tick();

                // Check if message overlay needs to be shown
                Minecraft mc = Minecraft.getInstance();
                // Reopens the overlay if the player closed it while a message is still showing,
                // but not when options are due, so it never covers the choice screen.
                if (CutsceneManager.isInCutscene() &&
                        ClientDialogueHandler.isShowingMessage() &&
                        !ClientDialogueHandler.isShowingOptions() &&
                        !(mc.screen instanceof DialogueScreen) &&
                        !(mc.screen instanceof MessageOverlayScreen)) {
                    mc.setScreen(new MessageOverlayScreen());
                }

                if (CutsceneManager.isInCutscene() && mc.player != null) {
                    // Vertical speed is kept so gravity still acts; clearing xxa and zza drops the
                    // strafe and forward input for this tick.
                    mc.player.setDeltaMovement(0, mc.player.getDeltaMovement().y, 0);
                    mc.player.xxa = 0;
                    mc.player.zza = 0;
                }
            }
        }

        @SubscribeEvent
        public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
            if (!CutsceneManager.isInCutscene()) return;

            event.setYaw(CutsceneManager.getCameraYaw());
            event.setPitch(CutsceneManager.getCameraPitch());
            event.setRoll(CutsceneManager.getCameraRoll());
        }

        @SubscribeEvent
        public static void onComputeFov(ViewportEvent.ComputeFov event) {
            if (!CutsceneManager.isInCutscene()) return;

            float zoom = CutsceneManager.getZoomLevel();
            // Dividing the FOV by the zoom narrows the view; for example, 70 with zoom 2 becomes
            // 35.
            if (zoom != 1.0F) {
                event.setFOV(event.getFOV() / zoom);
            }
        }

        @SubscribeEvent
        public static void onRenderTick(TickEvent.RenderTickEvent event) {
            if (event.phase == TickEvent.Phase.END && CutsceneManager.isInCutscene()) {
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null) {
                    // Runs after every rendered frame, so the cursor stays released for the whole
                    // cutscene.
                    mc.mouseHandler.releaseMouse();
                }
            }
        }
    }
}
