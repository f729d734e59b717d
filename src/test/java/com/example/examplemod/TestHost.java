package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

/**
 * The host that every test shares: one server with the mod loaded once, and a fresh far-off region
 * and a fresh player for each test, so no test sees another's houses, ruins or dialogue state.
 */
public final class TestHost {
    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final ServerLevel LEVEL = SERVER.overworld();
    private static int regions;
    private static int players;

    private TestHost() {
    }

    /** The standing spot (y 65) in the middle of a new region of flat grass, radius blocks each way. */
    public static BlockPos flatRegion(int radius) {
        // Regions lie 5000 blocks apart, beyond every locate scan, and beyond where boss arenas go.
        BlockPos centre = new BlockPos(++regions * 5000, 65, 1_500_000);
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Dirt fills y 61 to 63 and grass tops it at y 64, so the returned y 65 is the
                // first block above the ground in every column.
                for (int y = 61; y < 64; y++) {
                    LEVEL.setBlock(centre.offset(x, y - 65, z), Blocks.DIRT.defaultBlockState(), 3);
                }
                LEVEL.setBlock(centre.offset(x, -1, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        return centre;
    }

    /** Logs a new player in (the integrated client plays them) and puts them at the spot. */
    public static ServerPlayer join(String name, BlockPos at) {
        // A running number on every name keeps player names unique across all tests, even when two
        // tests pass the same name.
        ServerPlayer player = SERVER.login(new ServerPlayer(SERVER, name + "_" + ++players));
        player.teleportTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        tick(1);
        return player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.tickServer();
        }
    }

    /** Whether the player was sent a chat message containing the text. */
    public static boolean received(ServerPlayer player, String text) {
        // Looks at every message since the player joined, as plain text; a match anywhere inside
        // one message is enough.
        return player.messages.stream().map(Component::getString).anyMatch(m -> m.contains(text));
    }
}
