/*
 * Drives the King's Assistant conversation end to end through the test host. talk places a house,
 * finds its zombie and has a new player right-click it; answer clicks a reply and checks the line
 * and the choices that follow; finish plays the last two exchanges and logs the player out. All
 * three tests share one client, MC, so the camera mode and screen a test leaves behind can be seen
 * by later tests. Timings are counted in server ticks from the right-click.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.client.ClientDialogueHandler;
import com.example.examplemod.client.CutsceneManager;
import com.example.examplemod.client.DialogueScreen;
import com.example.examplemod.client.MessageOverlayScreen;
import com.example.examplemod.dialogue.DialogueManager;
import com.example.examplemod.dialogue.DialogueState;
import com.example.examplemod.network.DialogueOptionSelectedPacket;
import com.example.examplemod.network.ModNetworking;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Jobs 7 and 8: the talk with the King's Assistant, its cutscene and its screens. */
class DialogueTest {
    /**
     * The one client instance, used by every test here; its screen, options and player carry over
     * from test to test.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * Set by talk and read by the tests and finish; each talk call replaces both.
     */
    private ServerPlayer player;
    private Zombie assistant;

    /** A new house; a new player 3 east and 4 south of the assistant right-clicks it. */
    private void talk(String name) {
        BlockPos c = TestHost.flatRegion(12);
        // Seed 1 gives the same house layout on every run.
        ExampleMod.KINGS_HOUSE.get().place(NoneFeatureConfiguration.INSTANCE, TestHost.LEVEL, RandomSource.create(1), c);
        // Takes the first zombie within 20 blocks horizontally of the house origin and between y 0
        // and 99; the predicate accepts every zombie, so the test relies on the house putting the
        // assistant there.
        assistant = TestHost.LEVEL.getEntitiesOfClass(Zombie.class, new AABB(c.getX() - 20, 0, c.getZ() - 20, c.getX() + 20, 99, c.getZ() + 20), z -> true).get(0);
        player = TestHost.join(name, assistant.blockPosition().offset(3, 0, 4));
        // The main-hand right-click starts the dialogue; the cutscene is running on the first tick
        // after it.
        player.interactOn(assistant, InteractionHand.MAIN_HAND);
    }

    /** Clicks the answer at y: next tick the assistant's line shows, wait ticks later the next answers. */
    private void answer(int y, String line, int wait, String... next) {
        assertInstanceOf(DialogueScreen.class, MC.screen);
        // The x position is the same for every click here, and y picks the answer: 250 hits "Who
        // are you?", while 300 hits the other first answer and also the single answer each later
        // screen offers.
        MC.click(427, y, 0);
        TestHost.tick(1);
        assertInstanceOf(MessageOverlayScreen.class, MC.screen);
        assertTrue(ClientDialogueHandler.getCurrentMessage().contains(line));
        TestHost.tick(wait);
        assertInstanceOf(DialogueScreen.class, MC.screen);
        // The whole option list is compared, so an extra or reordered answer fails.
        assertEquals(List.of(next), ClientDialogueHandler.getCurrentOptions());
    }

    /** From "Don't underestimate me" to "Let's go!", which ends the cutscene; then the fight is left. */
    private void finish(CameraType before) {
        // The wait after each reply differs: 51 ticks after "Really?", 81 after the line about the
        // boss, and 61 for the earlier lines.
        answer(300, "Really?", 51, "Yeah, how can I get it?");
        answer(300, "defeat my boss", 81, "Let's go!");
        // The final answer brings no overlay and no further choices, so it is clicked directly
        // rather than through answer.
        MC.click(427, 300, 0);
        TestHost.tick(1);
        assertFalse(CutsceneManager.isInCutscene());
        assertNull(MC.screen);
        // The camera mode in use when the cutscene began comes back, whichever mode it was.
        assertEquals(before, MC.options.getCameraType());
        assertEquals(DialogueState.AFTER_DEFEAT_BOSS, DialogueManager.getState(player));
        TestHost.tick(62); // arena, then the boss, which the logout takes away
        // Logging out lets the next loop pass or test join its own new player.
        TestHost.SERVER.logout(player);
    }

    @Test
    void bothFirstAnswersLeadThroughThePhasesToLetsGo() {
        // Path 0 first asks "Who are you?" and then takes the single follow-up; path 1 goes
        // straight to the second answer; both then meet at "nice joke kid".
        for (int path = 0; path < 2; path++) {
            // Third person is set so that both the switch to first person during the cutscene and
            // the restore at the end can be seen.
            MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            talk("Talker");
            TestHost.tick(1);
            assertTrue(CutsceneManager.isInCutscene());
            assertEquals(CameraType.FIRST_PERSON, MC.options.getCameraType());
            // Ticks 2 to 30 show no overlay yet; it first appears on tick 31.
            TestHost.tick(29);
            assertFalse(MC.screen instanceof MessageOverlayScreen);
            TestHost.tick(1);
            assertInstanceOf(MessageOverlayScreen.class, MC.screen);
            assertTrue(ClientDialogueHandler.getCurrentMessage().contains("Why are you here?"));
            // The opening line stays up through tick 90, and the choices replace it on tick 91.
            TestHost.tick(59);
            assertInstanceOf(MessageOverlayScreen.class, MC.screen);
            TestHost.tick(1);
            assertInstanceOf(DialogueScreen.class, MC.screen);
            assertEquals(List.of("Who are you?", "To obtain the Enchantler enchantment"),
                    ClientDialogueHandler.getCurrentOptions());
            if (path == 0) {
                answer(250, "I am The Zombie King's assistant", 61, "I am here to obtain the Enchantler Enchantment");
            }
            answer(300, "nice joke kid", 61, "Don't underestimate me");
            finish(CameraType.THIRD_PERSON_BACK);
        }
        // Puts the shared client back to first person, the mode the other tests pass to finish as
        // the one to restore.
        MC.options.setCameraType(CameraType.FIRST_PERSON);
    }

