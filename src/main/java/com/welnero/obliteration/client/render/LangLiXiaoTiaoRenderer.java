/*
 * Draws one entity type with a GeckoLib model and skips it entirely while the entity reports being
 * underground. Otherwise it offsets and resizes the entity by growth stage inside its own pose
 * stack segment, then hands off to the GeckoLib render. The nested model class supplies fixed
 * geometry, texture and animation paths, the same for every instance.
 */
package com.welnero.obliteration.client.render;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class LangLiXiaoTiaoRenderer extends GeoEntityRenderer<LangLiXiaoTiaoEntity> {
    public LangLiXiaoTiaoRenderer(EntityRendererProvider.Context context) {
        super(context, new LangLiXiaoTiaoModel());
        this.f_114477_ = 0.2F;
    }

    @Override
    public void m_7392_(LangLiXiaoTiaoEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        // Returning before the first pose stack call means nothing is drawn and there is no
        // segment left to close.
        if (entity.isUnderground()) {
            return;
        }
        poseStack.m_85836_();
        // The same grown flag picks both values. A grown entity gets 0.06 on the vertical argument
        // and a factor of 1.3, while a young one gets 0.02 and 0.62. A grown entity is therefore
        // drawn about 2.1 times larger (1.3 / 0.62 ≈ 2.10).
        poseStack.m_85837_(0.0, entity.isGrown() ? 0.06 : 0.02, 0.0);
        float scale = entity.isGrown() ? 1.3F : 0.62F;
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    /**
     * Every method ignores the entity passed in, so all instances share the fish files, which are
     * also the files the other GeckoLib renderer uses.
     */
    private static final class LangLiXiaoTiaoModel extends GeoModel<LangLiXiaoTiaoEntity> {
        @Override
        public ResourceLocation getModelResource(LangLiXiaoTiaoEntity animatable) {
            return WelneroObliterationMod.id("geo/fish.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(LangLiXiaoTiaoEntity animatable) {
            return WelneroObliterationMod.id("textures/entity/fish.png");
        }

        @Override
        public ResourceLocation getAnimationResource(LangLiXiaoTiaoEntity animatable) {
            return WelneroObliterationMod.id("animations/fish.animation.json");
        }
    }
}
