// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ENCHANTMENT_TABLE_USE = sound("block.enchantment_table.use");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = sound("ui.toast.challenge_complete");
    public static final SoundEvent EVOKER_PREPARE_SUMMON = sound("entity.evoker.prepare_summon");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = new Holder.Reference<>(
            new ResourceKey<>(ResourceLocation.withDefaultNamespace("sound_event"), ResourceLocation.withDefaultNamespace("entity.generic.explode")),
            sound("entity.generic.explode"));

    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
