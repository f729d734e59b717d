// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        // Stored but never read or sent to the client here, unlike Minecraft, which syncs these
        // values.
        dataSlots.add(data);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Host: a click on a slot; only shift-clicks move items in the stand-in. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        }
    }

    /** Moves the stack into slots start..end-1: first onto matching stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack inSlot = slot.getItem();
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && !inSlot.isEmpty() && ItemStack.isSameItemSameComponents(inSlot, stack)
                        && inSlot.getCount() < limit) {
                    int amount = Math.min(stack.getCount(), limit - inSlot.getCount());
                    inSlot.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && inSlot.isEmpty() && slot.mayPlace(stack)) {
                    // Unlike Minecraft, which fills only the first empty slot it reaches, this
                    // keeps splitting the rest into further empty slots.
                    slot.set(stack.split(Math.min(stack.getCount(), limit)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
