// Stand-in for Forge's LivingKnockBackEvent: knockback about to be applied; cancelling prevents it.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingKnockBackEvent extends Event {
    private final LivingEntity entity;
    /**
     * Final here, unlike Forge's event, whose setStrength, setRatioX and setRatioZ let a listener
     * change the knockback.
     */
    private final float strength;
    private final double ratioX;
    private final double ratioZ;

    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) {
        this.entity = entity;
        this.strength = strength;
        this.ratioX = ratioX;
        this.ratioZ = ratioZ;
    }

    public LivingEntity getEntity() { return entity; }
    public float getStrength() { return strength; }
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
}
