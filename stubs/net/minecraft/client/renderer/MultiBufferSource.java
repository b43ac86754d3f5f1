// Stand-in for Minecraft's MultiBufferSource (net.minecraft.client.renderer), with a host recorder.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** Host: per render type, each ended vertex as {x, y, z, u, v} (position through the pose), and notes. */
    final class Recording implements MultiBufferSource {
        public final Map<RenderType, List<float[]>> vertices = new LinkedHashMap<>();
        public final List<String> notes = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            List<float[]> out = vertices.computeIfAbsent(renderType, t -> new ArrayList<>());
            float[] v = new float[5];
            // The consumer keeps only position and texture coordinates; colour, overlay, light and
            // normal calls are dropped, whereas Minecraft's buffers write each of them into the
            // vertex.
            return new VertexConsumer() {
                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
                    v[0] = p.x;
                    v[1] = p.y;
                    v[2] = p.z;
                    return this;
                }

                @Override
                public VertexConsumer m_6122_(int r, int g, int b, int a) {
                    return this;
                }

                @Override
                public VertexConsumer m_7421_(float u, float w) {
                    v[3] = u;
                    v[4] = w;
                    return this;
                }

                @Override
                public VertexConsumer m_7122_(int u, int w) {
                    return this;
                }

                @Override
                public VertexConsumer m_85969_(int packedLight) {
                    return this;
                }

                @Override
                public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
                    return this;
                }

                @Override
                public void m_5752_() {
                    out.add(v.clone());
                }
            };
        }
    }
}
