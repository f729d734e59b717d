// Stand-in for Minecraft's MobEffectInstance: an effect with its duration and amplifier; the stand-in applies none.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    /**
     * All arguments are dropped; Minecraft keeps the duration and amplifier.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
    }
}
