// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it stays alive; clears it on stop.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps a target only while it is alive, unlike Minecraft's TargetGoal, which also drops it when
 * it is out of follow range or unseen too long.
 */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    protected boolean canAttack(LivingEntity target) {
        return target != null && target.m_6084_() && target != mob && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void start() {
        mob.m_6710_(targetMob);
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
