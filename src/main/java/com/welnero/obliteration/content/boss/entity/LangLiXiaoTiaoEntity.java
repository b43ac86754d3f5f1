/*
 * Runs a tamable burrowing pet mob whose behaviour is a server-side state machine. The current
 * phase, burrow cell, grown flag and age are kept in synced entity data, so the client's animation
 * controller can follow the phase. Each server tick, m_8119_ ages and grows the mob, repairs its
 * attribute bases, drops invalid targets, pulls it back toward a distant owner, and then
 * dispatches on the phase. From idle it either swings a melee attack or sinks and reappears beside
 * its target for a stronger area strike. Cell entities mark where it sinks and reappears. Surface
 * searches find standable cells for teleports and burrows.
 */
package com.welnero.obliteration.content.boss.entity;

import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A GeckoLib animated tamable mob. The server drives phase changes; clients only read the synced
 * phase to pick an animation.
 */
public final class LangLiXiaoTiaoEntity extends TamableAnimal implements GeoEntity {
    /**
     * Phase ids are stored in the synced PHASE value. tickServerLogic and the animation controller
     * both switch on them, and any unknown value falls through to idle handling.
     */
    private static final int PHASE_IDLE = 0;
    private static final int PHASE_ATTACK = 1;
    private static final int PHASE_SKILL_START = 2;
    private static final int PHASE_UNDERGROUND = 3;
    private static final int PHASE_SKILL_END = 4;
    private static final int PHASE_ATTACK_2 = 5;

    /**
     * Tick counts are compared against phaseTicks, which restarts at 0 on each phase change. The
     * basic attack hits at tick 30 and ends at 38, the second attack hits at 14 and ends at 20,
     * the burrow wind-up lasts 10 ticks and emergence lasts 15.
     */
    private static final int ATTACK_DAMAGE_TICK = 30;
    private static final int ATTACK_TOTAL_TICKS = 38;
    private static final int ATTACK_2_DAMAGE_TICK = 14;
    private static final int ATTACK_2_TOTAL_TICKS = 20;
    private static final int SKILL_START_TICKS = 10;
    private static final int SKILL_END_TICKS = 15;

    /**
     * At 20 ticks per second, the slow lasts 4 seconds and attack 2 cannot recur for 4 seconds
     * after the burrow starts. Growth after 18000 ticks takes 15 minutes of server time.
     */
    private static final int ATTACK_2_SLOW_DURATION = 80;
    private static final int ATTACK_2_COOLDOWN_TICKS = 80;
    private static final int GROWTH_TICKS = 18000;

    /**
     * Static cells despawn after 60 ticks. A search radius of 2 makes every surface search scan a
     * 5 by 5 block of columns around its centre.
     */
    private static final int STATIC_CELL_LIFETIME = 60;
    private static final int SMALL_CELL_MOVE_INTERVAL = 10;
    private static final int BIG_CELL_MOVE_INTERVAL = 10;
    private static final int UNDERGROUND_MAX_DISTANCE = 8;
    private static final int SURFACE_CELL_SEARCH_RADIUS = 2;
    private static final int NORMAL_CELL_MAX_VERTICAL_DIFFERENCE = 1;
    private static final int ATTACK_2_MAX_VERTICAL_DIFFERENCE = 2;

    private static final double ATTACK_RANGE = 2.8D;
    private static final double ATTACK_2_TRIGGER_RANGE = 32.0D;
    private static final double ATTACK_2_TRIGGER_CHANCE = 0.35D;
    private static final double ATTACK_2_DAMAGE_MULTIPLIER = 1.55D;
    private static final double ATTACK_2_HITBOX_RANGE = 2.4D;
    private static final double ATTACK_2_VERTICAL_RANGE = 2.2D;
    private static final double TARGET_RANGE = 32.0D;
    private static final double ATTACK_HITBOX_RANGE = 1.55D;
    private static final double ATTACK_TARGET_HORIZONTAL_RANGE = 2.9D;
    private static final double ATTACK_TARGET_VERTICAL_RANGE = 2.0D;
    private static final double ATTACK_KNOCKBACK_STRENGTH = 0.9D;
    private static final double MOVEMENT_SPEED = 0.24D;
    /**
     * Squared so that it can be compared directly with squared entity distances without a square
     * root: the owner teleport triggers beyond 24 blocks, i.e. 576.
     */
    private static final double MAX_OWNER_DISTANCE_SQR = 24.0D * 24.0D;
    private static final float SMALL_MAX_HEALTH = 75.0F;
    private static final float BIG_MAX_HEALTH = 200.0F;
    private static final float SMALL_ATTACK_DAMAGE = 10.0F;
    private static final float BIG_ATTACK_DAMAGE = 20.0F;
    private static final float ARMOR = 10.0F;
    /**
     * Returned by m_6972_ once grown, in place of the entity type's default size.
     */
    private static final EntityDimensions GROWN_DIMENSIONS = EntityDimensions.m_20395_(0.9F, 1.45F);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");
    private static final RawAnimation ATTACK_2 = RawAnimation.begin().thenPlay("attack_2");
    private static final RawAnimation SKILL_START = RawAnimation.begin().thenPlay("skill_start");
    private static final RawAnimation SKILL_END = RawAnimation.begin().thenPlay("skill_end");

    /**
     * Items accepted by m_6898_ and by hand-feeding, together with the two fish strip items
     * checked in isMeatItem.
     */
    private static final Set<Item> MEAT_ITEMS = Set.of(
        Items.f_42579_,
        Items.f_42580_,
        Items.f_42485_,
        Items.f_42486_,
        Items.f_42581_,
        Items.f_42582_,
        Items.f_42658_,
        Items.f_42659_,
        Items.f_42697_,
        Items.f_42698_,
        Items.f_42526_,
        Items.f_42530_,
        Items.f_42527_,
        Items.f_42531_,
        Items.f_42528_,
        Items.f_42529_,
        Items.f_42583_
    );

