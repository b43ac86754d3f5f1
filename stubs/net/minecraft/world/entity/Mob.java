// Stand-in for Minecraft's Mob: goals and targets, navigation, persistence, default loot table,
// interaction through mobInteract, and the shared spawn rule.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    /**
     * Armor toughness and attack knockback, which Minecraft's version also adds, are absent here.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    /** Minecraft's shared rule: a spawner always may; otherwise the block below must be a valid floor. */
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        BlockPos below = pos.m_7495_();
        return spawnType == MobSpawnType.SPAWNER || level.m_8055_(below).m_60838_(level, below);
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** Keeps the mob from despawning; the stand-in never despawns mobs. */
    public void m_21530_() {
    }

    protected ResourceLocation m_7582_() {
        ResourceLocation id = EntityType.getKey(getType());
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath());
    }

    @Override
    protected ResourceLocation getLootTable() {
        return m_7582_();
    }

    @Override
    protected void aiStep() {
        // Minecraft also runs the move, look and jump controls in this step; this stub does not.
        if (!m_9236_().f_46443_) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
        }
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) {
            return InteractionResult.PASS;
        }
        // Leashes, name tags and spawn eggs are not handled first here, as Minecraft does.
        InteractionResult result = m_6071_(player, hand);
        return result.consumesAction() ? result : super.m_6096_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
