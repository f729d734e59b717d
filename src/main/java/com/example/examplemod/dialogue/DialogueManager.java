/*
 * Keeps per-player dialogue progress in static maps keyed by player UUID, shared by all callers
 * for the life of the class. setState records the state and, on entering INITIAL_GREETING, stamps
 * the wall-clock start time. reset drops both the state and the time but leaves any stored return
 * position, which has its own set, get and clear calls.
 */
package com.example.examplemod.dialogue;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class DialogueManager {
    private static final Map<UUID, DialogueState> playerStates = new HashMap<>();
    private static final Map<UUID, Long> dialogueStartTime = new HashMap<>();
    private static final Map<UUID, BlockPos> playerReturnPos = new HashMap<>();
    
    public static DialogueState getState(Player player) {
        // Players with no recorded state report NONE, so callers need no null check.
        return playerStates.getOrDefault(player.getUUID(), DialogueState.NONE);
    }
    
    public static void setState(Player player, DialogueState state) {
        playerStates.put(player.getUUID(), state);
        if (state == DialogueState.INITIAL_GREETING) {
            // Re-entering INITIAL_GREETING overwrites the earlier start time with the current one.
            dialogueStartTime.put(player.getUUID(), System.currentTimeMillis());
        }
    }
    
    public static void reset(Player player) {
        playerStates.remove(player.getUUID());
        dialogueStartTime.remove(player.getUUID());
    }
    
    public static long getDialogueStartTime(Player player) {
        // Returns 0 when no greeting was recorded or after reset.
        return dialogueStartTime.getOrDefault(player.getUUID(), 0L);
    }
    
    public static boolean isInDialogue(Player player) {
        DialogueState state = getState(player);
        // NONE, DIALOGUE_COMPLETE and IN_BOSS_FIGHT count as outside dialogue; every other state
        // counts as inside.
        return state != DialogueState.NONE && 
               state != DialogueState.DIALOGUE_COMPLETE &&
               state != DialogueState.IN_BOSS_FIGHT;
    }
    
    public static void setReturnPosition(Player player, BlockPos pos) {
        playerReturnPos.put(player.getUUID(), pos);
    }
    
    public static BlockPos getReturnPosition(Player player) {
        // Returns null when no position has been stored for this player.
        return playerReturnPos.get(player.getUUID());
    }
    
    public static void clearReturnPosition(Player player) {
        playerReturnPos.remove(player.getUUID());
    }
}
