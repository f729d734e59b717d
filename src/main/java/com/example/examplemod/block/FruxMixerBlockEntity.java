/*
 * Each server tick rebuilds the 25-stack grid from the live slots and looks up a crafting recipe
 * for it. Progress lives in data value 0 and MIX_TIME in value 1, which the menu reads to draw its
 * bar. Any tick without a match, or without room in the output, starts the count again from zero.
 */
package com.example.examplemod.block;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.container.FruxMixerContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Crafts on its own: while the 5x5 grid matches a crafting recipe and the output can take the
 * result, the progress counts up; at the end the result goes out and each used slot gives one item.
 */
public class FruxMixerBlockEntity extends FruxMachineBlockEntity {
    /**
     * This is the number of ticks per result, five seconds at 20 ticks a second. At progress 50
     * the menu bar shows 50 * 22 / 100 = 11 pixels.
     */
    private static final int MIX_TIME = 100;

    public FruxMixerBlockEntity(BlockPos pos, BlockState state) {
        // There are 26 slots, the 25 grid slots plus the output, and two data values.
        super(ExampleMod.FRUX_MIXER_BLOCK_ENTITY.get(), pos, state, FruxMixerContainer.OUTPUT + 1, 2);
        data.set(MAX_PROGRESS, MIX_TIME);
    }

    @Override
    protected void tick() {
        // The list holds the container's own stacks, not copies, so shrinking them below takes the
        // ingredients out of the machine.
        List<ItemStack> grid = new ArrayList<>();
        for (int i = 0; i < FruxMixerContainer.OUTPUT; i++) {
            grid.add(items.getItem(i));
        }
        CraftingInput input = CraftingInput.of(5, 5, grid);
        ItemStack result = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(recipe -> recipe.value().assemble(input, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
        // Emptying a grid slot or filling the output part-way through loses all progress.
        if (result.isEmpty() || !fits(FruxMixerContainer.OUTPUT, result)) {
            data.set(PROGRESS, 0);
            return;
        }
        data.set(PROGRESS, data.get(PROGRESS) + 1);
        if (data.get(PROGRESS) >= MIX_TIME) {
            output(FruxMixerContainer.OUTPUT, result);
            // Every non-empty grid slot loses one item, whatever the recipe's shape.
            for (ItemStack stack : grid) {
                stack.shrink(1);
            }
            data.set(PROGRESS, 0);
        }
        // This marks the block entity as changed so the game saves it.
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zombiekingsquest.frux_mixer");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FruxMixerContainer(containerId, playerInventory, items, data);
    }
}
