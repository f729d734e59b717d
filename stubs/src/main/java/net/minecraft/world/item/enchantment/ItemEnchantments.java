// Stand-in for Minecraft's ItemEnchantments: the enchantments on one stack with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public void set(Holder<Enchantment> enchantment, int level) {
        // Keeps the higher level; the game's mutable set overwrites and drops levels under one.
        levels.merge(enchantment, level, Math::max);
    }

    public ItemEnchantments copy() {
        ItemEnchantments copy = new ItemEnchantments();
        copy.levels.putAll(levels);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }
}
