// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the host place.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.of().air());
    /**
     * A plain Block here rather than the game's LiquidBlock.
     */
    public static final Block WATER = new Block(Properties.of().liquid());
    public static final Block LAVA = new Block(Properties.of().liquid());
    public static final Block OAK_LEAVES = new LeavesBlock(Properties.of());
    public static final Block RED_BED = new BedBlock(Properties.of());
    public static final Block STONE_BUTTON = new ButtonBlock(Properties.of());
    public static final Block CHEST = new ChestBlock(Properties.of());
    public static final Block IRON_DOOR = new DoorBlock(Properties.of());
    public static final Block SPRUCE_FENCE_GATE = new FenceGateBlock(Properties.of());
    public static final Block SPRUCE_STAIRS = new StairBlock(Properties.of());
    public static final Block WALL_TORCH = new WallTorchBlock(Properties.of());
    public static final Block CAMPFIRE = new CampfireBlock(Properties.of());
    public static final Block LANTERN = new LanternBlock(Properties.of());
    public static final Block SOUL_LANTERN = new LanternBlock(Properties.of());
    public static final Block WATER_CAULDRON = new LayeredCauldronBlock(Properties.of());
    public static final Block VINE = new VineBlock(Properties.of());
    /**
     * From here on each entry is a plain Block with default properties; in the game walls, slabs,
     * fences, panes, logs, carpets and fire have their own classes and state properties.
     */
    public static final Block BEDROCK = new Block(Properties.of());
    public static final Block DIRT = new Block(Properties.of());
    public static final Block GRASS_BLOCK = new Block(Properties.of());
    public static final Block BLACK_STAINED_GLASS = new Block(Properties.of());
    public static final Block BOOKSHELF = new Block(Properties.of());
    /**
     * A plain Block here, so setBlock makes no block entity for it as the game does.
     */
    public static final Block BREWING_STAND = new Block(Properties.of());
    public static final Block BRICKS = new Block(Properties.of());
    public static final Block BROWN_CARPET = new Block(Properties.of());
    public static final Block CHAIN = new Block(Properties.of());
    public static final Block CHISELED_STONE_BRICKS = new Block(Properties.of());
    public static final Block COBBLESTONE = new Block(Properties.of());
    public static final Block COBBLESTONE_WALL = new Block(Properties.of());
    public static final Block CRYING_OBSIDIAN = new Block(Properties.of());
    public static final Block CYAN_STAINED_GLASS_PANE = new Block(Properties.of());
    public static final Block DARK_OAK_FENCE = new Block(Properties.of());
    public static final Block DARK_OAK_PLANKS = new Block(Properties.of());
    public static final Block DARK_OAK_SLAB = new Block(Properties.of());
    public static final Block DEEPSLATE_BRICKS = new Block(Properties.of());
    public static final Block DEEPSLATE_TILES = new Block(Properties.of());
    public static final Block FIRE = new Block(Properties.of());
    public static final Block GLOWSTONE = new Block(Properties.of());
    public static final Block GOLD_BLOCK = new Block(Properties.of());
    public static final Block GRAVEL = new Block(Properties.of());
    public static final Block GREEN_CARPET = new Block(Properties.of());
    public static final Block IRON_BARS = new Block(Properties.of());
    public static final Block MOSSY_COBBLESTONE = new Block(Properties.of());
    public static final Block MOSS_CARPET = new Block(Properties.of());
    public static final Block OBSIDIAN = new Block(Properties.of());
    public static final Block POLISHED_BLACKSTONE_BRICKS = new Block(Properties.of());
    public static final Block RED_NETHER_BRICKS = new Block(Properties.of());
    public static final Block RED_STAINED_GLASS = new Block(Properties.of());
    public static final Block SPRUCE_FENCE = new Block(Properties.of());
    public static final Block SPRUCE_LOG = new Block(Properties.of());
    public static final Block SPRUCE_SLAB = new Block(Properties.of());
    public static final Block STONE_BRICKS = new Block(Properties.of());
}
