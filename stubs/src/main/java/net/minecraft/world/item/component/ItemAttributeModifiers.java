// Stand-in for Minecraft's ItemAttributeModifiers: what an item adds to its holder's attributes in the main hand.
package net.minecraft.world.item.component;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record ItemAttributeModifiers(Map<Holder<Attribute>, Double> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(Map.of());

    /** Host: the amount added to the attribute while the item is held. */
    public double amount(Holder<Attribute> attribute) {
        return modifiers.getOrDefault(attribute, 0.0);
    }
}
