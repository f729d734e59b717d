/*
 * Works like a furnace on three slots and four data values. Each tick it first burns down the lit
 * fuel, then looks up a smelting recipe for the input, lights new fuel only when the old fuel is
 * spent and the result would fit, and advances progress while lit. The menu reads data 0-1 for its
 * progress bar and data 2-3 for its burn bar.
 */
package com.example.examplemod.block;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.container.FruxSmelterContainer;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

/**
 * A furnace: fuel is lit for its burn time while the input has a smelting recipe whose result fits
 * the output; the progress counts up while it burns, to the recipe's cooking time, and then one
 * input becomes one result.
 */
public class FruxSmelterBlockEntity extends FruxMachineBlockEntity {
    /**
     * These data indices follow PROGRESS and MAX_PROGRESS. One holds the burn ticks left; the
     * other holds the full burn time of the fuel last lit, which scales the burn bar.
     */
    private static final int BURN_TIME = 2;
    private static final int BURN_DURATION = 3;

    public FruxSmelterBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.FRUX_SMELTER_BLOCK_ENTITY.get(), pos, state, 3, 4);
    }

    @Override
    protected void tick() {
        // Lit fuel burns down every tick, even when nothing is left to smelt.
        if (data.get(BURN_TIME) > 0) {
            data.set(BURN_TIME, data.get(BURN_TIME) - 1);
        }
        ItemStack input = items.getItem(FruxSmelterContainer.INPUT);
        SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        Optional<RecipeHolder<SmeltingRecipe>> recipe = input.isEmpty() ? Optional.empty()
                : level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, recipeInput, level);
        ItemStack result = recipe.map(r -> r.value().assemble(recipeInput, level.registryAccess())).orElse(ItemStack.EMPTY);
        boolean canSmelt = !result.isEmpty() && fits(FruxSmelterContainer.OUTPUT, result);

        // New fuel is lit only when the last has burnt out and there is something to smelt.
        if (data.get(BURN_TIME) == 0 && canSmelt) {
            ItemStack fuel = items.getItem(FruxSmelterContainer.FUEL);
            // This is the burn time in ticks, and 0 for anything that is not fuel, so a non-fuel
            // item in the slot is never used up. Coal gives 1600: with a 200-tick recipe, one coal
            // is lit on the first tick and makes 8 results. The next coal is lit on tick 1601, as
            // the counter reaches 0, with no idle tick in between.
            int burnTime = ForgeHooks.getBurnTime(fuel, RecipeType.SMELTING);
            if (burnTime > 0) {
                data.set(BURN_TIME, burnTime);
                data.set(BURN_DURATION, burnTime);
                fuel.shrink(1);
            }
        }

        if (data.get(BURN_TIME) > 0 && canSmelt) {
            // The maximum is read from the recipe every tick, so the bar scales to whatever is
            // smelting now.
            data.set(MAX_PROGRESS, recipe.get().value().getCookingTime());
            data.set(PROGRESS, data.get(PROGRESS) + 1);
            if (data.get(PROGRESS) >= data.get(MAX_PROGRESS)) {
                output(FruxSmelterContainer.OUTPUT, result);
                input.shrink(1);
                data.set(PROGRESS, 0);
            }
        } else {
            // Progress is lost, not paused, when the fuel runs out with none to replace it or when
            // the input stops matching.
            data.set(PROGRESS, 0);
        }
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zombiekingsquest.frux_smelter");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FruxSmelterContainer(containerId, playerInventory, items, data);
    }
}
