// Stand-in for Minecraft's Item: a kind of item with its stack size and behaviour hooks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;
    private final ItemAttributeModifiers attributeModifiers;
    String name = "item";

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.attributeModifiers = properties.attributeModifiers;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributeModifiers;
    }

    /**
     * Literal text of the name set by name(); Minecraft gives translatable text from the
     * description id.
     */
    public Component getDescription() {
        return Component.literal(name);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Host: names an item after its registry id, as the game's registries do. */
    public static void name(Object entry, String id) {
        if (entry instanceof Item item) {
            item.name = id;
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        int maxStackSize = 64;
        ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.EMPTY;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }
    }
}
