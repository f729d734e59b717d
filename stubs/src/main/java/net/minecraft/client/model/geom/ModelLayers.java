// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers: the vanilla layers the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation ZOMBIE =
            new ModelLayerLocation(ResourceLocation.withDefaultNamespace("zombie"), "main");

    private ModelLayers() {
    }
}
