// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: holds only the layer it was baked from.
package net.minecraft.client.model.geom;

public final class ModelPart {
    private final ModelLayerLocation layer;

    // Host-only: a part baked from the layer.
    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }

    // Host-only.
    public ModelLayerLocation layer() {
        return layer;
    }
}
