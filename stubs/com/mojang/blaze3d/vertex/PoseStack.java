// Stand-in for Minecraft's PoseStack (com.mojang.blaze3d.vertex): only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final ArrayDeque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85837_(double x, double y, double z) {
        m_85850_().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {
        m_85850_().pose.scale(x, y, z);
        if (x != y || y != z) {
            // Takes the exact cube root where Minecraft uses its approximate fast inverse cube
            // root, so normals may differ slightly.
            float k = (float) Math.cbrt(x * y * z);
            m_85850_().normal.scale(k / x, k / y, k / z);
        } else if (x < 0.0F) {
            m_85850_().normal.scale(-1.0F);
        }
    }

    /** Host: under its official name. */
    public void mulPose(Quaternionf rotation) {
        m_85850_().pose.rotate(rotation);
        m_85850_().normal.rotate(rotation);
    }

    public void m_85836_() {
        poses.addLast(new Pose(new Matrix4f(m_85850_().pose), new Matrix3f(m_85850_().normal)));
    }

    public void m_85849_() {
        poses.removeLast();
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Matrix4f m_252922_() {
            return pose;
        }

        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
