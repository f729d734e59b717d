// Stand-in for Minecraft's SmeltingRecipe: a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result,
                          float experience, int cookingTime) {
        // Ignores group, category, experience, unlike the game.
        super(RecipeType.SMELTING, ingredient, result, cookingTime);
    }
}
