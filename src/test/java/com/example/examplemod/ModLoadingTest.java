/*
 * Checks that the mod's registered content exists with the expected types and links: items, world
 * features, the king entity, the two machine blocks with their block items and block entities, two
 * commands, the machine menu screens and the king renderer. It then sends the dialogue packets
 * from server to client and checks that the overlay opens and closes. Finally it renders the king
 * at three ages to check its texture and its breathing scale.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.block.FruxMixerBlockEntity;
import com.example.examplemod.block.FruxSmelterBlockEntity;
import com.example.examplemod.boss.ZombieKingEntity;
import com.example.examplemod.client.ClientDialogueHandler;
import com.example.examplemod.client.MessageOverlayScreen;
import com.example.examplemod.client.renderer.ZombieKingRenderer;
import com.example.examplemod.items.KingsQuestBook;
import com.example.examplemod.network.EndDialoguePacket;
import com.example.examplemod.network.ModNetworking;
import com.example.examplemod.network.StartDialoguePacket;
import com.example.examplemod.network.ZombieSpeakPacket;
import com.example.examplemod.worldgen.AbandonedJungleRuinsFeature;
import com.example.examplemod.worldgen.KingsHouseFeature;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.SwordItem;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    // Touching the host first loads the mod, whichever test runs first.
    static final ServerLevel LEVEL = TestHost.LEVEL;

    @Test
    void modLoadsWithItsObjectsCommandsChannelAndClientParts() {
        assertInstanceOf(KingsQuestBook.class, ExampleMod.KINGS_QUEST_BOOK.get());
        assertInstanceOf(SwordItem.class, ExampleMod.FRUX_FORGER.get());
        assertInstanceOf(KingsHouseFeature.class, ExampleMod.KINGS_HOUSE.get());
        assertInstanceOf(AbandonedJungleRuinsFeature.class, ExampleMod.ABANDONED_JUNGLE_RUINS.get());
        // The king is created for the level but not added to it; its max health must be 200.
        ZombieKingEntity king = ExampleMod.ZOMBIE_KING.get().create(LEVEL);
        assertEquals(200f, king.getMaxHealth());
        // Each machine item is a BlockItem of the very same block object.
        assertSame(ExampleMod.FRUX_MIXER.get(), ((BlockItem) ExampleMod.FRUX_MIXER_ITEM.get()).getBlock());
        assertSame(ExampleMod.FRUX_SMELTER.get(), ((BlockItem) ExampleMod.FRUX_SMELTER_ITEM.get()).getBlock());
        BlockPos at = TestHost.flatRegion(2);
        // Placing the blocks creates their block entities, whose types must be the registered
        // ones.
        LEVEL.setBlock(at, ExampleMod.FRUX_MIXER.get().defaultBlockState(), 3);
        LEVEL.setBlock(at.east(), ExampleMod.FRUX_SMELTER.get().defaultBlockState(), 3);
        FruxMixerBlockEntity mixer = (FruxMixerBlockEntity) LEVEL.getBlockEntity(at);
        assertSame(ExampleMod.FRUX_MIXER_BLOCK_ENTITY.get(), mixer.getType());
        FruxSmelterBlockEntity smelter = (FruxSmelterBlockEntity) LEVEL.getBlockEntity(at.east());
        assertSame(ExampleMod.FRUX_SMELTER_BLOCK_ENTITY.get(), smelter.getType());
        // Only the command names are checked, not what the commands do.
        var dispatcher = TestHost.SERVER.getCommands().getDispatcher();
        assertTrue(dispatcher.hasCommand("locatekingshouse"));
        assertTrue(dispatcher.hasCommand("locateruins"));
        // The client must have screens registered for both menus and the king's own renderer
        // class.
        assertTrue(MenuScreens.has(ExampleMod.FRUX_MIXER_MENU.get()));
        assertTrue(MenuScreens.has(ExampleMod.FRUX_SMELTER_MENU.get()));
        assertInstanceOf(ZombieKingRenderer.class, EntityRenderers.get(ExampleMod.ZOMBIE_KING.get()));

        var player = TestHost.join("Loader", at.south());
        // Clears any screen an earlier test left on the shared client, so the overlay seen below
        // comes from these packets.
        Minecraft.getInstance().setScreen(null);
        // The overlay closes itself outside a cutscene, so the cutscene packets frame the line.
        ModNetworking.sendToPlayer(new StartDialoguePacket(at.getX(), 65, at.getZ(), -1), player);
        ModNetworking.sendToPlayer(new ZombieSpeakPacket("Greetings, traveller", 0), player);
        TestHost.tick(1);
        // After one tick the whole line is stored exactly, not just a part of it.
        assertEquals("Greetings, traveller", ClientDialogueHandler.getCurrentMessage());
        assertInstanceOf(MessageOverlayScreen.class, Minecraft.getInstance().screen);
        ModNetworking.sendToPlayer(new EndDialoguePacket(), player);
        TestHost.tick(1);
        // The end packet closes the overlay within one tick.
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void rendererUsesZombieSkinAndBreathes() {
        var renderer = (ZombieKingRenderer) EntityRenderers.get(ExampleMod.ZOMBIE_KING.get());
        ZombieKingEntity king = ExampleMod.ZOMBIE_KING.get().create(LEVEL);
        float[] scales = new float[3];
        // Scales are recorded at ages 0, 16 and 47 ticks.
        int[] ages = {0, 16, 47};
        for (int i = 0; i < 3; i++) {
            king.tickCount = ages[i];
            PoseStack pose = new PoseStack();
            // A fresh PoseStack for each render, so its scale is only what this render applied.
            renderer.render(king, 0, 0, pose, null, 0);
            assertEquals("minecraft:textures/entity/zombie/zombie.png", String.valueOf(renderer.lastTexture));
            scales[i] = pose.scaleX();
            // Each scale stays within 2 % of 1 and is equal on all three axes.
            assertTrue(scales[i] >= 0.98f && scales[i] <= 1.02f, "scale " + scales[i]);
            assertEquals(scales[i], pose.scaleY());
            assertEquals(scales[i], pose.scaleZ());
        }
        // Age 16 must be above 1.01 and age 47 below 0.99, so the size swells and shrinks over
        // time.
        assertTrue(scales[1] > 1.01f && scales[2] < 0.99f, java.util.Arrays.toString(scales));
    }
}
