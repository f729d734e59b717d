/*
 * Client-side static holder for the cutscene dialogue. showZombieMessage records the line, points
 * the cutscene camera and opens the message overlay; showOptions opens the choice screen; clearAll
 * resets both and closes whichever of the two screens is open. Other client code reads this state
 * through the getters.
 */
package com.example.examplemod.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientDialogueHandler {

    private static String currentMessage = "";
    private static List<String> currentOptions = new ArrayList<>();
    private static int currentPhase = 0;
    private static long messageDisplayTime = 0;
    private static boolean showingMessage = false;
    private static boolean showingOptions = false;

    public static void showZombieMessage(String message, int cameraAngle) {
        currentMessage = message;
        messageDisplayTime = System.currentTimeMillis();
        showingMessage = true;
        showingOptions = false;

        CutsceneManager.setCameraAngle(cameraAngle);

        // Checked in order, so a message containing both phrases shakes at 0.5, and any other
        // message gets no shake.
        if (message.contains("hahaha")) {
            CutsceneManager.triggerShake(0.5f);
        } else if (message.contains("Really?")) {
            CutsceneManager.triggerShake(0.3f);
        }

        CutsceneRenderer.setMessageStartTime(System.currentTimeMillis());

        Minecraft mc = Minecraft.getInstance();
        // Leaves an open DialogueScreen in place, so a message that arrives while options are
        // shown does not replace them.
        if (!(mc.screen instanceof MessageOverlayScreen) && !(mc.screen instanceof DialogueScreen)) {
            mc.setScreen(new MessageOverlayScreen());
        }
    }

    public static void showOptions(List<String> options, int phase) {
        // Keeps its own copy, so later changes to the caller's list do not alter
        // getCurrentOptions.
        currentOptions = new ArrayList<>(options);
        currentPhase = phase;
        showingOptions = true;
        Minecraft.getInstance().setScreen(new DialogueScreen(options, phase));
    }

    public static void clearAll() {
        currentMessage = "";
        currentOptions.clear();
        showingMessage = false;
        showingOptions = false;

        Minecraft mc = Minecraft.getInstance();
        // Closes only these two screens and leaves any other screen the player has open.
        if (mc.screen instanceof DialogueScreen || mc.screen instanceof MessageOverlayScreen) {
            mc.setScreen(null);
        }
    }

    public static String getCurrentMessage() {
        return currentMessage;
    }

    public static boolean isShowingMessage() {
        return showingMessage;
    }

    public static boolean isShowingOptions() {
        return showingOptions;
    }

    public static List<String> getCurrentOptions() {
        return currentOptions;
    }

    public static int getCurrentPhase() {
        return currentPhase;
    }

    public static long getMessageDisplayTime() {
        return messageDisplayTime;
    }
}
