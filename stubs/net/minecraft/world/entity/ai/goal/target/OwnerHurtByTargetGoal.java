// Stand-in for Minecraft's OwnerHurtByTargetGoal: a tame animal targets whoever hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tamable) {
        super(tamable);
        this.tamable = tamable;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.m_269323_();
        if (!tamable.m_21824_() || tamable.m_21827_() || owner == null) {
            return false;
        }
        targetMob = owner.getLastHurtByMob();
        return owner.getLastHurtByMobTimestamp() != timestamp && canAttack(targetMob);
    }

    @Override
    public void start() {
        timestamp = tamable.m_269323_().getLastHurtByMobTimestamp();
        super.start();
    }
}
