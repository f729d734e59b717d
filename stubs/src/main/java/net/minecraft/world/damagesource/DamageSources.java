// Stand-in for Minecraft's DamageSources: makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) {
        return new DamageSource(player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob);
    }

    public DamageSource generic() {
        return new DamageSource(null);
    }
}
