// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a baked model part; the stand-in draws no models.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
