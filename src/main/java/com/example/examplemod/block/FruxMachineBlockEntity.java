package com.example.examplemod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What both Frux machines share: their slots, and the numbers their menus show (index 0 the
 * progress, 1 its maximum), worked on each server tick.
 */
public abstract class FruxMachineBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * getScaledProgress in the menu reads these same indices, 0 and 1.
     */
    protected static final int PROGRESS = 0;
    protected static final int MAX_PROGRESS = 1;

    protected final SimpleContainer items;
    protected final SimpleContainerData data;

    /**
     * slots and dataCount must equal the sizes the client menu creates, because slots and data
     * sync index by index. The mixer uses 26 and 2, the smelter 3 and 4.
     */
    protected FruxMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots, int dataCount) {
        super(type, pos, state);
        this.items = new SimpleContainer(slots);
        this.data = new SimpleContainerData(dataCount);
    }

    protected abstract void tick();

    /** Whether the output slot can take the result: it is empty, or the same item with room left. */
    protected boolean fits(int slot, ItemStack result) {
        ItemStack output = items.getItem(slot);
        // && binds tighter than ||. For example, with 60 in the slot, a result of 5 and a stack
        // limit of 64, 65 > 64 does not fit.
        return output.isEmpty() || ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    protected void output(int slot, ItemStack result) {
        ItemStack output = items.getItem(slot);
        if (output.isEmpty()) {
            // The slot gets a copy, so a later grow() on the slot never alters the result stack.
            items.setItem(slot, result.copy());
        } else {
            // grow() does not check the stack limit, so callers must pass fits() first.
            output.grow(result.getCount());
        }
    }
}
