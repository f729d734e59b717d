// Stand-in for Minecraft's RecipeType: the kind of a recipe.
package net.minecraft.world.item.crafting;

public class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>();
}
