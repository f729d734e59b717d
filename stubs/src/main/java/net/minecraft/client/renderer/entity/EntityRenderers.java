// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers: one renderer provider and renderer per entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    /**
     * Minecraft builds renderers from providers on resource reload; here re-registering drops the
     * cached renderer so get rebuilds it.
     */
    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    // Host-only: the type's renderer, created on first use; null when none is registered.
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<? super T> get(EntityType<? extends T> type) {
        EntityRenderer<?> renderer = RENDERERS.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = PROVIDERS.get(type);
            if (provider == null) {
                return null;
            }
            renderer = provider.create(new EntityRendererProvider.Context());
            RENDERERS.put(type, renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }
}
