// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.renderer.entity): renderers per type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderDispatcher {
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        // The renderer is built once, here at registration, from an empty Context; Minecraft
        // rebuilds its renderers on each resource reload.
        RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
    }

    /** Host: draws the entity as a frame would (camera at the origin) and says what was drawn. */
    @SuppressWarnings("unchecked")
    public static List<String> render(Entity entity) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) RENDERERS.get(entity.getType());
        if (renderer == null) {
            return List.of("no renderer for " + EntityType.getKey(entity.getType()));
        }
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        // Light is fixed at full brightness and the partial tick at 1; Minecraft takes both from
        // the level and the frame.
        renderer.m_7392_(entity, entity.m_146908_(), 1.0F, poseStack, buffers, 0xF000F0);
        List<String> out = new ArrayList<>(List.of("renderer " + renderer.getClass().getSimpleName()));
        out.addAll(buffers.notes);
        buffers.vertices.forEach((type, vs) -> {
            float[] lo = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
            float[] hi = {-lo[0], -lo[0], -lo[0]};
            for (float[] v : vs) {
                for (int i = 0; i < 3; i++) {
                    lo[i] = Math.min(lo[i], v[i]);
                    hi[i] = Math.max(hi[i], v[i]);
                }
            }
            // Minecraft draws its missing-texture pattern for a texture that is not among the resources.
            String texture = type.texture() + (EntityRenderDispatcher.class.getClassLoader().getResource("assets/"
                    + type.texture().getNamespace() + "/" + type.texture().getPath()) == null ? " (missing texture)" : "");
            out.add(vs.isEmpty() ? "nothing drawn with " + texture : String.format(
                    "%s %s: %d vertices from (%.3f, %.3f, %.3f) to (%.3f, %.3f, %.3f)", type.name(), texture,
                    vs.size(), lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]));
        });
        if (buffers.vertices.isEmpty()) {
            out.add("nothing drawn");
        }
        // The dispatcher draws the shadow whatever the renderer did, unless the entity is invisible.
        out.add(renderer.f_114477_ > 0.0F && !entity.isInvisible() ? "shadow radius " + renderer.f_114477_ : "no shadow");
        return out;
    }
}
