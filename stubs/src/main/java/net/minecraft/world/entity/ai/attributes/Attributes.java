// Stand-in for Minecraft's Attributes: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = attribute("max_health", 20.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = attribute("attack_damage", 2.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = attribute("movement_speed", 0.7);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = attribute("knockback_resistance", 0.0);
    public static final Holder<Attribute> ARMOR = attribute("armor", 0.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = attribute("attack_knockback", 0.0);
    public static final Holder<Attribute> STEP_HEIGHT = attribute("step_height", 0.6);
    public static final Holder<Attribute> FOLLOW_RANGE = attribute("follow_range", 32.0);

    /**
     * Direct holders, not registry entries as in Minecraft, so an attribute here has no registry
     * id.
     */
    private static Holder<Attribute> attribute(String name, double defaultValue) {
        return Holder.direct(new Attribute(name, defaultValue));
    }
}
