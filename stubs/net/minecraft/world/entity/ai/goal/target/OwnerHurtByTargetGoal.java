// Stand-in for Minecraft's OwnerHurtByTargetGoal: a tame animal targets whoever hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends OwnerTargetGoal {
    public OwnerHurtByTargetGoal(TamableAnimal tamable) {
        super(tamable, LivingEntity::getLastHurtByMob, LivingEntity::getLastHurtByMobTimestamp);
    }
}