    @Test
    void strayAnswersAndClicksChangeNothingAndTheAssistantIsUnhurtAndFacesThePlayer() {
        // A second player who never talks to the assistant, used to show that an answer packet
        // from outside any dialogue leaves its state at NONE.
        ServerPlayer idle = TestHost.join("Idle", TestHost.flatRegion(2));
        ModNetworking.sendToServer(new DialogueOptionSelectedPacket(1, 1)); // never talked to the assistant
        TestHost.tick(70);
        assertEquals(DialogueState.NONE, DialogueManager.getState(idle));
        TestHost.SERVER.logout(idle);
        talk("Stray");
        // 1 + 29 + 1 + 60 = 91 ticks from the right-click to the first choices, as counted in the
        // first test.
        TestHost.tick(91);
        DialogueScreen offered = assertInstanceOf(DialogueScreen.class, MC.screen);
        // A stray answer packet and a second right-click while the first choices are open; 100
        // ticks later neither has moved the dialogue on.
        ModNetworking.sendToServer(new DialogueOptionSelectedPacket(0, 4));
        player.interactOn(assistant, InteractionHand.MAIN_HAND);
        TestHost.tick(100);
        assertEquals(DialogueState.WAITING_INITIAL_CHOICE, DialogueManager.getState(player));
        // assertSame demands the very same screen object, so even reopening an identical screen
        // would fail.
        assertSame(offered, MC.screen);

        // Kept to compare by identity: setting any new velocity vector on the assistant, even a
        // zero one, fails the check below.
        Vec3 still = assistant.getDeltaMovement();
        player.attack(assistant);
        assistant.setInvulnerable(false);
        player.attack(assistant); // now only the mod's damage and knockback listeners protect it
        // Full health after both hits.
        assertEquals(assistant.getMaxHealth(), assistant.getHealth());
        assertSame(still, assistant.getDeltaMovement());

        // Moves the player 6 blocks toward -x and 2 toward +z of the assistant.
        player.teleportTo(assistant.getX() - 6, player.getY(), assistant.getZ() + 2);
        TestHost.tick(1);
        // Minecraft's yaw toward that offset is atan2(2, -6) in degrees minus 90, so 161.57 - 90 =
        // 71.57, the same as atan2(6, 2); the assistant must turn within one tick, to within 0.001
        // degrees.
        assertEquals(Math.toDegrees(Math.atan2(6, 2)), assistant.getYRot(), 1e-3);
        // The dialogue is still at its first choices, so the second answer leads on as it does in
        // path 1.
        answer(300, "nice joke kid", 61, "Don't underestimate me");
        finish(CameraType.FIRST_PERSON);
    }

    @Test
    void theCutsceneTakesTheCameraFreezesThePlayerAndKeepsItsScreensOpen() throws InterruptedException {
        talk("Viewer");
        TestHost.tick(31);
        // Both key presses must return true and still leave the overlay open, since the cutscene
        // keeps its screens on.
        assertTrue(MC.press(256));
        assertTrue(MC.press(69));
        assertInstanceOf(MessageOverlayScreen.class, MC.screen);
        // Ticks 32 to 91 bring up the choices, and the further press must not close them.
        TestHost.tick(60);
        MC.press(256);
        assertInstanceOf(DialogueScreen.class, MC.screen);

        MC.click(427, 300, 0); // the laugh comes in a 500 ms close-up shot at zoom 1.6
        TestHost.tick(1);
        // Real time, not ticks: 600 ms outlasts the 500 ms close-up shot.
        Thread.sleep(600);
        TestHost.tick(20);
        // Pushes the player and sets its strafe and forward inputs; one tick later every one of
        // them must be zero, so the cutscene holds the player still.
        MC.player.setDeltaMovement(0.3, 0, 0.3);
        MC.player.xxa = 1;
        MC.player.zza = 1;
        TestHost.tick(1);
        assertEquals(0, MC.player.getDeltaMovement().x);
        assertEquals(0, MC.player.getDeltaMovement().z);
        assertEquals(0, MC.player.xxa);
        assertEquals(0, MC.player.zza);

        // The mouse is grabbed first, so the check below shows the cutscene releasing it during
        // the frame.
        MC.mouseHandler.grabMouse();
        BufferedImage frame = MC.renderFrame(0f);
        assertEquals(CutsceneManager.getCameraYaw(), MC.cameraYaw);
        assertEquals(CutsceneManager.getCameraPitch(), MC.cameraPitch);
        // The rendered camera follows the cutscene's own yaw and pitch rather than the player's
        // facing.
        assertNotEquals(MC.player.getYRot(), MC.cameraYaw);
        assertTrue(MC.fov < 70);
        assertFalse(MC.mouseHandler.isMouseGrabbed());
        assertEquals(0xFF000000, frame.getRGB(427, 5)); // the letterbox's top bar

        // 1 + 20 + 1 + 40 = 62 ticks since the click, the same as answer's 1 plus 61, so the next
        // choice is open when finish starts.
        TestHost.tick(40);
        finish(CameraType.FIRST_PERSON);
    }
}
