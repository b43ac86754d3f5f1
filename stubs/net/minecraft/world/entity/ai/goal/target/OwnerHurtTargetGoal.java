// Stand-in for Minecraft's OwnerHurtTargetGoal: a tame animal targets whatever its owner hit.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends OwnerTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tamable) {
        super(tamable, LivingEntity::getLastHurtMob, LivingEntity::getLastHurtMobTimestamp);
    }
}
