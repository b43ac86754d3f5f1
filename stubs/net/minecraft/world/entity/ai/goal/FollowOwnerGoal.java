// Stand-in for Minecraft's FollowOwnerGoal: walks to the owner while farther than the start
// distance, until within the stop distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity candidate = tamable.m_269323_();
        if (candidate == null || candidate instanceof Player player && player.m_5833_() || tamable.m_21827_()
                || tamable.m_20280_(candidate) < startDistance * startDistance) {
            return false;
        }
        owner = candidate;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !tamable.m_21573_().isDone() && !tamable.m_21827_() && tamable.m_20280_(owner) > stopDistance * stopDistance;
    }

    @Override
    public void stop() {
        owner = null;
        tamable.m_21573_().m_26573_();
    }

    @Override
    public void tick() {
        // Minecraft also looks at the owner, repaths only every ten ticks and teleports once far
        // off; this stub only repaths each tick, and canFly goes unused.
        tamable.m_21573_().m_5624_(owner, speedModifier);
    }
}
