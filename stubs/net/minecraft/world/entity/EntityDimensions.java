// Stand-in for Minecraft's EntityDimensions: width and height, giving the box around a position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    public AABB makeBoundingBox(Vec3 pos) {
        double half = width / 2.0D;
        return new AABB(pos.f_82479_ - half, pos.f_82480_, pos.f_82481_ - half, pos.f_82479_ + half, pos.f_82480_ + height, pos.f_82481_ + half);
    }
}
