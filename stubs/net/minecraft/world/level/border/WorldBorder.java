// Stand-in for Minecraft's WorldBorder: a square border around the centre.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WorldBorder {
    private double size = 5.9999968E7D;

    public void setSize(double size) {
        this.size = size;
    }

    public VoxelShape m_61946_() {
        return new VoxelShape(new AABB(-size / 2, Double.NEGATIVE_INFINITY, -size / 2, size / 2, Double.POSITIVE_INFINITY, size / 2));
    }
}