    /**
     * Synced so the client sees the phase (for animation), the burrow cell, and the grown flag
     * (for size and name). Age is synced alongside them.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(LangLiXiaoTiaoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<BlockPos> BURROW_CELL = SynchedEntityData.m_135353_(LangLiXiaoTiaoEntity.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<Boolean> GROWN = SynchedEntityData.m_135353_(LangLiXiaoTiaoEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> AGE_TICKS = SynchedEntityData.m_135353_(LangLiXiaoTiaoEntity.class, EntityDataSerializers.f_135028_);

    /**
     * GeckoLib's per-instance animation state, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * phaseTicks counts ticks inside the current phase. damageAppliedThisAttack ensures each swing
     * deals damage once even though the damage check uses >=. activeCell is kept only in memory
     * and is not written to the save tag.
     */
    private int phaseTicks;
    private int attackCooldown;
    private int attack2Cooldown;
    private int undergroundMoveCooldown;
    private boolean damageAppliedThisAttack;
    private LangLiXuanTiaoCellEntity activeCell;

    public LangLiXiaoTiaoEntity(EntityType<? extends LangLiXiaoTiaoEntity> entityType, Level level) {
        super(entityType, level);
        this.m_21530_();
        this.f_21364_ = 10;
    }

    /**
     * Base attribute values for the small form. Grown values are applied later by
     * refreshCombatAttributes, so these only hold until growth.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, SMALL_MAX_HEALTH)
            .m_22268_(Attributes.f_22281_, SMALL_ATTACK_DAMAGE)
            .m_22268_(Attributes.f_22284_, ARMOR)
            .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED)
            .m_22268_(Attributes.f_22277_, TARGET_RANGE)
            .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Movement goals take priority from 1 (float) to 9 (look around), so sitting and following the
     * owner come before idle looking. Targeting retaliates for the owner first, then follows the
     * owner's attacks, then strikes back at its own attackers.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(3, new FollowOwnerGoal(this, 1.0D, 6.0F, 2.0F, false));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    /**
     * Registers the four synced values with their starting values: idle phase, the current
     * position as burrow cell, not grown, age 0.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PHASE, PHASE_IDLE);
        this.f_19804_.m_135372_(BURROW_CELL, m_20183_());
        this.f_19804_.m_135372_(GROWN, false);
        this.f_19804_.m_135372_(AGE_TICKS, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A dying mob clears its cell, movement and target every tick and skips all other logic,
        // including the cooldown countdowns below.
        if (m_21224_()) {
            cleanupDeathState();
            return;
        }

        // Order matters here. Growth runs before the attribute check so a freshly grown mob is not
        // rescaled twice. Invalid targets are cleared before the phase logic reads m_5448_.
        if (!m_9236_().f_46443_) {
            tickGrowth();
            refreshAttributesIfNeeded();
            LivingEntity target = m_5448_();
            if (target != null && !isValidCombatTarget(target)) {
                m_6710_(null);
            }
            // Owner teleport runs only for a tamed mob that is not ordered to sit and has no
            // target, so it never pulls the mob out of a fight.
            if (m_21824_() && !m_21827_() && m_5448_() == null) {
                tickOwnerTeleport();
            }
            tickServerLogic();
        }

        // Cooldowns count down on both logical sides. Only the server reads them, in tickIdlePhase
        // and shouldTriggerAttack2.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        if (this.attack2Cooldown > 0) {
            this.attack2Cooldown--;
        }
    }

    /**
     * Shared by the tick's death check and by m_6667_. It discards the live cell, halts navigation
     * and motion, and restores the two flags that burrowing turns on, so a corpse is never left
     * hidden or without collision.
     */
    private void cleanupDeathState() {
        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.m_6842_(false);
        this.f_19794_ = false;
        this.m_6710_(null);
    }

    /**
     * Age advances every server tick whether the mob is tamed or not, and is saved. Once it
     * reaches 18000 the mob grows: full heal to the grown maximum and a size refresh. The grown
     * flag stops this from running twice.
     */
    private void tickGrowth() {
        int ageTicks = getAgeTicks() + 1;
        setAgeTicks(ageTicks);
        if (!isGrown() && ageTicks >= GROWTH_TICKS) {
            setGrown(true);
            refreshCombatAttributes(true);
            this.m_6210_();
        }
    }

    /**
     * Runs every server tick. It repairs base values changed elsewhere, or still at the small
     * defaults after growth, by calling refreshCombatAttributes without a growth flag, which keeps
     * the health percentage.
     */
    private void refreshAttributesIfNeeded() {
        double expectedHealth = isGrown() ? BIG_MAX_HEALTH : SMALL_MAX_HEALTH;
        double expectedAttack = isGrown() ? BIG_ATTACK_DAMAGE : SMALL_ATTACK_DAMAGE;
        // Tolerance check so float rounding doesn't trigger a reset. Any of the three base values
        // drifting more than 0.001 from the current form's value resets all bases and rescales
        // health by ratio.
        if (Math.abs(m_21172_(Attributes.f_22276_) - expectedHealth) > 0.001D
            || Math.abs(m_21172_(Attributes.f_22281_) - expectedAttack) > 0.001D
            || Math.abs(m_21172_(Attributes.f_22284_) - ARMOR) > 0.001D) {
            refreshCombatAttributes(false);
        }
    }

