// Stand-in for Minecraft's SwordItem: a one-per-stack weapon of a tier.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    /**
     * The tier is dropped here. The game's sword keeps it.
     */
    public SwordItem(Tier tier, Properties properties) {
        super(properties.stacksTo(1));
    }

    /** The sword's own damage plus its tier's; the stand-in does not model attack speed. */
    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(Map.of(Attributes.ATTACK_DAMAGE,
                (double) (attackDamage + tier.getAttackDamageBonus())));
    }
}
