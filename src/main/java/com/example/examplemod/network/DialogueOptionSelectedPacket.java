/*
 * Client-to-server message that carries the player's dialogue choice and moves a server-side state
 * machine forward. handle checks the phase number against the player's DialogueState held by
 * DialogueManager. It then sets an AFTER_* state, sends a ZombieSpeakPacket line, and after a tick
 * delay sends the next ShowDialogueOptionsPacket together with the WAITING_* state that the next
 * phase expects. Phase 5 ends the dialogue and, 20 ticks later, hands the player to
 * BossArenaManager to build the arena and teleport them. All delays are chained through
 * ModEvents.runNextTick.
 */
package com.example.examplemod.network;

import com.example.examplemod.boss.BossArenaManager;
import com.example.examplemod.dialogue.DialogueManager;
import com.example.examplemod.dialogue.DialogueState;
import com.example.examplemod.events.ModEvents;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class DialogueOptionSelectedPacket {
    /**
     * Position of the chosen option in the list the client was shown; only phase 1 reads it, where
     * 0 takes the "who are you" path and any other value takes the enchantment path.
     */
    private final int optionIndex;
    /**
     * Phase number the client got with the options, 1 to 5, matched against the player's state by
     * isExpectedState.
     */
    private final int dialoguePhase;

    public DialogueOptionSelectedPacket(int optionIndex, int dialoguePhase) {
        this.optionIndex = optionIndex;
        this.dialoguePhase = dialoguePhase;
    }

    /**
     * Two ints written in field order; decode has to read them back in the same order.
     */
    public static void encode(DialogueOptionSelectedPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.optionIndex);
        buf.writeInt(msg.dialoguePhase);
    }

    public static DialogueOptionSelectedPacket decode(FriendlyByteBuf buf) {
        return new DialogueOptionSelectedPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(DialogueOptionSelectedPacket msg, CustomPayloadEvent.Context ctx) {
        // The body runs on the server main thread, so DialogueManager state changes and the
        // scheduling happen there and not on the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            DialogueState state = DialogueManager.getState(player);
            // Repeat clicks are dropped here: each branch sets an AFTER_* state at once, so a
            // second phase-1 packet sent before the delayed options arrive sees AFTER_WHO_ARE_YOU
            // and is ignored.
            if (!isExpectedState(msg.dialoguePhase, state)) return;

            if (msg.dialoguePhase == 1) {
                if (msg.optionIndex == 0) {
                    DialogueManager.setState(player, DialogueState.AFTER_WHO_ARE_YOU);
                    ModNetworking.sendToPlayer(
                            new ZombieSpeakPacket("§6King's Assistant: §fI am The Zombie King's assistant. Now tell me why are you here?", 1),
                            player
                    );

                    // The WAITING state is set only when the delayed options are sent, so a phase
                    // 2 answer is accepted only after the player could actually see that option.
                    scheduleDialogue(player, () -> {
                        ModNetworking.sendToPlayer(
                                new ShowDialogueOptionsPacket(
                                        List.of("I am here to obtain the Enchantler Enchantment"),
                                        2
                                ),
                                player
                        );
                        DialogueManager.setState(player, DialogueState.WAITING_SECOND_CHOICE_PATH1);
                    }, 60);

                } else {
                    DialogueManager.setState(player, DialogueState.AFTER_OBTAIN_ENCHANTMENT);
                    ModNetworking.sendToPlayer(
                            new ZombieSpeakPacket("§6King's Assistant: §fYOU? hahahahaha nice joke kid", 2),
                            player
                    );

                    scheduleDialogue(player, () -> {
                        ModNetworking.sendToPlayer(
                                new ShowDialogueOptionsPacket(
                                        List.of("Don't underestimate me"),
                                        3
                                ),
                                player
                        );
                        DialogueManager.setState(player, DialogueState.WAITING_SECOND_CHOICE_PATH2);
                    }, 60);
                }
            } else if (msg.dialoguePhase == 2) {
                DialogueManager.setState(player, DialogueState.AFTER_OBTAIN_ENCHANTMENT);
                ModNetworking.sendToPlayer(
                        new ZombieSpeakPacket("§6King's Assistant: §fYOU? hahahahaha nice joke kid", 2),
                        player
                );

                scheduleDialogue(player, () -> {
                    ModNetworking.sendToPlayer(
                            new ShowDialogueOptionsPacket(
                                    List.of("Don't underestimate me"),
                                    3
                            ),
                            player
                    );
                    DialogueManager.setState(player, DialogueState.WAITING_SECOND_CHOICE_PATH2);
                }, 60);

            } else if (msg.dialoguePhase == 3) {
                DialogueManager.setState(player, DialogueState.AFTER_DONT_UNDERESTIMATE);
                // Camera angle 0 gets the lighter 0.15 shake on the client, while lines sent with
                // angle 2 get the stronger one.
                ModNetworking.sendToPlayer(
                        new ZombieSpeakPacket("§6King's Assistant: §fReally?", 0),
                        player
                );

                scheduleDialogue(player, () -> {
                    ModNetworking.sendToPlayer(
                            new ShowDialogueOptionsPacket(
                                    List.of("Yeah, how can I get it?"),
                                    4
                            ),
                            player
                    );
                    DialogueManager.setState(player, DialogueState.WAITING_HOW_TO_GET);
                }, 50);
            } else if (msg.dialoguePhase == 4) {
                DialogueManager.setState(player, DialogueState.AFTER_DEFEAT_BOSS);
                ModNetworking.sendToPlayer(
                        new ZombieSpeakPacket("§6King's Assistant: §fYou need to do a thing that you can't... defeat my boss, THE ZOMBIE KING!", 2),
                        player
                );

                scheduleDialogue(player, () -> {
                    ModNetworking.sendToPlayer(
                            new ShowDialogueOptionsPacket(
                                    List.of("Let's go!"),
                                    5
                            ),
                            player
                    );
                    DialogueManager.setState(player, DialogueState.WAITING_LETS_GO);
                }, 80);
            } else if (msg.dialoguePhase == 5) {
                // Setting a state other than WAITING_LETS_GO stops a repeated phase 5 packet from
                // building a second arena.
                DialogueManager.setState(player, DialogueState.AFTER_DEFEAT_BOSS);
                ModNetworking.sendToPlayer(new EndDialoguePacket(), player);

                // The arena is built 20 ticks after the end-dialogue packet is sent.
                scheduleDialogue(player, () -> {
                    BossArenaManager.createArenaAndTeleport(player);
                }, 20);
            }
        });
        // The packet is marked handled right away, even though the queued work runs later.
        ctx.setPacketHandled(true);
    }

    // Each phase is only answered while the player is waiting on that choice
    private static boolean isExpectedState(int phase, DialogueState state) {
        switch (phase) {
            case 1:
                return state == DialogueState.WAITING_INITIAL_CHOICE;
            case 2:
                return state == DialogueState.WAITING_SECOND_CHOICE_PATH1;
            case 3:
                return state == DialogueState.WAITING_SECOND_CHOICE_PATH2;
            case 4:
                return state == DialogueState.WAITING_HOW_TO_GET;
            case 5:
                return state == DialogueState.WAITING_LETS_GO;
            default:
                return false;
        }
    }

    // Re-queues itself for the next server tick, counting down until the action runs
    private static void scheduleDialogue(ServerPlayer player, Runnable action, int delayTicks) {
        // With no server, nothing is scheduled and the action never runs.
        if (player.getServer() == null) return;

        // A one-element array lets the anonymous Runnable change the counter, because captured
        // locals must be effectively final.
        final int[] ticksRemaining = {delayTicks};

        ModEvents.runNextTick(new Runnable() {
            @Override
            public void run() {
                // Each call uses one tick: a delay of 60 gives 60 decrements and then runs the
                // action on the 61st call. If the player dies or the server is gone during the
                // countdown, the chain stops, the action never runs and the player stays in the
                // AFTER_* state.
                if (ticksRemaining[0] > 0) {
                    ticksRemaining[0]--;
                    if (player.getServer() != null && player.isAlive()) {
                        ModEvents.runNextTick(this);
                    }
                } else {
                    // Liveness is checked again at the end because the player may have died on the
                    // last tick of the countdown.
                    if (player.isAlive()) {
                        action.run();
                    }
                }
            }
        });
    }
}