    /**
     * Writes max health, attack and armor bases for the current form, then sets health. Growth and
     * forceGrowUp heal to the new maximum. Otherwise health keeps its ratio: 30 of 75 becomes
     * 30/75 × 200 = 80 for a grown mob. The result is clamped to between 1 and the new maximum.
     */
    private void refreshCombatAttributes(boolean growthTriggered) {
        float previousMaxHealth = this.m_21233_();
        float currentHealth = this.m_21223_();
        float newMaxHealth = isGrown() ? BIG_MAX_HEALTH : SMALL_MAX_HEALTH;
        setAttributeBase(Attributes.f_22276_, newMaxHealth);
        setAttributeBase(Attributes.f_22281_, isGrown() ? BIG_ATTACK_DAMAGE : SMALL_ATTACK_DAMAGE);
        setAttributeBase(Attributes.f_22284_, ARMOR);

        if (!growthTriggered && previousMaxHealth > 0.0F) {
            float healthRatio = currentHealth / previousMaxHealth;
            float scaledHealth = newMaxHealth * healthRatio;
            this.m_21153_(Math.max(1.0F, Math.min(newMaxHealth, scaledHealth)));
            return;
        }

        this.m_21153_(newMaxHealth);
    }

    /**
     * Missing attribute instances are skipped silently rather than failing.
     */
    private void setAttributeBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /**
     * Only fires beyond 24 blocks from the owner and never while underground. The result is
     * applied at the first success, not the closest one.
     */
    private void tickOwnerTeleport() {
        LivingEntity owner = m_269323_();
        if (owner == null || this.m_20280_(owner) <= MAX_OWNER_DISTANCE_SQR || isUnderground()) {
            return;
        }
        // Each of the 25 offsets around the owner is passed to findSurfaceCell, which searches its
        // own 5 by 5 area, so candidates can lie up to 4 blocks from the owner's column. The scan
        // runs in dx-major order from -2.
        BlockPos basePos = owner.m_20183_();
        for (int dx = -SURFACE_CELL_SEARCH_RADIUS; dx <= SURFACE_CELL_SEARCH_RADIUS; dx++) {
            for (int dz = -SURFACE_CELL_SEARCH_RADIUS; dz <= SURFACE_CELL_SEARCH_RADIUS; dz++) {
                BlockPos candidate = findSurfaceCell(basePos.m_7918_(dx, 0, dz));
                if (candidate != null && canTeleportTo(candidate)) {
                    this.m_7678_(candidate.m_123341_() + 0.5D, candidate.m_123342_(), candidate.m_123343_() + 0.5D, this.m_146908_(), this.m_146909_());
                    this.m_21573_().m_26573_();
                    return;
                }
            }
        }
    }

    /**
     * A teleport spot needs a support below (the m_60838_ check), empty collision at the spot and
     * above it, and support not in the checked block tag and not matching the second block-state
     * check. These are stricter than the plain cell rule in isValidCellPosition.
     */
    private boolean canTeleportTo(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState belowState = this.m_9236_().m_8055_(below);
        BlockState state = this.m_9236_().m_8055_(pos);
        BlockState aboveState = this.m_9236_().m_8055_(pos.m_7494_());
        return belowState.m_60838_(this.m_9236_(), below)
            && state.m_60812_(this.m_9236_(), pos).m_83281_()
            && aboveState.m_60812_(this.m_9236_(), pos.m_7494_()).m_83281_()
            && !belowState.m_204336_(BlockTags.f_13076_)
            && !belowState.m_278721_();
    }

    /**
     * Idle is the default branch, so any phase id outside 1–5 behaves as idle.
     */
    private void tickServerLogic() {
        switch (getPhase()) {
            case PHASE_ATTACK -> tickAttackPhase();
            case PHASE_SKILL_START -> tickSkillStartPhase();
            case PHASE_UNDERGROUND -> tickUndergroundPhase();
            case PHASE_SKILL_END -> tickSkillEndPhase();
            case PHASE_ATTACK_2 -> tickAttack2Phase();
            default -> tickIdlePhase();
        }
    }

    /**
     * Idle forces the hidden and no-collision flags off each tick, which undoes any leftover
     * burrow state.
     */
    private void tickIdlePhase() {
        this.m_6842_(false);
        this.f_19794_ = false;

        LivingEntity target = this.m_5448_();
        // A sitting mob keeps its target but does nothing with it.
        if (target == null || !isValidCombatTarget(target) || m_21827_()) {
            return;
        }

        faceTarget(target);
        // Attack 2 is rolled first, so at any range up to 32 blocks it can preempt a melee swing.
        // It needs both cooldowns to be zero.
        if (shouldTriggerAttack2(target)) {
            startAttack2Burrow(target);
            return;
        }
        boolean inAttackReach = canHitTarget(target);
        if (inAttackReach && this.attackCooldown <= 0) {
            startAttack();
            return;
        }
        // When in reach but still on melee cooldown, the mob just stands facing the target until
        // the cooldown ends.
        if (!inAttackReach) {
            startSurfaceChase(target);
        }
    }

    /**
     * Stops navigation so the mob stands still through the 38-tick swing.
     */
    private void startAttack() {
        setPhase(PHASE_ATTACK);
        this.phaseTicks = 0;
        this.damageAppliedThisAttack = false;
        this.m_21573_().m_26573_();
    }

    /**
     * Rolled once per idle tick with a 35% chance. After both cooldowns expire it therefore
     * usually fires within a few ticks when the target is within 32 horizontal blocks.
     */
    private boolean shouldTriggerAttack2(LivingEntity target) {
        if (this.attack2Cooldown > 0 || this.attackCooldown > 0 || target == null || !isValidCombatTarget(target)) {
            return false;
        }
        return getHorizontalDistance(target) <= ATTACK_2_TRIGGER_RANGE
            && this.f_19796_.m_188500_() < ATTACK_2_TRIGGER_CHANCE;
    }

