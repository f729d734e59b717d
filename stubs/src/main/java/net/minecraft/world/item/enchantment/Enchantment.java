// Stand-in for Minecraft's Enchantment: its data lives in JSON; entries are told apart by their holder.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
