// Stand-in for Minecraft's RegistryAccess: data-driven entries answer when their JSON is on the class path.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Holder.Reference<?>> holders = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        String folder = registryKey.location().getPath();
        return key -> (Holder.Reference<T>) holders.computeIfAbsent(key, k -> {
            String file = "data/" + k.location().getNamespace() + "/" + folder + "/" + k.location().getPath() + ".json";
            if (RegistryAccess.class.getClassLoader().getResource(file) == null) {
                throw new IllegalStateException("Missing element " + k.location() + " of registry " + folder);
            }
            // Entries hold a blank Enchantment or bare Object, not values decoded from the JSON as
            // in Minecraft.
            return new Holder.Reference<>((ResourceKey<Object>) k, folder.equals("enchantment") ? new Enchantment() : new Object());
        });
    }
}