    /**
     * Both cells must resolve before anything changes. Without a standable cell here or near the
     * target, it falls back to chasing on foot and no cooldown is spent.
     */
    private void startAttack2Burrow(LivingEntity target) {
        BlockPos currentCell = findSurfaceCell(m_20183_());
        BlockPos destination = findSurfaceCell(target.m_20183_());
        if (currentCell == null) {
            startSurfaceChase(target);
            return;
        }
        if (destination == null) {
            startSurfaceChase(target);
            return;
        }

        // Any previous live cell is discarded before the static marker is placed at the starting
        // cell.
        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }
        spawnStaticCell(currentCell);
        setBurrowCell(currentCell);
        setPhase(PHASE_SKILL_START);
        this.phaseTicks = 0;
        this.damageAppliedThisAttack = false;
        // The 80-tick cooldown starts now, at burrow time. It is 50 again by the time the 10-tick
        // wind-up and the 20-tick strike have both finished.
        this.attack2Cooldown = ATTACK_2_COOLDOWN_TICKS;
        this.m_21573_().m_26573_();
        faceTarget(target);
    }

    /**
     * Called when the wind-up ends. The destination is looked up again near the target's current
     * position, so a target that moved is still followed. If no cell is found, the mob gives up
     * and chases on foot.
     */
    private void emergeAttack2(LivingEntity target) {
        BlockPos destination = findSurfaceCell(target.m_20183_());
        if (destination == null) {
            startSurfaceChase(target);
            return;
        }

        setBurrowCell(destination);
        spawnStaticCell(destination);
        // Placed 0.01 above the cell's surface centre so it does not start inside its support
        // block.
        Vec3 emergePos = getBurrowCellCenter().m_82520_(0.0D, 0.01D, 0.0D);
        this.m_6034_(emergePos.f_82479_, emergePos.f_82480_, emergePos.f_82481_);
        this.m_6842_(false);
        this.f_19794_ = false;
        this.m_21573_().m_26573_();
        faceTarget(target);
        // The slow goes on as the mob reappears, 14 ticks before the damage lands, which makes it
        // harder for the target to leave the hitbox.
        applyAttack2Slow();

        setPhase(PHASE_ATTACK_2);
        this.phaseTicks = 0;
        this.damageAppliedThisAttack = false;
    }

    /**
     * The target is faced every tick. Damage lands once phaseTicks reaches 30, and the phase
     * returns to idle with a 20-tick melee cooldown at 38.
     */
    private void tickAttackPhase() {
        this.phaseTicks++;
        LivingEntity target = this.m_5448_();
        if (target != null) {
            faceTarget(target);
        }

        if (!this.damageAppliedThisAttack && this.phaseTicks >= ATTACK_DAMAGE_TICK) {
            applyAttackDamage();
            this.damageAppliedThisAttack = true;
        }

        // A cooldown of 20 after a 38-tick swing means at least 58 ticks between basic attack
        // starts.
        if (this.phaseTicks >= ATTACK_TOTAL_TICKS) {
            this.attackCooldown = 20;
            setPhase(PHASE_IDLE);
            this.phaseTicks = 0;
        }
    }

    /**
     * Same shape as the basic attack: one hit at tick 14, then idle at tick 20 with a 30-tick
     * melee cooldown.
     */
    private void tickAttack2Phase() {
        this.phaseTicks++;
        LivingEntity target = this.m_5448_();
        if (target != null) {
            faceTarget(target);
        }

        if (!this.damageAppliedThisAttack && this.phaseTicks >= ATTACK_2_DAMAGE_TICK) {
            applyAttack2Damage();
            this.damageAppliedThisAttack = true;
        }

        if (this.phaseTicks >= ATTACK_2_TOTAL_TICKS) {
            this.attackCooldown = 30;
            setPhase(PHASE_IDLE);
            this.phaseTicks = 0;
        }
    }

    /**
     * The main target is hit only if it is still valid and within reach. Knockback follows only
     * when m_6469_ reports the hit landed.
     */
    private void applyAttackDamage() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_() && isValidCombatTarget(target) && canHitTarget(target) && target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_))) {
            applyKnockbackTo(target);
        }

        // Splash damage to other valid targets around the entity; the main target was already handled above
        AABB hitBox = this.m_20191_().m_82377_(ATTACK_HITBOX_RANGE, 1.6D, ATTACK_HITBOX_RANGE);
        // Every valid target in the box is hit except the main target. The main target is skipped
        // here even if the reach check above failed, so it is never struck twice in one swing.
        List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, hitBox, this::isValidCombatTarget);
        for (LivingEntity living : hits) {
            if (living == target || !living.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_))) {
                continue;
            }
            applyKnockbackTo(living);
        }
    }

    private void applyKnockbackTo(LivingEntity target) {
        // The knockback direction points from the target back toward this mob. For example, a
        // delta of (3, 4) has length 5 and passes (-0.6, -0.8). Below 0.0001 blocks apart there is
        // no usable direction, so no knockback is applied.
        double deltaX = target.m_20185_() - this.m_20185_();
        double deltaZ = target.m_20189_() - this.m_20189_();
        double horizontalLength = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        if (horizontalLength < 0.0001D) {
            return;
        }

        target.m_147240_(ATTACK_KNOCKBACK_STRENGTH, -deltaX / horizontalLength, -deltaZ / horizontalLength);
    }

    /**
     * Only the current valid target is affected, with amplifier 1 for 80 ticks.
     */
    private void applyAttack2Slow() {
        LivingEntity target = this.m_5448_();
        if (target == null || !isValidCombatTarget(target)) {
            return;
        }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ATTACK_2_SLOW_DURATION, 1, false, false, true));
    }

    /**
     * No main target here: every valid combat target in a box widened by 2.4 horizontally and 2.2
     * vertically takes attack × 1.55. That is 15.5 for the small form (10) and 31 for the grown
     * form (20).
     */
    private void applyAttack2Damage() {
        float damage = (float) (m_21133_(Attributes.f_22281_) * ATTACK_2_DAMAGE_MULTIPLIER);
        AABB hitBox = this.m_20191_().m_82377_(ATTACK_2_HITBOX_RANGE, ATTACK_2_VERTICAL_RANGE, ATTACK_2_HITBOX_RANGE);
        List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, hitBox, this::isValidCombatTarget);
        for (LivingEntity living : hits) {
            if (!living.m_6469_(m_269291_().m_269333_(this), damage)) {
                continue;
            }
            applyKnockbackTo(living);
        }
    }

    /**
     * Melee reach is measured separately: up to 2.9 blocks horizontally and 2 vertically. A target
     * 2 blocks away and 2.5 blocks higher is out of reach.
     */
    private boolean canHitTarget(LivingEntity target) {
        double horizontalDistance = getHorizontalDistance(target);
        double verticalDistance = Math.abs(target.m_20186_() - this.m_20186_());
        return horizontalDistance <= ATTACK_TARGET_HORIZONTAL_RANGE && verticalDistance <= ATTACK_TARGET_VERTICAL_RANGE;
    }

    /**
     * Enters the wind-up phase without spawning a cell, setting a burrow cell or starting a
     * cooldown.
     */
    private void startSkillStart() {
        setPhase(PHASE_SKILL_START);
        this.phaseTicks = 0;
        this.m_21573_().m_26573_();
    }

    /**
     * Returns the mob to idle on the surface, clearing the hidden and no-collision flags, and
     * paths to the target at the mob's movement speed. A null target leaves everything unchanged.
     */
    private void startSurfaceChase(LivingEntity target) {
        if (target == null) {
            return;
        }

        setPhase(PHASE_IDLE);
        this.phaseTicks = 0;
        this.m_6842_(false);
        this.f_19794_ = false;
        this.m_21573_().m_5624_(target, this.m_21133_(Attributes.f_22279_));
    }

    /**
     * After 10 ticks the mob either emerges next to a valid target or drops back to idle if the
     * target is gone.
     */
    private void tickSkillStartPhase() {
        this.phaseTicks++;
        if (this.phaseTicks >= SKILL_START_TICKS) {
            LivingEntity target = this.m_5448_();
            if (target == null || !isValidCombatTarget(target)) {
                setPhase(PHASE_IDLE);
                this.phaseTicks = 0;
                return;
            }
            emergeAttack2(target);
        }
    }

    /**
     * Snaps to the nearest cell, hides the mob, turns off collision and ensures a live cell
     * follows it. Without a cell it falls back to a surface chase.
     */
    private void enterUnderground() {
        BlockPos cellPos = findSurfaceCell(m_20183_());
        if (cellPos == null) {
            startSurfaceChase(this.m_5448_());
            return;
        }

        setPhase(PHASE_UNDERGROUND);
        this.phaseTicks = 0;
        this.undergroundMoveCooldown = 0;
        this.damageAppliedThisAttack = false;
        setBurrowCell(cellPos);
        this.m_146884_(getBurrowCellCenter());
        this.m_6842_(true);
        this.f_19794_ = true;
        ensureActiveCell();
    }

    /**
     * Underground does not last: on its first tick the phase goes back to idle, either directly or
     * through startSurfaceChase.
     */
    private void tickUndergroundPhase() {
        LivingEntity target = this.m_5448_();
        if (target == null || !isValidCombatTarget(target)) {
            setPhase(PHASE_IDLE);
            return;
        }

        startSurfaceChase(target);
    }

    /**
     * Ends burrowing by showing the mob, restoring collision, discarding the live cell and placing
     * the mob just above the stored burrow cell's surface.
     */
    private void startSkillEnd() {
        setPhase(PHASE_SKILL_END);
        this.phaseTicks = 0;
        this.m_6842_(false);
        this.f_19794_ = false;

        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }

        Vec3 emergePos = getBurrowCellCenter().m_82520_(0.0D, 0.01D, 0.0D);
        this.m_6034_(emergePos.f_82479_, emergePos.f_82480_, emergePos.f_82481_);
    }

    /**
     * Faces the target for 15 ticks, then returns to idle.
     */
    private void tickSkillEndPhase() {
        this.phaseTicks++;
        LivingEntity target = this.m_5448_();
        if (target != null) {
            faceTarget(target);
        }

        if (this.phaseTicks >= SKILL_END_TICKS) {
            setPhase(PHASE_IDLE);
            this.phaseTicks = 0;
        }
    }

    /**
     * Server only. An existing live cell is reused, so at most one live cell is kept per mob. The
     * new cell is linked to this mob, marked active and camouflaged, and placed at the burrow cell
     * centre.
     */
    private void ensureActiveCell() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (this.activeCell != null && this.activeCell.m_6084_()) {
            return;
        }
        LangLiXuanTiaoCellEntity cell = ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get().m_20615_(serverLevel);
        if (cell == null) {
            return;
        }
        cell.setPetOwner(this);
        cell.setActiveBossCell(true);
        cell.setCamouflageTexture(true);
        cell.m_146884_(getBurrowCellCenter());
        serverLevel.m_7967_(cell);
        this.activeCell = cell;
    }

    /**
     * Static cells are unlinked, uncamouflaged markers that despawn after 60 ticks. Positions that
     * fail the cell rules are skipped without spawning anything.
     */
    private void spawnStaticCell(BlockPos pos) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!isValidCellPosition(pos)) {
            return;
        }
        LangLiXuanTiaoCellEntity cell = ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get().m_20615_(serverLevel);
        if (cell == null) {
            return;
        }
        cell.setActiveBossCell(false);
        cell.setCamouflageTexture(false);
        cell.setDespawnAfterTicks(STATIC_CELL_LIFETIME);
        cell.m_146884_(getSurfaceCenter(pos));
        serverLevel.m_7967_(cell);
    }

    /**
     * Moves one block toward the target on each axis, diagonally if both differ. For example, a
     * target at +5, −3 gives a step of (+1, −1). The result must stay within 1 block vertically
     * and within 8 Manhattan distance.
     */
    private BlockPos chooseNextCell(LivingEntity target, BlockPos currentCell) {
        int deltaX = target.m_20183_().m_123341_() - currentCell.m_123341_();
        int deltaZ = target.m_20183_().m_123343_() - currentCell.m_123343_();
        int stepX = Integer.compare(deltaX, 0);
        int stepZ = Integer.compare(deltaZ, 0);

        BlockPos primary = currentCell.m_7918_(stepX, 0, stepZ);
        BlockPos resolvedPrimary = findSurfaceCell(primary, currentCell, NORMAL_CELL_MAX_VERTICAL_DIFFERENCE);
        if (resolvedPrimary != null && currentCell.m_123333_(resolvedPrimary) <= UNDERGROUND_MAX_DISTANCE && canStandOn(resolvedPrimary)) {
            return resolvedPrimary;
        }

        // If the direct step fails, the four horizontal neighbours are tried in Direction.Plane
        // order and the first valid one wins. If none is valid, the current cell is returned,
        // meaning no move.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos candidate = findSurfaceCell(currentCell.m_121945_(direction), currentCell, NORMAL_CELL_MAX_VERTICAL_DIFFERENCE);
            if (candidate != null && currentCell.m_123333_(candidate) <= UNDERGROUND_MAX_DISTANCE && canStandOn(candidate)) {
                return candidate;
            }
        }

        return currentCell;
    }

    /**
     * Unconstrained search: with no reference position the vertical limit is never applied.
     */
    private BlockPos findSurfaceCell(BlockPos rawPos) {
        return findSurfaceCell(rawPos, null, Integer.MAX_VALUE);
    }

    /**
     * True only when a cell exists here and the chosen next cell differs from it and is a valid
     * position.
     */
    private boolean canStartUndergroundChase(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        BlockPos currentCell = findSurfaceCell(m_20183_());
        if (currentCell == null) {
            return false;
        }

        BlockPos nextCell = chooseNextCell(target, currentCell);
        return nextCell != null
            && !nextCell.equals(currentCell)
            && isValidCellPosition(nextCell);
    }

    /**
     * Returns the valid cell closest to rawPos by squared distance among up to 25 columns, or null
     * if none qualify. On equal distances the first found wins: dx from −2, then dz from −2.
     */
    private BlockPos findSurfaceCell(BlockPos rawPos, BlockPos referencePos, int maxVerticalDifference) {
        BlockPos bestCell = null;
        double bestDistance = Double.MAX_VALUE;

        for (int dx = -SURFACE_CELL_SEARCH_RADIUS; dx <= SURFACE_CELL_SEARCH_RADIUS; dx++) {
            for (int dz = -SURFACE_CELL_SEARCH_RADIUS; dz <= SURFACE_CELL_SEARCH_RADIUS; dz++) {
                BlockPos columnPos = rawPos.m_7918_(dx, 0, dz);
                BlockPos candidate = findSurfaceCellInColumn(columnPos, rawPos, referencePos, maxVerticalDifference);
                if (candidate == null) {
                    continue;
                }

                double distance = candidate.m_123331_(rawPos);
                if (bestCell == null || distance < bestDistance) {
                    bestCell = candidate;
                    bestDistance = distance;
                }
            }
        }

        return bestCell;
    }

    /**
     * Checks support heights from one above the heightmap top down to two below it: four heights,
     * giving cell Y values from topY+2 down to topY−1. For topY 64, cells 66 down to 63 are tried.
     */
    private BlockPos findSurfaceCellInColumn(BlockPos columnPos, BlockPos rawPos, BlockPos referencePos, int maxVerticalDifference) {
        // The heightmap ignores leaves, so treetops do not count as the surface and cells under
        // foliage can still be found.
        int topY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, columnPos.m_123341_(), columnPos.m_123343_());
        BlockPos bestCell = null;
        double bestDistance = Double.MAX_VALUE;

        for (int y = topY + 1; y >= topY - 2; y--) {
            BlockPos supportPos = new BlockPos(columnPos.m_123341_(), y, columnPos.m_123343_());
            BlockPos cellPos = supportPos.m_7494_();
            if (!isValidCellPosition(cellPos)) {
                continue;
            }
            // The vertical limit only applies when a reference cell is given, as from
            // chooseNextCell.
            if (referencePos != null && Math.abs(cellPos.m_123342_() - referencePos.m_123342_()) > maxVerticalDifference) {
                continue;
            }

            // Distance is measured to rawPos, not to the column, so in flat terrain the cell at
            // rawPos's own height wins over higher or lower ones.
            double distance = cellPos.m_123331_(rawPos);
            if (bestCell == null || distance < bestDistance) {
                bestCell = cellPos;
                bestDistance = distance;
            }
        }

        return bestCell;
    }

    private boolean canStandOn(BlockPos pos) {
        return isValidCellPosition(pos);
    }

    /**
     * A cell needs solid support below and empty collision shapes for both its own block and the
     * block above, giving two blocks of room.
     */
    private boolean isValidCellPosition(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        BlockState aboveState = this.m_9236_().m_8055_(pos.m_7494_());
        return isValidSurfaceSupport(pos.m_7495_())
            && state.m_60812_(this.m_9236_(), pos).m_83281_()
            && aboveState.m_60812_(this.m_9236_(), pos.m_7494_()).m_83281_();
    }

    /**
     * The support must not be air and must pass the m_60838_ check on its state.
     */
    private boolean isValidSurfaceSupport(BlockPos pos) {
        BlockState blockState = this.m_9236_().m_8055_(pos);
        return !blockState.m_60795_()
            && blockState.m_60838_(this.m_9236_(), pos);
    }

    /**
     * Yaw comes from the angle of the horizontal offset converted from radians to degrees, minus
     * 90 for the game's facing convention. Body and head yaw are set too, so the model turns at
     * once.
     */
    private void faceTarget(LivingEntity target) {
        Vec3 delta = target.m_20182_().m_82546_(this.m_20182_());
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private double getHorizontalDistance(LivingEntity target) {
        double x = this.m_20185_() - target.m_20185_();
        double z = this.m_20189_() - target.m_20189_();
        return Math.sqrt(x * x + z * z);
    }

    /**
     * Rejects dead or missing entities, itself, any mob of this type, its owner, tamables owned by
     * its owner or by itself, and players for which m_5833_ is true. Tamables with no owner are
     * not excluded by the ownership rule, which also keeps an untamed mob from matching null
     * owners.
     */
    private boolean isValidCombatTarget(LivingEntity target) {
        if (target == null || !target.m_6084_() || target == this) {
            return false;
        }
        if (target instanceof LangLiXiaoTiaoEntity) {
            return false;
        }

        LivingEntity owner = m_269323_();
        if (target == owner) {
            return false;
        }

        if (target instanceof TamableAnimal tamableTarget) {
            LivingEntity targetOwner = tamableTarget.m_269323_();
            if (targetOwner != null && (targetOwner == owner || targetOwner == this)) {
                return false;
            }
        }

        if (target instanceof Player player && player.m_5833_()) {
            return false;
        }

        return true;
    }

    /**
     * Underground is read from the synced phase, so clients and servers agree. While it holds,
     * damage is refused and travel is frozen.
     */
    public boolean isUnderground() {
        return getPhase() == PHASE_UNDERGROUND;
    }

    public boolean isGrown() {
        return this.f_19804_.m_135370_(GROWN);
    }

    public void setGrown(boolean grown) {
        this.f_19804_.m_135381_(GROWN, grown);
    }

    /**
     * When the synced grown flag changes, dimensions are refreshed on each side so the size from
     * m_6972_ applies without waiting for other updates.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (GROWN.equals(key)) {
            this.m_6210_();
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        if (isGrown()) {
            return GROWN_DIMENSIONS;
        }
        return super.m_6972_(pose);
    }

    public int getAgeTicks() {
        return this.f_19804_.m_135370_(AGE_TICKS);
    }

    public void setAgeTicks(int ageTicks) {
        this.f_19804_.m_135381_(AGE_TICKS, ageTicks);
    }

    public BlockPos getBurrowCell() {
        return this.f_19804_.m_135370_(BURROW_CELL);
    }

    /**
     * Every write goes through the synced data, so the client can place the burrow cell too.
     */
    public void setBurrowCell(BlockPos pos) {
        this.f_19804_.m_135381_(BURROW_CELL, pos.m_7949_());
    }

    public Vec3 getBurrowCellCenter() {
        return getSurfaceCenter(getBurrowCell());
    }

    /**
     * The height is the support's own Y plus the top of its collision shape, plus 0.02. A full
     * block at Y 63 gives 64.02, and a support whose shape tops out at 0.5 gives 63.52. X and Z
     * sit at the block's centre.
     */
    private Vec3 getSurfaceCenter(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState belowState = this.m_9236_().m_8055_(below);
        VoxelShape shape = belowState.m_60812_(this.m_9236_(), below);
        double topOffset = shape.m_83281_() ? 0.0D : shape.m_83297_(Direction.Axis.Y);
        return new Vec3(pos.m_123341_() + 0.5D, below.m_123342_() + topOffset + 0.02D, pos.m_123343_() + 0.5D);
    }

    private int getPhase() {
        return this.f_19804_.m_135370_(PHASE);
    }

    private void setPhase(int phase) {
        this.f_19804_.m_135381_(PHASE, phase);
    }

    /**
     * A custom name wins. Otherwise the translation key depends on the grown flag, so the name
     * changes at growth.
     */
    @Override
    public Component m_7755_() {
        if (this.m_8077_()) {
            return this.m_7770_();
        }
        return Component.m_237115_(isGrown()
            ? "entity.welnero_obliteration.lang_li_da_tiao"
            : "entity.welnero_obliteration.lang_li_xiao_tiao");
    }

    /**
     * Refuses all damage while underground and rejects two specific damage types, returning false
     * as if no hit occurred.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isUnderground()) {
            return false;
        }
        if (source.m_276093_(DamageTypes.f_268722_)
            || source.m_276093_(DamageTypes.f_268612_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Clears burrow state before the parent death handling runs.
     */
    @Override
    public void m_6667_(DamageSource source) {
        cleanupDeathState();
        super.m_6667_(source);
    }

    /**
     * Marks one damage type as invulnerable on top of whatever the parent rejects.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        return source.m_276093_(DamageTypes.f_268612_) || super.m_6673_(source);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    /**
     * While underground, velocity is overwritten and the parent travel logic is skipped, so the
     * mob stays at its burrow cell.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (isUnderground()) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        super.m_7023_(travelVector);
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return isMeatItem(stack);
    }

    /**
     * Empty stacks are rejected first. After that, the fixed item set or either fish strip counts.
     */
    private boolean isMeatItem(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        if (MEAT_ITEMS.contains(stack.m_41720_())) {
            return true;
        }
        return stack.m_41720_() == ModItems.LANG_LI_FISH_STRIP.get()
            || stack.m_41720_() == ModItems.COOKED_LANG_LI_FISH_STRIP.get();
    }

    /**
     * Branches are checked in order: owner sneaking toggles sit or follow, an untamed mob can be
     * tamed with the checked item, and the owner can heal a hurt mob with meat. Each branch
     * changes state only on the server and returns the side-dependent success result on both
     * sides.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Toggling clears navigation and the target so a mob told to stay stops at once. The
        // action-bar message uses the display name, which reflects the grown state.
        if (m_21824_() && m_21830_(player) && player.m_36341_()) {
            if (!m_9236_().f_46443_) {
                boolean shouldSit = !m_21827_();
                m_21839_(shouldSit);
                this.m_21573_().m_26573_();
                this.m_6710_(null);
                player.m_5661_(Component.m_237110_(
                    shouldSit
                        ? "message.welnero_obliteration.lang_li_follow_state.stay"
                        : "message.welnero_obliteration.lang_li_follow_state.follow",
                    m_7755_()
                ), true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }

        // Taming always succeeds on the first use. The mob is set to follow, not sit, and the
        // stack shrinks unless the player's abilities flag is set.
        if (!m_21824_() && stack.m_150930_(Items.f_42419_)) {
            if (!m_9236_().f_46443_) {
                m_21828_(player);
                m_21839_(false);
                this.m_6710_(null);
                // Event byte 7 is broadcast to clients tracking this mob.
                m_9236_().m_7605_(this, (byte) 7);
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }

        // Healing only applies below max health, so food is not used up on a healthy mob. Each
        // item restores 8 health.
        if (m_21824_() && m_21830_(player) && isMeatItem(stack) && this.m_21223_() < this.m_21233_()) {
            if (!m_9236_().f_46443_) {
                this.m_5634_(8.0F);
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }

        return super.m_6071_(player, hand);
    }

    /**
     * The extra item drop only happens for untamed mobs.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        if (!m_21824_()) {
            this.m_19983_(new ItemStack(ModItems.INK_TREASURE.get()));
        }
    }

    @Override
    public boolean m_6125_() {
        return !m_21824_();
    }

    /**
     * No offspring is produced for this mob.
     */
    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    /**
     * Saves phase state, cooldowns, growth and burrow cell. The live cell reference is not stored,
     * so a reloaded mob spawns a new one when ensureActiveCell next runs.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", getPhase());
        tag.m_128405_("PhaseTicks", this.phaseTicks);
        tag.m_128405_("AttackCooldown", this.attackCooldown);
        tag.m_128405_("Attack2Cooldown", this.attack2Cooldown);
        tag.m_128405_("UndergroundMoveCooldown", this.undergroundMoveCooldown);
        tag.m_128379_("DamageAppliedThisAttack", this.damageAppliedThisAttack);
        tag.m_128379_("Grown", isGrown());
        tag.m_128405_("AgeTicks", getAgeTicks());
        tag.m_128405_("BurrowCellX", getBurrowCell().m_123341_());
        tag.m_128405_("BurrowCellY", getBurrowCell().m_123342_());
        tag.m_128405_("BurrowCellZ", getBurrowCell().m_123343_());
    }

    /**
     * Missing keys read as 0 or false, so a tag without burrow data restores the burrow cell to
     * 0,0,0 and the phase to idle.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setPhase(tag.m_128451_("Phase"));
        this.phaseTicks = tag.m_128451_("PhaseTicks");
        this.attackCooldown = tag.m_128451_("AttackCooldown");
        this.attack2Cooldown = tag.m_128451_("Attack2Cooldown");
        this.undergroundMoveCooldown = tag.m_128451_("UndergroundMoveCooldown");
        this.damageAppliedThisAttack = tag.m_128471_("DamageAppliedThisAttack");
        setGrown(tag.m_128471_("Grown"));
        setAgeTicks(tag.m_128451_("AgeTicks"));
        setBurrowCell(new BlockPos(tag.m_128451_("BurrowCellX"), tag.m_128451_("BurrowCellY"), tag.m_128451_("BurrowCellZ")));
        // Runs after the grown flag is restored so bases match the saved form. Health keeps its
        // ratio instead of being filled up.
        refreshCombatAttributes(false);
        this.m_6210_();
    }

    /**
     * Reads the synced phase on the client. Each phase maps to its animation with no transition
     * time, the underground phase stops animating, and idle loops.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 0, state -> switch (getPhase()) {
            case PHASE_ATTACK -> state.setAndContinue(ATTACK);
            case PHASE_SKILL_START -> state.setAndContinue(SKILL_START);
            case PHASE_UNDERGROUND -> PlayState.STOP;
            case PHASE_SKILL_END -> state.setAndContinue(SKILL_END);
            case PHASE_ATTACK_2 -> state.setAndContinue(ATTACK_2);
            default -> state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Uses Forge's spawn packet so a modded entity can be created on the client.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Does nothing if already grown. The age is set to the threshold so later ticks stay past it,
     * and the mob heals to the grown maximum.
     */
    public void forceGrowUp() {
        if (!isGrown()) {
            setAgeTicks(GROWTH_TICKS);
            setGrown(true);
            refreshCombatAttributes(true);
            this.m_6210_();
        }
    }
}
