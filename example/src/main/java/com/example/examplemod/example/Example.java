package com.example.examplemod.example;

import com.example.examplemod.ExampleMod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Plays the host's part on the stand-in: loads the mod, lays flat ground around spawn, logs a
 * player in, generates one King's House and one jungle ruin a few chunks away, then runs each line
 * of standard input as that player's chat command, a second of ticks after each.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // The ground is 192 by 192 blocks centred on spawn: dirt from y 60 to 63 and grass on top
        // at 64, so the player stands on y 65.
        for (int x = -96; x < 96; x++) {
            for (int z = -96; z < 96; z++) {
                for (int y = 60; y < 64; y++) {
                    // Flag 3 updates neighbours (1) and sends the change to clients (2).
                    level.setBlock(new BlockPos(x, y, z), Blocks.DIRT.defaultBlockState(), 3);
                }
                level.setBlock(new BlockPos(x, 64, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }

        ServerPlayer player = server.login(new ServerPlayer(server, "Steve"));
        player.teleportTo(0.5, 65, 0.5);

        // As world generation does while the player explores: the features pick their own spot.
        RandomSource random = RandomSource.create(42L);
        // Both features draw from the one seeded source, so the house's draws shape the ruin's,
        // and swapping these two lines changes what gets built.
        ExampleMod.KINGS_HOUSE.get().place(NoneFeatureConfiguration.INSTANCE, level, random, new BlockPos(56, 65, 40));
        ExampleMod.ABANDONED_JUNGLE_RUINS.get().place(NoneFeatureConfiguration.INSTANCE, level, random, new BlockPos(-38, 65, 38));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // readLine returns null at the end of input, which ends the run.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            player.chat(line.trim());
            // At 20 ticks a second, each command gets one second to play out before the next is
            // read.
            for (int tick = 0; tick < 20; tick++) {
                server.tickServer();
            }
        }
    }
}
