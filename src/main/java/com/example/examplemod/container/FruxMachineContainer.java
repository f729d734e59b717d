package com.example.examplemod.container;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * What both Frux machine menus share: the machine's slots come first and the player's inventory
 * after them, and the machine's progress travels as data slots (index 0 progress, 1 its maximum).
 */
public abstract class FruxMachineContainer extends AbstractContainerMenu {
    protected final Container machine;
    protected final ContainerData data;

    protected FruxMachineContainer(MenuType<?> type, int containerId, Container machine, ContainerData data) {
        super(type, containerId);
        this.machine = machine;
        this.data = data;
        // Each data value is synced to the client's menu. The client's SimpleContainerData must
        // have the same count.
        addDataSlots(data);
    }

    /** The output slot only takes items out; the machine alone puts results in. */
    protected Slot outputSlot(int index, int x, int y) {
        return new Slot(machine, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        };
    }

    /** Three rows of inventory from the given top, then the hotbar 2px below them. */
    protected void addPlayerInventory(Inventory inventory, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices run from 9 to 35, with slots 18 px apart. For example,
                // row 1, column 2 is index 20 at x 44, y top + 18.
                addSlot(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar, indices 0 to 8, sits at top + 56: three rows of 18 make 54, plus a 2 px
            // gap.
            addSlot(new Slot(inventory, col, 8 + col * 18, top + 56));
        }
    }

    /** The progress in pixels of the bar's 22-pixel interior, 0 while idle. */
    public int getScaledProgress() {
        int progress = data.get(0);
        int maxProgress = data.get(1);
        // For example, 50 of 100 gives 11 px. The zero checks avoid dividing by zero before any
        // data has arrived.
        return maxProgress != 0 && progress != 0 ? progress * 22 / maxProgress : 0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Indices below the machine's size are the machine's slots, because subclasses add them
        // before the player inventory.
        int machineSlots = machine.getContainerSize();
        // A machine slot empties into the player's inventory, hotbar first; an inventory slot
        // goes into the machine, where the output slot refuses it.
        boolean moved = index < machineSlots
                ? moveItemStackTo(stack, machineSlots, slots.size(), true)
                : moveItemStackTo(stack, 0, machineSlots, false);
        // Returning EMPTY when nothing moved stops the repeated shift-click move.
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Runs only after the slot is updated, so take effects see the moved result.
        slot.onTake(player, stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return machine.stillValid(player);
    }
}
