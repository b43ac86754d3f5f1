// Stand-in for Minecraft's OwnerHurtTargetGoal: a tame animal targets whatever its owner hit.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tamable) {
        super(tamable);
        this.tamable = tamable;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.m_269323_();
        if (!tamable.m_21824_() || tamable.m_21827_() || owner == null) {
            return false;
        }
        targetMob = owner.getLastHurtMob();
        return owner.getLastHurtMobTimestamp() != timestamp && canAttack(targetMob);
    }

    @Override
    public void start() {
        timestamp = tamable.m_269323_().getLastHurtMobTimestamp();
        super.start();
    }
}
