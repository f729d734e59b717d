// Stand-in for Minecraft's Inventory: a player's 36 slots, the selected one being the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    @Override
    public int getContainerSize() {
        // Counts only the 36 main slots; Minecraft also counts four armor slots and the offhand,
        // 41 in all.
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public ItemStack removeFromSelected(boolean fullStack) {
        ItemStack stack = getSelected();
        return stack.isEmpty() ? ItemStack.EMPTY : removeItem(selected, fullStack ? stack.getCount() : 1);
    }

    /** Merges into matching stacks, then takes free slots; false when some of the stack found no room. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /**
     * Literal text here; Minecraft gives translatable text.
     */
    public Component getDisplayName() {
        return Component.literal("Inventory");
    }

    /** Host: the inventory part of a player tick. */
    public void tick() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).inventoryTick(player.level(), player, i, i == selected);
        }
    }
}
