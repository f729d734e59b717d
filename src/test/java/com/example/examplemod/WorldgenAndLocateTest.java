/*
 * Tests the mod's king's house and jungle ruin features and its two locate commands on the shared
 * test server. Each test takes a fresh flat region from TestHost, places a feature by calling its
 * place method directly with a fixed random seed, and then checks blocks, entities, book tooltips
 * or chat replies. All positions are offsets from the region's centre, the standing spot at y 65
 * just above the grass at y 64. The helpers at the top wrap placement, block checks and book
 * reading.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import org.junit.jupiter.api.Test;

class WorldgenAndLocateTest {
    /**
     * Always seed 5, so every house the tests place is built from the same random sequence; the
     * result is whatever the feature's place method reports.
     */
    static boolean house(BlockPos at) {
        return ExampleMod.KINGS_HOUSE.get().place(NoneFeatureConfiguration.INSTANCE, TestHost.LEVEL, RandomSource.create(5), at);
    }

    /**
     * The seed is passed in so a test can place several differently rolled ruins.
     */
    static boolean ruin(BlockPos at, long seed) {
        return ExampleMod.ABANDONED_JUNGLE_RUINS.get().place(NoneFeatureConfiguration.INSTANCE, TestHost.LEVEL,
                RandomSource.create(seed), at);
    }

    static boolean is(BlockPos pos, Block block) {
        return TestHost.LEVEL.getBlockState(pos).is(block);
    }

    /**
     * Takes the first king's quest book in the main inventory and throws if the player has none.
     * The tooltip lines are joined with newlines so that a single contains check can search all of
     * them.
     */
    static String bookTooltip(ServerPlayer p) {
        ItemStack book = p.getInventory().items.stream()
                .filter(s -> s.is(ExampleMod.KINGS_QUEST_BOOK.get())).findFirst().orElseThrow();
        return book.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream()
                .map(Component::getString).collect(Collectors.joining("\n"));
    }

    @Test
    void kingsHouseWithDoorAssistantAndBookCoordinates() {
        BlockPos c = TestHost.flatRegion(14);
        // Both players join before the house is placed, and each is then expected to hold a book
        // naming it.
        ServerPlayer a = TestHost.join("Builder", c.offset(0, 0, 12));
        ServerPlayer b = TestHost.join("Watcher", c.offset(3, 0, 12));
        assertTrue(house(c));
        // The door stands one block above the ground, six blocks north of the centre, on the
        // house's front wall.
        BlockPos door = c.offset(0, 1, -6);
        assertTrue(is(door, Blocks.IRON_DOOR) && is(door.above(), Blocks.IRON_DOOR));
        assertTrue(is(door.below(), Blocks.DARK_OAK_PLANKS));
        // The doorbell hangs on the front wall at its back (south), facing out of it (north).
        BlockPos button = door.offset(1, 1, -1);
        assertEquals(Blocks.STONE_BUTTON.defaultBlockState().setValue(ButtonBlock.FACING, Direction.NORTH),
                TestHost.LEVEL.getBlockState(button));
        assertTrue(is(button.south(), Blocks.DARK_OAK_PLANKS));
        // The assistant zombie is expected to stand on exactly the throne's block, which is one
        // north of the door's row of centre.
        BlockPos throne = c.offset(0, 1, 1);
        assertTrue(is(throne, Blocks.SPRUCE_STAIRS));
        Zombie assistant = (Zombie) TestHost.LEVEL.getAllEntities().stream()
                .filter(e -> e instanceof Zombie && e.blockPosition().equals(throne)).findFirst().orElseThrow();
        assertEquals("§6King's Assistant", assistant.getCustomName().getString());
        assertTrue(assistant.isNoAi() && assistant.isSilent());
        assertTrue(assistant.isInvulnerable() && assistant.isPersistenceRequired());
        // The book records the placement origin at ground level (y 65), not the door.
        String location = "Location: " + c.getX() + ", 65, " + c.getZ();
        TestHost.tick(1); // the books are written on the server's thread, not the generator's
        assertTrue(bookTooltip(a).contains(location));
        assertTrue(bookTooltip(b).contains(location));
    }

    @Test
    void kingsHouseRefusedOnWaterLeavesAndAir() {
        for (Block ground : new Block[] {Blocks.WATER, Blocks.OAK_LEAVES}) {
            BlockPos c = TestHost.flatRegion(12);
            // Only the block under the centre is replaced, so this checks that the house looks at
            // that one block.
            TestHost.LEVEL.setBlock(c.below(), ground.defaultBlockState(), 3);
            int entities = TestHost.LEVEL.getAllEntities().size();
            assertFalse(house(c));
            assertTrue(is(c.below(), ground));
            // Two grass blocks inside the house's footprint survive, which shows that a refused
            // placement neither clears nor levels the ground.
            assertTrue(is(c.offset(-6, -1, -7), Blocks.GRASS_BLOCK) && is(c.offset(4, -1, 6), Blocks.GRASS_BLOCK));
            assertTrue(is(c.offset(0, 1, -6), Blocks.AIR));
            // An unchanged entity count means no assistant was spawned.
            assertEquals(entities, TestHost.LEVEL.getAllEntities().size());
        }
        // Radius 0 builds only the centre column; 2000 blocks south of it nothing has been built.
        // Regions lie 5000 apart in x, so this never reaches another region.
        BlockPos nothing = TestHost.flatRegion(0).offset(0, 0, 2000);
        assertFalse(house(nothing));
        // The refusal must not have loaded the target chunk; x >> 4 and z >> 4 give its chunk
        // coordinates.
        assertFalse(TestHost.LEVEL.hasChunk(nothing.getX() >> 4, nothing.getZ() >> 4));
    }

    @Test
    void ruinsLeaveStoneMossOnTheFloorAndMarkerTwoBelowCentre() {
        int moss = 0;
        // Moss is counted over four seeds, because any single layout may have none.
        for (long seed = 0; seed < 4; seed++) {
            BlockPos c = TestHost.flatRegion(7);
            assertTrue(ruin(c, seed));
            // Two below the centre is y 63, inside the dirt layer, so the marker is buried under
            // the grass.
            assertTrue(is(c.below(2), Blocks.CHISELED_STONE_BRICKS));
            boolean stone = false;
            // The scan covers an 11 by 11 box from ground level (y 65) up to y 69.
            for (int dx = -5; dx <= 5; dx++) {
                for (int dz = -5; dz <= 5; dz++) {
                    for (int dy = 0; dy <= 4; dy++) {
                        BlockPos p = c.offset(dx, dy, dz);
                        stone |= is(p, Blocks.COBBLESTONE) || is(p, Blocks.MOSSY_COBBLESTONE);
                        if (is(p, Blocks.MOSS_CARPET)) {
                            moss++;
                            // Each moss carpet must rest on something other than air.
                            assertFalse(TestHost.LEVEL.getBlockState(p.below()).isAir(), "floating moss at " + p);
                        }
                    }
                }
            }
            assertTrue(stone, "no rubble for seed " + seed);
        }
        assertTrue(moss > 0);
        // Under a tree's crown the ruin goes down through the leaves onto the ground.
        BlockPos canopy = TestHost.flatRegion(7);
        // A single leaf block five above the centre stands in for a tree's crown; the marker is
        // still expected at y 63, as on open ground.
        TestHost.LEVEL.setBlock(canopy.above(5), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        assertTrue(ruin(canopy, 0));
        assertTrue(is(canopy.below(2), Blocks.CHISELED_STONE_BRICKS));
    }

    @Test
    void locateKingsHouseFindsTheDoor() {
        BlockPos c = TestHost.flatRegion(14);
        // The player stands ten blocks south of the centre, so the door is about sixteen blocks
        // away.
        ServerPlayer p = TestHost.join("Locator", c.offset(0, 0, 10));
        house(c);
        p.chat("/locatekingshouse");
        // Door centre (x+.5, 66.5, z-5.5) to the player (x+.5, 65, z+10.5): sqrt(1.5² + 16²) = 16.07.
        assertTrue(TestHost.received(p, "King's House found at: §f" + c.getX() + ", 66, " + (c.getZ() - 6)
                + " §7(16 blocks away)"));
    }

    @Test
    void locateKingsHouseFailsWithoutHouseOrPlayer() throws Exception {
        ServerPlayer p = TestHost.join("Lost", TestHost.flatRegion(2));
        p.chat("/locatekingshouse");
        assertTrue(TestHost.received(p, "No King's House found in loaded chunks"));
        assertFalse(TestHost.received(p, "found at"));
        // Only messages sent after this point are searched, so console output from earlier tests
        // cannot match.
        int before = TestHost.SERVER.messages.size();
        // Run from the server's own command source, which is not a player.
        TestHost.SERVER.getCommands().getDispatcher().execute("locatekingshouse",
                TestHost.SERVER.createCommandSourceStack());
        assertTrue(TestHost.SERVER.messages.subList(before, TestHost.SERVER.messages.size()).stream()
                .anyMatch(m -> m.getString().contains("This command can only be used by a player.")));
    }

    @Test
    void locateRuinsFindsRuinOnSampledColumn() {
        BlockPos c = TestHost.flatRegion(20);
        // Chunk offset 6 on both axes is one of the sampled columns (2, 6, 10, 14).
        BlockPos r = new BlockPos((c.getX() & ~15) + 6, 65, (c.getZ() & ~15) + 6);
        // Standing ten blocks due south of the ruin gives the expected "(10 blocks away)".
        ServerPlayer p = TestHost.join("RuinSeeker", r.offset(0, 0, 10));
        assertTrue(ruin(r, 7));
        p.chat("/locateruins 8");
        assertTrue(TestHost.received(p, "Nearest ruins (approx): x=" + r.getX() + " y=65 z=" + r.getZ()
                + " (10 blocks away)"));
    }

    @Test
    void locateRuinsNamesAndCapsRadius() {
        BlockPos c = TestHost.flatRegion(2);
        ServerPlayer p = TestHost.join("Wanderer", c);
        p.chat("/locateruins 3");
        assertTrue(TestHost.received(p, "No ruins found in loaded chunks within 3 chunk(s)"));
        // A ruin 50 chunks east: beyond the 48-chunk cap, though within the 100 asked for.
        BlockPos far = new BlockPos(((c.getX() + 800) & ~15) + 6, 65, (c.getZ() & ~15) + 6);
        // The region's grass ends two blocks from its centre, so the far ruin gets its own block
        // to stand on.
        TestHost.LEVEL.setBlock(far.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        assertTrue(ruin(far, 3));
        p.chat("/locateruins 100");
        // The reply names the 48-chunk cap, not the 100 that was asked for.
        assertTrue(TestHost.received(p, "No ruins found in loaded chunks within 48 chunk(s)"));
        assertFalse(TestHost.received(p, "Nearest ruins"));
    }
}
