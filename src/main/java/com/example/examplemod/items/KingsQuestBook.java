/*
 * An item that keeps a one-time set of house coordinates in its custom data component and shows
 * them both in chat when used and in its tooltip. inventoryTick sets the data up the first time
 * the stack is in an inventory without custom data. updateBookWithCoordinates writes the
 * coordinates once, and hasCoordinates and getCoordinates read them back. The "hasCoordinates"
 * flag controls both writing and reading, so the book stays empty until something calls the update
 * method on an initialized stack.
 */
package com.example.examplemod.items;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class KingsQuestBook extends Item {

    public KingsQuestBook(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);

        // A missing custom data component is taken to mean the book has never been set up, so this
        // runs once per stack and then never again while the data exists.
        if (!stack.has(DataComponents.CUSTOM_DATA)) {
            initializeBook(stack);
        }
    }

    /**
     * Replaces the whole custom data tag with a new one, so calling it on a stack that already
     * holds coordinates would wipe them; it also sets the gold display name.
     */
    public static void initializeBook(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("initialized", true);
        tag.putBoolean("hasCoordinates", false);

        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("§6King's Quest Book"));
    }

    /**
     * Does nothing when the stack has no custom data yet, for example before its first inventory
     * tick, or when coordinates were already stored, so the first write wins: (10, 64, -20)
     * followed by (0, 0, 0) leaves 10, 64, -20.
     */
    public static void updateBookWithCoordinates(ItemStack stack, int x, int y, int z) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            // copyTag gives a separate tag, so the edits below only reach the stack through the
            // stack.set call at the end.
            CompoundTag tag = customData.copyTag();

            if (tag.getBoolean("hasCoordinates")) {
                return;
            }

            tag.putBoolean("hasCoordinates", true);
            tag.putInt("houseX", x);
            tag.putInt("houseY", y);
            tag.putInt("houseZ", z);

            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    /**
     * CompoundTag.getBoolean returns false for a missing key, so a stack without the flag counts
     * as having no coordinates.
     */
    public static boolean hasCoordinates(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            return customData.copyTag().getBoolean("hasCoordinates");
        }
        return false;
    }

    /**
     * Returns {x, y, z}, or null when there is no custom data or the flag is false; callers check
     * hasCoordinates first and still guard against null.
     */
    public static int[] getCoordinates(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag tag = customData.copyTag();
            if (tag.getBoolean("hasCoordinates")) {
                return new int[]{
                        tag.getInt("houseX"),
                        tag.getInt("houseY"),
                        tag.getInt("houseZ")
                };
            }
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Chat messages are sent only from the server side, so each use prints them once and not
        // twice.
        if (!level.isClientSide) {
            player.sendSystemMessage(Component.literal("§6=== King's Quest ==="));
            player.sendSystemMessage(Component.literal("§7The King's Assistant awaits you"));
            player.sendSystemMessage(Component.literal("§7in a small house hidden in the swamps."));
            player.sendSystemMessage(Component.literal(""));

            if (hasCoordinates(stack)) {
                int[] coords = getCoordinates(stack);
                if (coords != null) {
                    player.sendSystemMessage(Component.literal("§a=== Location Found! ==="));
                    player.sendSystemMessage(Component.literal("§fX: " + coords[0]));
                    player.sendSystemMessage(Component.literal("§fY: " + coords[1]));
                    player.sendSystemMessage(Component.literal("§fZ: " + coords[2]));
                }
            } else {
                player.sendSystemMessage(Component.literal("§e=== Location ==="));
                player.sendSystemMessage(Component.literal("§7Searching... Explore swamp biomes!"));
            }
        }

        // sidedSuccess reports success on the client and consume on the server, and the stack
        // itself is left unchanged.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);

        tooltip.add(Component.literal("§6A quest from the King"));
        tooltip.add(Component.literal("§7Right-click to read"));
        tooltip.add(Component.literal("§cCannot be dropped"));

        // The location line is added only after the coordinates are stored, so a new book shows
        // just the three fixed lines.
        if (hasCoordinates(stack)) {
            int[] coords = getCoordinates(stack);
            if (coords != null) {
                tooltip.add(Component.literal("§aLocation: " + coords[0] + ", " + coords[1] + ", " + coords[2]));
            }
        }
    }
}
