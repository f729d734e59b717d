// Stand-in for Forge's ForgeHooks: vanilla burn times of a few fuels.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    /**
     * Knows only these three fuels, so any other item burns for 0 here, unlike Forge.
     */
    private static final Map<Item, Integer> BURN_TIMES = Map.of(Items.COAL, 1600, Items.OAK_PLANKS, 300, Items.STICK, 100);

    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        return stack.isEmpty() ? 0 : BURN_TIMES.getOrDefault(stack.getItem(), 0);
    }
}
