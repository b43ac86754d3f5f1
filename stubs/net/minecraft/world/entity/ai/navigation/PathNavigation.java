// Stand-in for Minecraft's PathNavigation: walks straight toward the entity it was sent to, at the
// mob's movement speed times the speed modifier, each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Moves the mob straight at its target each tick, with no height change or obstacles, and stops
 * within one block. Unlike Minecraft, it plans no path, so moveTo always reports success.
 */
public class PathNavigation {
    private final Mob mob;
    private Entity goal;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speedModifier) {
        this.goal = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        goal = null;
    }

    public boolean isDone() {
        return goal == null;
    }

    public void tick() {
        if (goal == null) {
            return;
        }
        double dx = goal.m_20185_() - mob.m_20185_();
        double dz = goal.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (goal.isRemoved() || distance < 1.0D) {
            goal = null;
            return;
        }
        double step = Math.min(distance, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        mob.m_6034_(mob.m_20185_() + dx / distance * step, mob.m_20186_(), mob.m_20189_() + dz / distance * step);
    }
}
