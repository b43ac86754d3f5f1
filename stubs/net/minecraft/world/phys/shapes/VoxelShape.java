// Stand-in for Minecraft's VoxelShape: one box in block space, or empty.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    /**
     * Holds one box or null for empty; Minecraft's shapes can join many boxes.
     */
    private final AABB box;

    public VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean m_83281_() {
        return box == null;
    }

    public AABB m_83215_() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }

    public double m_83297_(Direction.Axis axis) {
        if (box == null) {
            return Double.NEGATIVE_INFINITY;
        }
        return switch (axis) {
            case X -> box.maxX;
            case Y -> box.maxY;
            case Z -> box.maxZ;
        };
    }
}
