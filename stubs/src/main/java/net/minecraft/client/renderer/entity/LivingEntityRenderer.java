// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer: applies scale and records the texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    // Host-only: the texture the last render asked for.
    public ResourceLocation lastTexture;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {
    }

    // The pose keeps the scale afterwards, so the caller can read it back.
    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        scale(entity, poseStack, partialTick);
        lastTexture = getTextureLocation(entity);
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
