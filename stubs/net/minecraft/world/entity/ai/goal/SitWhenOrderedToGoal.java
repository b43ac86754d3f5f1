// Stand-in for Minecraft's SitWhenOrderedToGoal: a tame animal ordered to sit stops and sits.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return mob.m_21824_() && mob.m_21827_();
    }

    @Override
    public void start() {
        mob.m_21573_().m_26573_();
    }
}
