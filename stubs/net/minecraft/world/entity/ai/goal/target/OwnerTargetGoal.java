// Stand-in for what Minecraft's OwnerHurtByTargetGoal and OwnerHurtTargetGoal share: a tame animal,
// not sitting, targets an entity its owner remembers, once for each new time the owner remembers it.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

abstract class OwnerTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private final Function<LivingEntity, LivingEntity> remembered;
    private final ToIntFunction<LivingEntity> rememberedAt;
    private int timestamp;

    OwnerTargetGoal(TamableAnimal tamable, Function<LivingEntity, LivingEntity> remembered, ToIntFunction<LivingEntity> rememberedAt) {
        super(tamable);
        this.tamable = tamable;
        this.remembered = remembered;
        this.rememberedAt = rememberedAt;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.m_269323_();
        if (!tamable.m_21824_() || tamable.m_21827_() || owner == null) {
            return false;
        }
        targetMob = remembered.apply(owner);
        return rememberedAt.applyAsInt(owner) != timestamp && canAttack(targetMob);
    }

    @Override
    public void start() {
        timestamp = rememberedAt.applyAsInt(tamable.m_269323_());
        super.start();
    }
}
