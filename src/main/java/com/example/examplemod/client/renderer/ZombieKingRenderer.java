/*
 * Draws the zombie king using the vanilla zombie model and texture, with a slight, continuous size
 * pulse driven by the entity's tick count. The constructor bakes the standard zombie layer once.
 * On each frame, the render pipeline asks for the texture and applies scale before drawing.
 */
package com.example.examplemod.client.renderer;

import com.example.examplemod.boss.ZombieKingEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ZombieKingRenderer extends MobRenderer<ZombieKingEntity, ZombieModel<ZombieKingEntity>> {
    private static final ResourceLocation ZOMBIE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/zombie/zombie.png");

    public ZombieKingRenderer(EntityRendererProvider.Context context) {
        // The third argument is the shadow radius, 1.8 blocks.
        super(context, new ZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 1.8f);
    }

    @Override
    public ResourceLocation getTextureLocation(ZombieKingEntity entity) {
        // Every zombie king uses the same vanilla zombie texture, whatever the entity's state.
        return ZOMBIE_TEXTURE;
    }

    @Override
    protected void scale(ZombieKingEntity entity, PoseStack poseStack, float partialTicks) {
        // Slow breathing pulse of up to 2% around normal size
        float breathe = 1.0f + Mth.sin(entity.tickCount * 0.1f) * 0.02f;
        poseStack.scale(breathe, breathe, breathe);
    }

    @Override
    public void render(ZombieKingEntity entity, float entityYaw, float partialTick,
                      PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
