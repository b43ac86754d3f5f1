// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

/**
 * Targets the last attacker. Unlike Minecraft's goal, it drops the classes to ignore, so attackers
 * of those classes are targeted too.
 */
public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
    }

    @Override
    public boolean canUse() {
        targetMob = mob.getLastHurtByMob();
        return mob.getLastHurtByMobTimestamp() != timestamp && canAttack(targetMob);
    }

    @Override
    public void start() {
        timestamp = mob.getLastHurtByMobTimestamp();
        super.start();
    }
}
