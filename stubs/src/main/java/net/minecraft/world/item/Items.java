// Stand-in for Minecraft's Items: the vanilla items the stand-in's fuel, recipes and tests use.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = item("air");
    public static final Item COAL = item("coal");
    public static final Item OAK_PLANKS = item("oak_planks");
    public static final Item STICK = item("stick");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item DIAMOND = item("diamond");
    public static final Item DIRT = item("dirt");
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(Tiers.DIAMOND,
            new Item.Properties().attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4F))));

    private static Item item(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    /**
     * Unlike the game, this adds the item to no registry.
     */
    private static Item register(String name, Item item) {
        Item.name(item, "minecraft:" + name);
        return item;
    }
}
