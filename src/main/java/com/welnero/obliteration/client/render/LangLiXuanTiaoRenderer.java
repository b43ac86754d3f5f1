/*
 * Draws the main fish entity with a GeckoLib model that uses the same geometry, texture and
 * animation files as the other GeckoLib renderer, and hides it while underground. When it is
 * visible, its own pose stack segment applies a fixed lift of 0.15 and a uniform factor of 1.1
 * before GeckoLib draws it.
 */
package com.welnero.obliteration.client.render;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class LangLiXuanTiaoRenderer extends GeoEntityRenderer<LangLiXuanTiaoEntity> {
    public LangLiXuanTiaoRenderer(EntityRendererProvider.Context context) {
        super(context, new LangLiXuanTiaoModel());
        // The inherited field is set to 0.35 here, compared with 0.2 in the other GeckoLib
        // renderer.
        this.f_114477_ = 0.35F;
    }

    @Override
    public void m_7392_(LangLiXuanTiaoEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        // Returning before the pose stack is touched leaves no segment open.
        if (entity.isUnderground()) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 0.15, 0.0);
        // Unlike the other fish renderer, this factor does not depend on growth; it is 1.1 on all
        // three axes.
        poseStack.m_85841_(1.1F, 1.1F, 1.1F);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    private static final class LangLiXuanTiaoModel extends GeoModel<LangLiXuanTiaoEntity> {
        @Override
        public ResourceLocation getModelResource(LangLiXuanTiaoEntity animatable) {
            return WelneroObliterationMod.id("geo/fish.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(LangLiXuanTiaoEntity animatable) {
            return WelneroObliterationMod.id("textures/entity/fish.png");
        }

        @Override
        public ResourceLocation getAnimationResource(LangLiXuanTiaoEntity animatable) {
            return WelneroObliterationMod.id("animations/fish.animation.json");
        }
    }
}
