/*
 * Tests the two Frux machines through their menus. open places a machine next to a new player,
 * opens it by using the block, and loads one test mixing recipe and one smelting recipe; the tests
 * then set items straight into menu slots and tick the server. Progress is read both from the
 * menu's scaled values and from a rendered frame, in which barDrawn looks for one exact pixel
 * colour. The mixer grid uses slots 0, 7 and 24 with its result in 25; the smelter uses 0 for
 * input, 1 for fuel and 2 for output.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.container.FruxMachineContainer;
import com.example.examplemod.container.FruxSmelterContainer;
import com.example.examplemod.screen.FruxMixerScreen;
import com.example.examplemod.screen.FruxSmelterScreen;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class FruxMachinesTest {
    /**
     * Set by each open call, so it is the player of the machine opened last.
     */
    ServerPlayer player;

    /** A player beside a freshly placed machine, right-clicked open; both recipes loaded. */
    FruxMachineContainer open(Supplier<Block> block) {
        BlockPos at = TestHost.flatRegion(3);
        player = TestHost.join("Frux", at);
        TestHost.LEVEL.setBlock(at.east(), block.get().defaultBlockState(), 3);
        // Using the block opens the machine's menu, which the tests read from player.containerMenu
        // and from the client's screen.
        player.useBlock(at.east());
        // Replaces every loaded recipe with these two, so only they can match; the smelting recipe
        // cooks raw iron in 200 ticks.
        TestHost.SERVER.getRecipeManager().replaceRecipes(List.of(
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "mix"), new ShapelessRecipe("",
                        CraftingBookCategory.MISC, new ItemStack(Items.DIAMOND), NonNullList.of(Ingredient.of(), Ingredient.of(Items.STICK),
                        Ingredient.of(Items.IRON_INGOT), Ingredient.of(Items.GOLD_INGOT)))),
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "smelt"), new SmeltingRecipe("",
                        CookingBookCategory.MISC, Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0.7F, 200))));
        // The cast holds for both machines; the smelter tests cast further to
        // FruxSmelterContainer.
        return (FruxMachineContainer) player.containerMenu;
    }

    ItemStack slot(FruxMachineContainer menu, int i) {
        // i is a menu slot index: the machine's slots come first and the player's inventory
        // follows.
        return menu.slots.get(i).getItem();
    }

    void put(FruxMachineContainer menu, int i, Item item, int count) {
        // Sets the slot directly with no click, so the machine sees the stack on its next tick.
        menu.slots.get(i).set(new ItemStack(item, count));
    }

    static boolean barDrawn() {
        // Renders the client's current screen at partial tick 0; the scan returns at the first
        // pixel of exactly 0xFF23C28B, so a slightly different shade counts as no bar.
        BufferedImage frame = Minecraft.getInstance().renderFrame(0f);
        for (int x = 0; x < frame.getWidth(); x++)
            for (int y = 0; y < frame.getHeight(); y++)
                if (frame.getRGB(x, y) == 0xFF23C28B) return true;
        return false;
    }

    @Test
    void mixerCraftsWhatItsGridMatches() {
        FruxMachineContainer menu = open(ExampleMod.FRUX_MIXER);
        FruxMixerScreen screen = assertInstanceOf(FruxMixerScreen.class, Minecraft.getInstance().screen);
        assertSame(menu, screen.getMenu());
        put(menu, 0, Items.STICK, 2);
        put(menu, 7, Items.IRON_INGOT, 1);
        put(menu, 24, Items.GOLD_INGOT, 1);
        // Two sticks, one iron and one gold fill the mix recipe, yet before any tick no bar is
        // drawn.
        assertFalse(barDrawn());
        TestHost.tick(50);
        // At 50 ticks the result slot is still empty and the scaled progress reads 11; by 100
        // ticks the craft is done.
        assertEquals(11, menu.getScaledProgress());
        assertTrue(barDrawn());
        assertTrue(slot(menu, 25).isEmpty());
        TestHost.tick(50);
        assertTrue(slot(menu, 25).is(Items.DIAMOND));
        // Each craft takes one of each ingredient: the two sticks become one, and the single iron
        // and gold are gone.
        assertEquals(1, slot(menu, 0).getCount());
        assertTrue(slot(menu, 7).isEmpty() && slot(menu, 24).isEmpty());
    }

    @Test
    void smelterSmeltsWhileFuelBurns() {
        FruxSmelterContainer menu = (FruxSmelterContainer) open(ExampleMod.FRUX_SMELTER);
        assertSame(menu, assertInstanceOf(FruxSmelterScreen.class, Minecraft.getInstance().screen).getMenu());
        put(menu, 0, Items.RAW_IRON, 2);
        put(menu, 1, Items.COAL, 1);
        TestHost.tick(100);
        // By tick 100 the coal has left its slot, but its burn, 13 on the scaled gauge, keeps the
        // cook going.
        assertTrue(slot(menu, 1).isEmpty());
        // 100 of the recipe's 200 cook ticks give a scaled progress of 11, the same reading the
        // mixer shows at 50 ticks.
        assertEquals(11, menu.getScaledProgress());
        assertEquals(13, menu.getScaledBurn());
        assertTrue(barDrawn());
        assertTrue(slot(menu, 2).isEmpty());
        TestHost.tick(100);
        // At tick 200 the first ingot is out, and one of the two raw iron is left.
        assertTrue(slot(menu, 2).is(Items.IRON_INGOT));
        assertEquals(1, slot(menu, 0).getCount());
    }

    @Test
    void nothingWithoutMatchOrFuel() {
        // A grid that matches no recipe (the gold is missing) makes nothing.
        FruxMachineContainer mixer = open(ExampleMod.FRUX_MIXER);
        put(mixer, 0, Items.STICK, 1);
        put(mixer, 1, Items.IRON_INGOT, 1);
        TestHost.tick(150);
        // 150 ticks is past the 100 that a matching grid needs, yet progress stays at 0.
        assertEquals(0, mixer.getScaledProgress());
        assertTrue(slot(mixer, 25).isEmpty());

        // A second open joins a new player at a new spot and opens a smelter there.
        FruxSmelterContainer smelter = (FruxSmelterContainer) open(ExampleMod.FRUX_SMELTER);
        // Coal is not lit while there is nothing (or nothing smeltable) to smelt.
        put(smelter, 1, Items.COAL, 1);
        // Dirt has no smelting recipe, so even with coal ready nothing starts.
        put(smelter, 0, Items.DIRT, 1);
        TestHost.tick(20);
        assertEquals(0, smelter.getScaledBurn());
        assertEquals(1, slot(smelter, 1).getCount());
        // Without fuel the input stays.
        put(smelter, 1, Items.DIRT, 1);
        // Dirt in the fuel slot gives no burn, so 250 ticks, more than the 200 a cook needs, leave
        // the raw iron untouched.
        put(smelter, 0, Items.RAW_IRON, 1);
        TestHost.tick(250);
        assertEquals(0, smelter.getScaledProgress());
        assertTrue(slot(smelter, 2).isEmpty());
        assertEquals(1, slot(smelter, 0).getCount());
    }

    @Test
    void shiftClickMovesStacksBothWays() {
        FruxMachineContainer menu = open(ExampleMod.FRUX_SMELTER);
        // Menu slot 3 onward is the player's inventory from its slot 9.
        player.getInventory().setItem(9, new ItemStack(Items.RAW_IRON, 1));
        player.getInventory().setItem(10, new ItemStack(Items.COAL, 1));
        player.getInventory().setItem(11, new ItemStack(Items.STICK, 1));
        // Menu slot 3 is inventory slot 9 (raw iron) and goes to input 0; slot 4 is inventory slot
        // 10 (coal) and goes to fuel 1.
        menu.clicked(3, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(4, 0, ClickType.QUICK_MOVE, player);
        assertTrue(slot(menu, 0).is(Items.RAW_IRON) && slot(menu, 1).is(Items.COAL));
        assertTrue(slot(menu, 3).isEmpty() && slot(menu, 4).isEmpty());
        // Input and fuel are taken; the output slot refuses the stick.
        menu.clicked(5, 0, ClickType.QUICK_MOVE, player);
        assertTrue(slot(menu, 5).is(Items.STICK));
        assertTrue(slot(menu, 2).isEmpty());
        // 200 ticks smelt the one raw iron using the coal that was quick-moved in.
        TestHost.tick(200);
        // Quick-moving the output sends the ingot back into the player's inventory.
        menu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        assertTrue(slot(menu, 2).isEmpty());
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.is(Items.IRON_INGOT)));
    }
}
