/*
 * Draws each cell entity as one flat textured square instead of a model. Four vertices in the
 * entity's local space form a quad 2.002 units on a side, and its UVs span the whole texture. The
 * texture lookup at the bottom picks one of two textures from the entity's camouflage flag on
 * every frame. The vertex helper writes the same colour, light and normal values for every corner.
 */
package com.welnero.obliteration.client.render;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoCellEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class LangLiXuanTiaoCellRenderer extends EntityRenderer<LangLiXuanTiaoCellEntity> {
    private static final ResourceLocation ACTIVE_TEXTURE =
            WelneroObliterationMod.id("textures/entity/fishcelll.png");
    private static final ResourceLocation STATIC_TEXTURE =
            WelneroObliterationMod.id("textures/entity/wordcell.png");

    public LangLiXuanTiaoCellRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(LangLiXuanTiaoCellEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // After this offset the corners run from -0.501 to 1.501 on both horizontal axes, a span
        // of 2.002, raised by 0.003 on the vertical axis.
        poseStack.m_85837_(-0.501, 0.003, -0.501);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // The render type is built from the texture lookup below, so a change in the camouflage
        // flag switches the texture on the next frame.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        // Corners go (0,0), (0,2.002), (2.002,2.002), (2.002,0) in x and z, with UVs following the
        // same pattern. UV (0,0) therefore lands on the offset origin corner and UV (1,1) on the
        // opposite corner.
        vertex(consumer, pose, normal, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, packedLight);
        vertex(consumer, pose, normal, 0.0F, 0.0F, 2.002F, 0.0F, 1.0F, packedLight);
        vertex(consumer, pose, normal, 2.002F, 0.0F, 2.002F, 1.0F, 1.0F, packedLight);
        vertex(consumer, pose, normal, 2.002F, 0.0F, 0.0F, 1.0F, 0.0F, packedLight);
        // The segment is closed before the super call, so the base renderer receives the pose
        // without the quad's offset.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float z,
            float u, float v, int packedLight) {
        // All four colour arguments are 255, the second pair is fixed at 0 and 10, and the
        // caller's packed light is reused. The vector (0, 1, 0) goes through the normal matrix, so
        // every corner gets identical values.
        consumer.m_252986_(pose, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_7122_(0, 10)
                .m_85969_(packedLight)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(LangLiXuanTiaoCellEntity entity) {
        return entity.usesCamouflageTexture() ? ACTIVE_TEXTURE : STATIC_TEXTURE;
    }
}
