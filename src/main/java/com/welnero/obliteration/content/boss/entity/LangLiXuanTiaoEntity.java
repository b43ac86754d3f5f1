/*
 * Runs a burrowing boss mob whose server-side behaviour is a phase machine: m_8119_ picks the
 * nearest valid target, then tickServerLogic dispatches on the synced PHASE value to idle, melee,
 * burrow-and-emerge or recovery handlers, and the timed handlers count phaseTicks before moving
 * on. Surface cells are found by the findSurfaceCell methods scanning heightmap columns, and
 * LangLiXuanTiaoCellEntity markers are spawned there, one tracked as activeCell and others created
 * with setDespawnAfterTicks. The try920 mode swaps in scaled health, damage and armor from
 * ModCommonConfig; a static flag shared by every instance turns it on or off, and dianZhuiSummoned
 * forces it on. PHASE, BURROW_CELL and the try920 flag are synched entity data, so the GeckoLib
 * controller can pick animations from PHASE. Phase, counters, flags and burrow cell are saved to
 * and restored from NBT.
 */
package com.welnero.obliteration.content.boss.entity;

import com.welnero.obliteration.common.config.ModCommonConfig;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class LangLiXuanTiaoEntity extends Mob implements GeoEntity {
    /**
     * NBT key for dianZhuiSummoned, shared by m_7380_ and m_7378_ so writing and reading use the
     * same name.
     */
    private static final String DIAN_ZHUI_SUMMONED_KEY = "DianZhuiSummoned";

    /**
     * Values stored in the PHASE synched data; tickServerLogic and registerControllers both switch
     * on them, and any value not listed falls to their default branch, which is idle.
     */
    private static final int PHASE_IDLE = 0;
    private static final int PHASE_ATTACK = 1;
    private static final int PHASE_SKILL_START = 2;
    private static final int PHASE_UNDERGROUND = 3;
    private static final int PHASE_SKILL_END = 4;
    private static final int PHASE_ATTACK_2 = 5;

    /**
     * Measured in phaseTicks; the counter is incremented before it is compared, so damage lands on
     * the 30th handler call after startAttack and the phase ends on the 38th, leaving 8 calls of
     * recovery. The second attack uses 14 and 20 the same way.
     */
    private static final int ATTACK_DAMAGE_TICK = 30;
    private static final int ATTACK_TOTAL_TICKS = 38;
    private static final int ATTACK_2_DAMAGE_TICK = 14;
    private static final int ATTACK_2_TOTAL_TICKS = 20;
    /**
     * The burrow windup lasts 10 calls of tickSkillStartPhase before emergeAttack2 runs.
     */
    private static final int SKILL_START_TICKS = 10;
    private static final int SKILL_END_TICKS = 15;
    private static final int ATTACK_2_SLOW_DURATION = 80;

    /**
     * Set in startAttack2Burrow and counted down in m_8119_, so another burrow attack cannot begin
     * for 120 calls after one starts; static cells get the same number through
     * setDespawnAfterTicks.
     */
    private static final int ATTACK_2_COOLDOWN_TICKS = 120;
    private static final int STATIC_CELL_LIFETIME = 120;
    /**
     * UNDERGROUND_MAX_DISTANCE bounds the m_123333_ distance in chooseNextCell;
     * SURFACE_CELL_SEARCH_RADIUS of 2 makes findSurfaceCell scan a 5 by 5 block of columns.
     */
    private static final int UNDERGROUND_MAX_DISTANCE = 8;
    private static final int SURFACE_CELL_SEARCH_RADIUS = 2;
    private static final int NORMAL_CELL_MAX_VERTICAL_DIFFERENCE = 1;
    private static final int ATTACK_2_MAX_VERTICAL_DIFFERENCE = 2;

    private static final double ATTACK_RANGE = 3.2D;
    private static final double ATTACK_2_TRIGGER_RANGE = 48.0D;
    /**
     * Chance for each idle call that shouldTriggerAttack2 returns true once its other checks pass.
     */
    private static final double ATTACK_2_SURFACE_TRIGGER_CHANCE = 0.12D;
    private static final double ATTACK_2_UNDERGROUND_TRIGGER_CHANCE = 0.08D;
    /**
     * The second attack deals the attack attribute times 1.55, so 10 base damage becomes 15.5.
     */
    private static final double ATTACK_2_DAMAGE_MULTIPLIER = 1.55D;
    private static final double ATTACK_2_HITBOX_RANGE = 2.8D;
    private static final double ATTACK_2_VERTICAL_RANGE = 2.5D;
    /**
     * Half-width of the search box in selectTarget and tickTry920Slow, the horizontal limit in
     * shouldTriggerAttack2, and a base attribute value in createAttributes.
     */
    private static final double TARGET_RANGE = 48.0D;
    /**
     * ATTACK_HITBOX_RANGE inflates this entity's box for the area part of applyAttackDamage, while
     * the two ATTACK_TARGET ranges decide in canHitTarget whether the chosen target is in reach.
     */
    private static final double ATTACK_HITBOX_RANGE = 1.85D;
    private static final double ATTACK_TARGET_HORIZONTAL_RANGE = 3.35D;
    private static final double ATTACK_TARGET_VERTICAL_RANGE = 2.2D;
    private static final double ATTACK_KNOCKBACK_STRENGTH = 1.45D;
    private static final double SURFACE_MOVE_SPEED = 0.24D;
    /**
     * Added above the top of the supporting block in getSurfaceCenter, so positions sit just over
     * the floor rather than exactly on it.
     */
    private static final double CELL_SURFACE_FLOOR_OFFSET = 0.02D;
    /**
     * Only IDLE loops; the others are played once and selected through setAndContinue in
     * registerControllers while their phase lasts.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("attack");
    private static final RawAnimation ATTACK_2 = RawAnimation.begin().thenPlay("attack_2");
    private static final RawAnimation SKILL_START = RawAnimation.begin().thenPlay("skill_start");
    private static final RawAnimation SKILL_END = RawAnimation.begin().thenPlay("skill_end");

    /**
     * Synched so both sides see the phase, burrow cell and try920 state; registerControllers reads
     * PHASE to choose animations, and m_8097_ gives each value its starting value.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(LangLiXuanTiaoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<BlockPos> BURROW_CELL = SynchedEntityData.m_135353_(LangLiXuanTiaoEntity.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<Boolean> TRY920_STATE = SynchedEntityData.m_135353_(LangLiXuanTiaoEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Static, so one value is shared by every instance in the running game; each instance copies
     * it into TRY920_STATE in syncTry920State unless dianZhuiSummoned pins that state on.
     */
    private static boolean try920ModeEnabled;

    /**
     * phaseTicks counts handler calls since the current phase began and is reset to 0 on each
     * phase change; the cooldowns below are counted down once per m_8119_ call.
     */
    private int phaseTicks;
    private int attackCooldown;
    private int attack2Cooldown;
    private int undergroundMoveCooldown;
    /**
     * Stops the timed damage step from repeating on every call after phaseTicks passes the damage
     * tick.
     */
    private boolean damageAppliedThisAttack;
    /**
     * Set only through setDianZhuiSummoned or from NBT; when true it forces try920 on and replaces
     * the loot table and drops.
     */
    private boolean dianZhuiSummoned;
    /**
     * The one cell tracked for this boss; it is not saved to NBT, so it is null after loading, and
     * it is discarded on death, on Peaceful, when a burrow attack starts and in startSkillEnd.
     */
    private LangLiXuanTiaoCellEntity activeCell;

    public LangLiXuanTiaoEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 100;
        this.m_21530_();
    }

    /**
     * Reads ModCommonConfig at the moment it is called, so later config edits reach existing
     * entities only through syncConfiguredAttributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, baseMaxHealth())
            .m_22268_(Attributes.f_22281_, baseAttackDamage())
            .m_22268_(Attributes.f_22284_, baseArmor())
            .m_22268_(Attributes.f_22279_, SURFACE_MOVE_SPEED)
            .m_22268_(Attributes.f_22277_, TARGET_RANGE)
            .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Registers the three synched values; BURROW_CELL starts at the block position current at
     * construction and is replaced through setBurrowCell before a burrow uses it.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PHASE, PHASE_IDLE);
        this.f_19804_.m_135372_(BURROW_CELL, this.m_20183_());
        this.f_19804_.m_135372_(TRY920_STATE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Once m_21224_ is true only cleanup runs: the cell is discarded and flags reset, and no
        // targeting or phase logic executes.
        if (this.m_21224_()) {
            this.cleanupDeathState();
            return;
        }

        // On Peaceful the server removes the tracked cell before removing this entity, so the cell
        // is not left behind.
        if (!this.m_9236_().f_46443_ && this.m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            if (this.activeCell != null) {
                this.activeCell.m_146870_();
                this.activeCell = null;
            }

            this.m_146870_();
            return;
        }

        // Server-only order: attributes are checked against config first, then the try920 flag,
        // then targeting, then the phase handler, so the handler sees this call's target and
        // stats.
        if (!this.m_9236_().f_46443_) {
            this.syncConfiguredAttributes();
            this.syncTry920State();
            LivingEntity target = this.selectTarget();
            // A found candidate replaces the target on each call; with no candidate the old target
            // is kept unless it is no longer m_6084_, so a target that leaves the search box but
            // stays m_6084_ is still chased.
            if (target != null) {
                this.m_6710_(target);
            } else if (this.m_5448_() != null && !this.m_5448_().m_6084_()) {
                this.m_6710_(null);
            }

            this.tickServerLogic();
            this.tickTry920Slow();
        }

        // Runs on both sides after the phase handler, so a cooldown set during this call is
        // already one lower when the call ends: the 20 set by tickAttackPhase is 19 on return.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        if (this.attack2Cooldown > 0) {
            this.attack2Cooldown--;
        }
    }

    /**
     * PHASE_IDLE and any unlisted value go to tickIdlePhase.
     */
    private void tickServerLogic() {
        switch (this.getPhase()) {
            case PHASE_ATTACK -> this.tickAttackPhase();
            case PHASE_ATTACK_2 -> this.tickAttack2Phase();
            case PHASE_SKILL_START -> this.tickSkillStartPhase();
            case PHASE_UNDERGROUND -> this.tickUndergroundPhase();
            case PHASE_SKILL_END -> this.tickSkillEndPhase();
            default -> this.tickIdlePhase();
        }
    }

    /**
     * Choices in priority order: a random burrow attack when shouldTriggerAttack2 allows it, a
     * melee attack when in reach and off cooldown, otherwise a path toward the target. A target in
     * reach while the melee cooldown runs gets neither, so the entity stands facing it.
     */
    private void tickIdlePhase() {
        // m_6842_ and f_19794_ are cleared on every idle call, so values set by enterUnderground
        // do not carry over into idle.
        this.m_6842_(false);
        this.f_19794_ = false;

        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }

        this.faceTarget(target);
        if (this.shouldTriggerAttack2(target, false)) {
            this.startAttack2Burrow(target);
            return;
        }

        boolean inAttackReach = this.canHitTarget(target);
        if (inAttackReach && this.attackCooldown <= 0) {
            this.startAttack();
            return;
        }

        if (!inAttackReach) {
            this.startSurfaceChase(target);
        }
    }

    /**
     * A summoned boss is switched on once with health refilled to the new max, and the early
     * return then keeps it on whatever the global flag says. Other bosses follow try920ModeEnabled
     * and keep their health fraction on each switch.
     */
    private void syncTry920State() {
        if (this.isDianZhuiSummoned()) {
            if (!this.isTry920Enabled()) {
                this.setTry920Enabled(true);
                this.refreshTry920Attributes(true);
            }

            return;
        }

        if (this.isTry920Enabled() != try920ModeEnabled) {
            this.setTry920Enabled(try920ModeEnabled);
            this.refreshTry920Attributes();
        }
    }

    /**
     * Compares the three attribute values read by m_21172_ with what the current mode and config
     * expect, with 0.001 tolerance for floating-point drift, and refreshes all three if any
     * differs; config edits made while the entity exists take effect this way.
     */
    private void syncConfiguredAttributes() {
        double expectedMaxHealth = this.configuredMaxHealth();
        double expectedAttackDamage = this.isTry920Enabled() ? try920AttackDamage() : baseAttackDamage();
        double expectedArmor = this.isTry920Enabled() ? try920Armor() : baseArmor();

        if (Math.abs(this.m_21172_(Attributes.f_22276_) - expectedMaxHealth) > 0.001D
            || Math.abs(this.m_21172_(Attributes.f_22281_) - expectedAttackDamage) > 0.001D
            || Math.abs(this.m_21172_(Attributes.f_22284_) - expectedArmor) > 0.001D) {
            this.refreshTry920Attributes();
        }
    }

    /**
     * Acts only on calls where f_19797_ is a multiple of 20, and only on the single nearest
     * qualifying player, using the same box and filter as selectTarget; the amplifier is read from
     * config on each application.
     */
    private void tickTry920Slow() {
        if (!this.isTry920Enabled() || this.f_19797_ % 20 != 0) {
            return;
        }

        AABB searchBox = this.m_20191_().m_82377_(TARGET_RANGE, 12.0D, TARGET_RANGE);
        List<Player> players = this.m_9236_().m_6443_(Player.class, searchBox,
            player -> player.m_6084_() && !player.m_7500_() && !player.m_5833_());
        if (players.isEmpty()) {
            return;
        }

        Player nearest = players.stream()
            .min(Comparator.comparingDouble(this::m_20280_))
            .orElse(null);
        if (nearest != null) {
            nearest.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, ModCommonConfig.try920SlowAmplifier(), false, false, true));
        }
    }

    /**
     * Stops navigation so the swing plays in place, and clears damageAppliedThisAttack so this
     * swing can hit once.
     */
    private void startAttack() {
        this.setPhase(PHASE_ATTACK);
        this.phaseTicks = 0;
        this.damageAppliedThisAttack = false;
        this.m_21573_().m_26573_();
    }

    /**
     * Returns false while either cooldown runs, for a missing or non-m_6084_ target, beyond 48
     * blocks horizontally, and on the surface when the target is within melee reach of 3.35.
     * Example: a target 10 blocks away with both cooldowns at 0 triggers when the random draw is
     * below 0.12.
     */
    private boolean shouldTriggerAttack2(LivingEntity target, boolean undergroundPhase) {
        if (this.attack2Cooldown > 0 || this.attackCooldown > 0 || target == null || !target.m_6084_()) {
            return false;
        }

        double horizontalDistance = this.getHorizontalDistance(target);
        if (horizontalDistance > TARGET_RANGE) {
            return false;
        }

        if (!undergroundPhase && horizontalDistance <= ATTACK_TARGET_HORIZONTAL_RANGE) {
            return false;
        }

        double triggerChance = undergroundPhase ? ATTACK_2_UNDERGROUND_TRIGGER_CHANCE : ATTACK_2_SURFACE_TRIGGER_CHANCE;
        return this.f_19796_.m_188500_() < triggerChance;
    }

    /**
     * Both this entity and the target need a surface cell nearby, otherwise it falls back to
     * chasing. The destination is only checked here, because emergeAttack2 searches again from
     * wherever the target is when the windup ends. attack2Cooldown starts here rather than at
     * emergence.
     */
    private void startAttack2Burrow(LivingEntity target) {
        BlockPos currentCell = this.findSurfaceCell(this.m_20183_());
        BlockPos destination = this.findSurfaceCell(target.m_20183_());
        if (currentCell == null) {
            this.startSurfaceChase(target);
            return;
        }

        if (destination == null) {
            this.startSurfaceChase(target);
            return;
        }

        // A tracked cell from an earlier underground stay is removed, so at most one tracked cell
        // exists.
        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }

        this.spawnStaticCell(currentCell);
        this.setBurrowCell(currentCell);
        this.setPhase(PHASE_SKILL_START);
        this.phaseTicks = 0;
        this.damageAppliedThisAttack = false;
        this.attack2Cooldown = ATTACK_2_COOLDOWN_TICKS;
        this.m_21573_().m_26573_();
        this.faceTarget(target);
    }

    /**
     * Moves straight to the surface cell nearest the target's current block, marks it with a
     * static cell and applies the f_19597_ effect to everything in the ATTACK_2 box before the
     * damage tick. If the target has no surface cell now, a chase starts instead while
     * attack2Cooldown stays set.
     */
    private void emergeAttack2(LivingEntity target) {
        BlockPos destination = this.findSurfaceCell(target.m_20183_());
        if (destination == null) {
            this.startSurfaceChase(target);
            return;
        }

        this.setBurrowCell(destination);
        this.spawnStaticCell(destination);
        // Raised 0.01 above the surface center so the entity starts just over the floor.
        Vec3 emergePos = this.getBurrowCellCenter().m_82520_(0.0D, 0.01D, 0.0D);
        this.m_6034_(emergePos.f_82479_, emergePos.f_82480_, emergePos.f_82481_);
        this.m_6842_(false);
        this.f_19794_ = false;
        this.m_21573_().m_26573_();
        this.faceTarget(target);
        this.applyAttack2Slow();
        this.setPhase(PHASE_ATTACK_2);
        this.phaseTicks = 0;
        this.damageAppliedThisAttack = false;
    }

    /**
     * The damage step runs once, on the first call where phaseTicks reaches 30; the flag stops it
     * on calls 31 to 38, and because the flag is saved, a reload mid-swing does not hit again. At
     * 38 the phase returns to idle with a 20-call melee cooldown.
     */
    private void tickAttackPhase() {
        this.phaseTicks++;

        LivingEntity target = this.m_5448_();
        if (target != null) {
            this.faceTarget(target);
        }

        if (!this.damageAppliedThisAttack && this.phaseTicks >= ATTACK_DAMAGE_TICK) {
            this.applyAttackDamage();
            this.damageAppliedThisAttack = true;
        }

        if (this.phaseTicks >= ATTACK_TOTAL_TICKS) {
            this.attackCooldown = 20;
            this.setPhase(PHASE_IDLE);
            this.phaseTicks = 0;
        }
    }

    /**
     * Same timing pattern as tickAttackPhase with 14 and 20; the closing 30-call attackCooldown
     * also blocks shouldTriggerAttack2 until it runs out.
     */
    private void tickAttack2Phase() {
        this.phaseTicks++;

        LivingEntity target = this.m_5448_();
        if (target != null) {
            this.faceTarget(target);
        }

        if (!this.damageAppliedThisAttack && this.phaseTicks >= ATTACK_2_DAMAGE_TICK) {
            this.applyAttack2Damage();
            this.damageAppliedThisAttack = true;
        }

        if (this.phaseTicks >= ATTACK_2_TOTAL_TICKS) {
            this.attackCooldown = 30;
            this.setPhase(PHASE_IDLE);
            this.phaseTicks = 0;
        }
    }

    /**
     * Two passes: the current target is hit only if canHitTarget still holds at the damage tick,
     * then every other living entity in the box inflated by 1.85 horizontally and 1.8 vertically
     * is hit. The target is skipped there so it is not damaged twice, all LangLiXuanTiaoEntity
     * instances are excluded, and knockback follows only hits that m_6469_ reports as landed.
     */
    private void applyAttackDamage() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_() && this.canHitTarget(target)) {
            if (target.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_))) {
                this.applyKnockbackTo(target);
            }
        }

        AABB hitBox = this.m_20191_().m_82377_(ATTACK_HITBOX_RANGE, 1.8D, ATTACK_HITBOX_RANGE);
        List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, hitBox,
            entity -> entity.m_6084_() && entity != this && !(entity instanceof LangLiXuanTiaoEntity));
        for (LivingEntity living : hits) {
            if (living == target || !living.m_6469_(this.m_269291_().m_269333_(this), (float) this.m_21133_(Attributes.f_22281_))) {
                continue;
            }

            this.applyKnockbackTo(living);
        }
    }

    /**
     * The horizontal delta is normalised and passed negated to m_147240_ with strength 1.45.
     * Example: a target 3 along X and 4 along Z gives length 5 and arguments -0.6 and -0.8. A
     * length under 0.0001 returns early to avoid dividing by nearly zero.
     */
    private void applyKnockbackTo(LivingEntity target) {
        double deltaX = target.m_20185_() - this.m_20185_();
        double deltaZ = target.m_20189_() - this.m_20189_();
        double horizontalLength = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        if (horizontalLength < 0.0001D) {
            return;
        }

        target.m_147240_(ATTACK_KNOCKBACK_STRENGTH, -deltaX / horizontalLength, -deltaZ / horizontalLength);
    }

    /**
     * Applies the f_19597_ effect with duration 80 and amplifier 1 to every living entity in the
     * ATTACK_2 box other than these bosses, with no damage check.
     */
    private void applyAttack2Slow() {
        AABB hitBox = this.m_20191_().m_82377_(ATTACK_2_HITBOX_RANGE, ATTACK_2_VERTICAL_RANGE, ATTACK_2_HITBOX_RANGE);
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, hitBox,
            entity -> entity.m_6084_() && entity != this && !(entity instanceof LangLiXuanTiaoEntity));
        for (LivingEntity living : targets) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ATTACK_2_SLOW_DURATION, 1, false, false, true));
        }
    }

    /**
     * Damage is computed once from the attack attribute times 1.55, then applied with knockback to
     * every living entity except these bosses in a box inflated 2.8 horizontally and 2.5
     * vertically; unlike the melee attack there is no separate target pass.
     */
    private void applyAttack2Damage() {
        float damage = (float) (this.m_21133_(Attributes.f_22281_) * ATTACK_2_DAMAGE_MULTIPLIER);
        AABB hitBox = this.m_20191_().m_82377_(ATTACK_2_HITBOX_RANGE, ATTACK_2_VERTICAL_RANGE, ATTACK_2_HITBOX_RANGE);
        List<LivingEntity> hits = this.m_9236_().m_6443_(LivingEntity.class, hitBox,
            entity -> entity.m_6084_() && entity != this && !(entity instanceof LangLiXuanTiaoEntity));
        for (LivingEntity living : hits) {
            if (living.m_6469_(this.m_269291_().m_269333_(this), damage)) {
                this.applyKnockbackTo(living);
            }
        }
    }

    /**
     * Horizontal and vertical limits are checked separately: a target 3 away and 2 higher is in
     * reach, one 3 away and 2.5 higher is not.
     */
    private boolean canHitTarget(LivingEntity target) {
        double horizontalDistance = this.getHorizontalDistance(target);
        double verticalDistance = Math.abs(target.m_20186_() - this.m_20186_());
        return horizontalDistance <= ATTACK_TARGET_HORIZONTAL_RANGE && verticalDistance <= ATTACK_TARGET_VERTICAL_RANGE;
    }

    /**
     * Starts the windup without the cell, burrow cell and cooldown setup that startAttack2Burrow
     * performs.
     */
    private void startSkillStart() {
        this.setPhase(PHASE_SKILL_START);
        this.phaseTicks = 0;
        this.m_21573_().m_26573_();
    }

    /**
     * Also the fallback for every failed burrow step: it forces the idle phase and clears m_6842_
     * and f_19794_ before asking navigation for a path at the f_22279_ attribute value, whose base
     * is SURFACE_MOVE_SPEED. A null target leaves everything unchanged.
     */
    private void startSurfaceChase(LivingEntity target) {
        if (target == null) {
            return;
        }

        this.setPhase(PHASE_IDLE);
        this.phaseTicks = 0;
        this.m_6842_(false);
        this.f_19794_ = false;
        this.m_21573_().m_5624_(target, this.m_21133_(Attributes.f_22279_));
    }

    /**
     * After 10 calls it emerges at the target; if the target is gone or no longer m_6084_, it
     * returns to idle without moving.
     */
    private void tickSkillStartPhase() {
        this.phaseTicks++;
        if (this.phaseTicks >= SKILL_START_TICKS) {
            LivingEntity target = this.m_5448_();
            if (target == null || !target.m_6084_()) {
                this.setPhase(PHASE_IDLE);
                this.phaseTicks = 0;
                return;
            }

            this.emergeAttack2(target);
        }
    }

    /**
     * Needs a surface cell under the entity; it snaps to that cell's center, sets m_6842_ and
     * f_19794_ true and ensures a tracked camouflaged cell exists there. While PHASE is
     * PHASE_UNDERGROUND, m_6469_ and m_6673_ refuse damage and m_7023_ skips movement.
     */
    private void enterUnderground() {
        BlockPos cellPos = this.findSurfaceCell(this.m_20183_());
        if (cellPos == null) {
            this.startSurfaceChase(this.m_5448_());
            return;
        }

        this.setPhase(PHASE_UNDERGROUND);
        this.phaseTicks = 0;
        this.undergroundMoveCooldown = 0;
        this.damageAppliedThisAttack = false;
        this.setBurrowCell(cellPos);
        this.m_146884_(this.getBurrowCellCenter());
        this.m_6842_(true);
        this.f_19794_ = true;
        this.ensureActiveCell();
    }

    /**
     * With a target this hands straight to startSurfaceChase, which sets idle and clears the
     * underground flags, so the phase lasts one handler call; with no target it sets idle and
     * leaves those flags for tickIdlePhase to clear on the next call.
     */
    private void tickUndergroundPhase() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            this.setPhase(PHASE_IDLE);
            return;
        }

        this.startSurfaceChase(target);
    }

    /**
     * Discards the tracked cell and places the entity 0.01 above the burrow cell center, with
     * phaseTicks reset so tickSkillEndPhase counts 15 calls.
     */
    private void startSkillEnd() {
        this.setPhase(PHASE_SKILL_END);
        this.phaseTicks = 0;
        this.m_6842_(false);
        this.f_19794_ = false;
        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }

        Vec3 emergePos = this.getBurrowCellCenter().m_82520_(0.0D, 0.01D, 0.0D);
        this.m_6034_(emergePos.f_82479_, emergePos.f_82480_, emergePos.f_82481_);
    }

    private void tickSkillEndPhase() {
        this.phaseTicks++;

        LivingEntity target = this.m_5448_();
        if (target != null) {
            this.faceTarget(target);
        }

        if (this.phaseTicks >= SKILL_END_TICKS) {
            this.setPhase(PHASE_IDLE);
            this.phaseTicks = 0;
        }
    }

    /**
     * Server-only; a tracked cell that is still m_6084_ is reused. A new one is tied to this boss
     * with setBossOwner, marked active and camouflaged, and placed at the burrow cell center, so
     * setBurrowCell must run first.
     */
    private void ensureActiveCell() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.activeCell != null && this.activeCell.m_6084_()) {
                return;
            }

            LangLiXuanTiaoCellEntity cell = ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get().m_20615_(serverLevel);
            if (cell == null) {
                return;
            }

            cell.setBossOwner(this);
            cell.setActiveBossCell(true);
            cell.setCamouflageTexture(true);
            cell.m_146884_(this.getBurrowCellCenter());
            serverLevel.m_7967_(cell);
            this.activeCell = cell;
        }
    }

    /**
     * Creates an untracked marker with a lifetime of 120, skipped if pos fails
     * isValidCellPosition. Unlike the tracked cell it has no owner, is not camouflaged and sits at
     * the center of pos rather than the burrow cell.
     */
    private void spawnStaticCell(BlockPos pos) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (!this.isValidCellPosition(pos)) {
                return;
            }
            LangLiXuanTiaoCellEntity cell = ModEntityTypes.LANG_LI_XUAN_TIAO_CELL.get().m_20615_(serverLevel);
            if (cell == null) {
                return;
            }

            cell.setActiveBossCell(false);
            cell.setCamouflageTexture(false);
            cell.setDespawnAfterTicks(STATIC_CELL_LIFETIME);
            cell.m_146884_(this.getSurfaceCenter(pos));
            serverLevel.m_7967_(cell);
        }
    }

    /**
     * Steps one block toward the target on each axis via Integer.compare, so a target at +5 X and
     * -3 Z gives a diagonal step of (1, -1). That spot is resolved within one block of the current
     * height; if it fails, the horizontal neighbours are tried in Direction.Plane.HORIZONTAL
     * order. Returning currentCell means no move was found.
     */
    private BlockPos chooseNextCell(LivingEntity target, BlockPos currentCell) {
        int deltaX = target.m_20183_().m_123341_() - currentCell.m_123341_();
        int deltaZ = target.m_20183_().m_123343_() - currentCell.m_123343_();
        int stepX = Integer.compare(deltaX, 0);
        int stepZ = Integer.compare(deltaZ, 0);
        BlockPos primary = currentCell.m_7918_(stepX, 0, stepZ);
        BlockPos resolvedPrimary = this.findSurfaceCell(primary, currentCell, NORMAL_CELL_MAX_VERTICAL_DIFFERENCE);
        if (resolvedPrimary != null
            && currentCell.m_123333_(resolvedPrimary) <= UNDERGROUND_MAX_DISTANCE
            && this.canStandOn(resolvedPrimary)) {
            return resolvedPrimary;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos candidate = this.findSurfaceCell(currentCell.m_121945_(direction), currentCell, NORMAL_CELL_MAX_VERTICAL_DIFFERENCE);
            if (candidate != null
                && currentCell.m_123333_(candidate) <= UNDERGROUND_MAX_DISTANCE
                && this.canStandOn(candidate)) {
                return candidate;
            }
        }

        return currentCell;
    }

    /**
     * Passes no reference and Integer.MAX_VALUE, so no vertical filter applies; used to snap raw
     * entity positions to the nearest cell.
     */
    private BlockPos findSurfaceCell(BlockPos rawPos) {
        return this.findSurfaceCell(rawPos, null, Integer.MAX_VALUE);
    }

    /**
     * True only when a cell exists near this entity and chooseNextCell returns a different cell
     * that passes isValidCellPosition.
     */
    private boolean canStartUndergroundChase(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        BlockPos currentCell = this.findSurfaceCell(this.m_20183_());
        if (currentCell == null) {
            return false;
        }

        BlockPos nextCell = this.chooseNextCell(target, currentCell);
        return nextCell != null && !nextCell.equals(currentCell) && this.isValidCellPosition(nextCell);
    }

    /**
     * Asks each of the 5 by 5 columns around rawPos for its best cell and keeps the one with the
     * smallest m_123331_ distance to rawPos. With strict less-than, ties keep the first found,
     * scanning dx from -2 and then dz from -2. Null means no column yielded a cell, which callers
     * treat as no surface nearby.
     */
    private BlockPos findSurfaceCell(BlockPos rawPos, BlockPos referencePos, int maxVerticalDifference) {
        BlockPos bestCell = null;
        double bestDistance = Double.MAX_VALUE;

        for (int dx = -SURFACE_CELL_SEARCH_RADIUS; dx <= SURFACE_CELL_SEARCH_RADIUS; dx++) {
            for (int dz = -SURFACE_CELL_SEARCH_RADIUS; dz <= SURFACE_CELL_SEARCH_RADIUS; dz++) {
                BlockPos columnPos = rawPos.m_7918_(dx, 0, dz);
                BlockPos candidate = this.findSurfaceCellInColumn(columnPos, rawPos, referencePos, maxVerticalDifference);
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
     * Reads topY from the MOTION_BLOCKING_NO_LEAVES heightmap and tries supportPos from topY+1
     * down to topY-2, four rows, so one findSurfaceCell search makes at most 100 checks. Each
     * cellPos must pass isValidCellPosition and, given a reference, lie within
     * maxVerticalDifference of its Y: reference Y 64 with limit 1 accepts 63 to 65.
     */
    private BlockPos findSurfaceCellInColumn(BlockPos columnPos, BlockPos rawPos, BlockPos referencePos, int maxVerticalDifference) {
        int topY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, columnPos.m_123341_(), columnPos.m_123343_());
        BlockPos bestCell = null;
        double bestDistance = Double.MAX_VALUE;

        for (int y = topY + 1; y >= topY - 2; y--) {
            BlockPos supportPos = new BlockPos(columnPos.m_123341_(), y, columnPos.m_123343_());
            BlockPos cellPos = supportPos.m_7494_();
            if (!this.isValidCellPosition(cellPos)) {
                continue;
            }

            if (referencePos != null && Math.abs(cellPos.m_123342_() - referencePos.m_123342_()) > maxVerticalDifference) {
                continue;
            }

            double distance = cellPos.m_123331_(rawPos);
            if (bestCell == null || distance < bestDistance) {
                bestCell = cellPos;
                bestDistance = distance;
            }
        }

        return bestCell;
    }

    /**
     * Delegates to isValidCellPosition, so the extra checks in chooseNextCell repeat the test
     * already made during the search.
     */
    private boolean canStandOn(BlockPos pos) {
        return this.isValidCellPosition(pos);
    }

    /**
     * Requires the block at pos.m_7495_() to be a valid support, and both pos and pos.m_7494_() to
     * give a shape from m_60812_ for which m_83281_ holds.
     */
    private boolean isValidCellPosition(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        BlockState aboveState = this.m_9236_().m_8055_(pos.m_7494_());
        return this.isValidSurfaceSupport(pos.m_7495_())
            && state.m_60812_(this.m_9236_(), pos).m_83281_()
            && aboveState.m_60812_(this.m_9236_(), pos.m_7494_()).m_83281_();
    }

    /**
     * Rejects the block if m_60795_ is true; otherwise it requires m_60838_ at that position.
     */
    private boolean isValidSurfaceSupport(BlockPos pos) {
        BlockState blockState = this.m_9236_().m_8055_(pos);
        return !blockState.m_60795_() && blockState.m_60838_(this.m_9236_(), pos);
    }

    /**
     * Any qualifying player in the box inflated 48, 12 and 48 is preferred, nearest by m_20280_.
     * Only when no player qualifies does it fall back to the nearest other living entity,
     * excluding players and all LangLiXuanTiaoEntity instances. Returns null when both lists are
     * empty.
     */
    private LivingEntity selectTarget() {
        if (this.m_9236_().f_46443_) {
            return null;
        }

        AABB searchBox = this.m_20191_().m_82377_(TARGET_RANGE, 12.0D, TARGET_RANGE);
        List<Player> players = this.m_9236_().m_6443_(Player.class, searchBox,
            player -> player.m_6084_() && !player.m_7500_() && !player.m_5833_());
        if (!players.isEmpty()) {
            return players.stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
        }

        List<LivingEntity> others = this.m_9236_().m_6443_(LivingEntity.class, searchBox,
            living -> living.m_6084_() && living != this && !(living instanceof Player) && !(living instanceof LangLiXuanTiaoEntity));

        return others.stream()
            .min(Comparator.comparingDouble(this::m_20280_))
            .orElse(null);
    }

    /**
     * Yaw comes from Mth.m_14136_ of the Z and X deltas, converted from radians to degrees and
     * shifted by -90. The same value goes through m_146922_ and into f_20883_ and f_20885_, so all
     * three agree.
     */
    private void faceTarget(LivingEntity target) {
        Vec3 delta = target.m_20182_().m_82546_(this.m_20182_());
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /**
     * Ignores Y: offsets of 3 and 4 on X and Z give 5.
     */
    private double getHorizontalDistance(LivingEntity target) {
        double x = this.m_20185_() - target.m_20185_();
        double z = this.m_20189_() - target.m_20189_();
        return Math.sqrt(x * x + z * z);
    }

    /**
     * Read by m_6469_, m_6673_ and m_7023_, so a burrowed entity takes no damage and does not
     * move.
     */
    public boolean isUnderground() {
        return this.getPhase() == PHASE_UNDERGROUND;
    }

    public boolean isTry920Enabled() {
        return this.f_19804_.m_135370_(TRY920_STATE);
    }

    public void setTry920Enabled(boolean enabled) {
        this.f_19804_.m_135381_(TRY920_STATE, enabled);
    }

    public boolean isDianZhuiSummoned() {
        return this.dianZhuiSummoned;
    }

    public void setDianZhuiSummoned(boolean dianZhuiSummoned) {
        this.dianZhuiSummoned = dianZhuiSummoned;
    }

    /**
     * Keeps the current health fraction rather than refilling.
     */
    public void refreshTry920Attributes() {
        this.refreshTry920Attributes(false);
    }

    /**
     * Sets the base of the three attributes from the current mode, then adjusts health. A refill,
     * or a previous max of 0 or less, sets health to the new max and avoids dividing by it.
     * Otherwise, when the max changed by more than 0.001, health is scaled by the old fraction and
     * clamped to between 1 and the new max: 50 of 200 moving to a max of 400 becomes 100.
     */
    public void refreshTry920Attributes(boolean refillHealth) {
        float previousMaxHealth = this.m_21233_();
        float currentHealth = this.m_21223_();
        float newMaxHealth = (float) this.configuredMaxHealth();

        this.setAttributeBase(Attributes.f_22276_, newMaxHealth);
        this.setAttributeBase(Attributes.f_22281_, this.isTry920Enabled() ? try920AttackDamage() : baseAttackDamage());
        this.setAttributeBase(Attributes.f_22284_, this.isTry920Enabled() ? try920Armor() : baseArmor());

        if (refillHealth) {
            this.m_21153_(newMaxHealth);
            return;
        }

        if (previousMaxHealth <= 0.0F) {
            this.m_21153_(newMaxHealth);
            return;
        }

        if (Math.abs(previousMaxHealth - newMaxHealth) > 0.001F) {
            float healthRatio = currentHealth / previousMaxHealth;
            float scaledHealth = newMaxHealth * healthRatio;
            this.m_21153_(Math.max(1.0F, Math.min(newMaxHealth, scaledHealth)));
        }
    }

    private double configuredMaxHealth() {
        return this.isTry920Enabled() ? try920MaxHealth() : baseMaxHealth();
    }

    private static double baseMaxHealth() {
        return ModCommonConfig.langLiXuanTiaoMaxHealth();
    }

    private static double baseAttackDamage() {
        return ModCommonConfig.langLiXuanTiaoAttackDamage();
    }

    private static double baseArmor() {
        return ModCommonConfig.langLiXuanTiaoArmor();
    }

    /**
     * Health and attack are multiplied by their config multipliers while armor gets a flat bonus:
     * base health 300 with multiplier 2 gives 600, and base armor 10 with bonus 5 gives 15.
     */
    private static double try920MaxHealth() {
        return baseMaxHealth() * ModCommonConfig.try920HealthMultiplier();
    }

    private static double try920AttackDamage() {
        return baseAttackDamage() * ModCommonConfig.try920AttackMultiplier();
    }

    private static double try920Armor() {
        return baseArmor() + ModCommonConfig.try920ArmorBonus();
    }

    /**
     * An attribute without an instance is skipped.
     */
    private void setAttributeBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /**
     * Affects every instance; each picks up the change through syncTry920State on its next server
     * update, except summoned ones, which stay on.
     */
    public static void setGlobalTry920Mode(boolean enabled) {
        try920ModeEnabled = enabled;
    }

    public static boolean isGlobalTry920ModeEnabled() {
        return try920ModeEnabled;
    }

    public BlockPos getBurrowCell() {
        return this.f_19804_.m_135370_(BURROW_CELL);
    }

    public void setBurrowCell(BlockPos pos) {
        this.f_19804_.m_135381_(BURROW_CELL, pos.m_7949_());
    }

    public Vec3 getBurrowCellCenter() {
        return this.getSurfaceCenter(this.getBurrowCell());
    }

    /**
     * X and Z are the block's middle; Y is the top of the support below, from m_83297_ on the Y
     * axis of its shape or 0 if the shape is empty, plus 0.02. Example: a support at Y 63 whose
     * shape gives 1.0 yields 64.02, and one giving 0.5 yields 63.52.
     */
    private Vec3 getSurfaceCenter(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState belowState = this.m_9236_().m_8055_(below);
        VoxelShape shape = belowState.m_60812_(this.m_9236_(), below);
        double topOffset = shape.m_83281_() ? 0.0D : shape.m_83297_(Direction.Axis.Y);
        return new Vec3(pos.m_123341_() + 0.5D, below.m_123342_() + topOffset + CELL_SURFACE_FLOOR_OFFSET, pos.m_123343_() + 0.5D);
    }

    private int getPhase() {
        return this.f_19804_.m_135370_(PHASE);
    }

    private void setPhase(int phase) {
        this.f_19804_.m_135381_(PHASE, phase);
    }

    /**
     * prepareForDeath runs first so PHASE is no longer underground; otherwise the m_6469_ override
     * would return false and ignore the Float.MAX_VALUE hit.
     */
    public void killByBookKnife(Player player) {
        this.prepareForDeath();
        this.m_6469_(this.m_269291_().m_269075_(player), Float.MAX_VALUE);
    }

    /**
     * Discards the tracked cell and clears the burrow flags; setting idle also ends the damage
     * refusal tied to PHASE_UNDERGROUND.
     */
    private void prepareForDeath() {
        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }

        this.setPhase(PHASE_IDLE);
        this.m_6842_(false);
        this.f_19794_ = false;
    }

    /**
     * Runs from m_8119_ on each call once m_21224_ holds; unlike prepareForDeath it leaves PHASE
     * unchanged.
     */
    private void cleanupDeathState() {
        if (this.activeCell != null) {
            this.activeCell.m_146870_();
            this.activeCell = null;
        }

        this.m_6842_(false);
        this.f_19794_ = false;
    }

    /**
     * Clears the burrow state before the super call, so death handling sees an idle, surfaced
     * entity.
     */
    @Override
    public void m_6667_(DamageSource source) {
        this.prepareForDeath();
        super.m_6667_(source);
    }

    /**
     * Summoned bosses use BuiltInLootTables.f_78712_ in place of the default table.
     */
    @Override
    protected ResourceLocation m_7582_() {
        if (this.isDianZhuiSummoned()) {
            return BuiltInLootTables.f_78712_;
        }
        return super.m_7582_();
    }

    /**
     * Summoned bosses drop one INK_TREASURE instead of the usual extra drops.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        if (this.isDianZhuiSummoned()) {
            this.m_19983_(new ItemStack(ModItems.INK_TREASURE.get()));
            return;
        }
        super.m_7472_(source, looting, recentlyHit);
    }

    /**
     * Burrowed bosses take nothing; in try920 mode the amount is scaled by the config multiplier
     * before the super call, so 10 with a multiplier of 0.5 becomes 5.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.isUnderground()) {
            return false;
        }
        if (this.isTry920Enabled()) {
            amount *= (float) ModCommonConfig.try920DamageTakenMultiplier();
        }
        return super.m_6469_(source, amount);
    }

    /**
     * True while underground, for two listed damage types and one tag, and whenever the super call
     * returns true.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        return this.isUnderground()
            || source.m_276093_(DamageTypes.f_268612_)
            || source.m_276093_(DamageTypes.f_268493_)
            || source.m_269533_(DamageTypeTags.f_268745_)
            || super.m_6673_(source);
    }

    /**
     * Refuses the two effects f_19614_ and f_19615_; every other effect goes through the super
     * call.
     */
    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        if (effectInstance.m_19544_() == MobEffects.f_19614_ || effectInstance.m_19544_() == MobEffects.f_19615_) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * While underground, Vec3.f_82478_ is passed to m_20256_ and the super call is skipped.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.isUnderground()) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        super.m_7023_(travelVector);
    }

    /**
     * Picks the animation from the synched PHASE whenever the controller runs; the underground
     * phase returns PlayState.STOP so nothing plays while burrowed, and unknown phases get the
     * idle loop.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 0, state -> switch (this.getPhase()) {
            case PHASE_ATTACK -> state.setAndContinue(ATTACK);
            case PHASE_ATTACK_2 -> state.setAndContinue(ATTACK_2);
            case PHASE_SKILL_START -> state.setAndContinue(SKILL_START);
            case PHASE_SKILL_END -> state.setAndContinue(SKILL_END);
            case PHASE_UNDERGROUND -> PlayState.STOP;
            default -> state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The burrow cell is stored as three ints; activeCell is not written.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", this.getPhase());
        tag.m_128405_("PhaseTicks", this.phaseTicks);
        tag.m_128405_("AttackCooldown", this.attackCooldown);
        tag.m_128405_("Attack2Cooldown", this.attack2Cooldown);
        tag.m_128405_("UndergroundMoveCooldown", this.undergroundMoveCooldown);
        tag.m_128379_("DamageAppliedThisAttack", this.damageAppliedThisAttack);
        tag.m_128379_("Try920State", this.isTry920Enabled());
        tag.m_128379_(DIAN_ZHUI_SUMMONED_KEY, this.dianZhuiSummoned);
        tag.m_128405_("BurrowCellX", this.getBurrowCell().m_123341_());
        tag.m_128405_("BurrowCellY", this.getBurrowCell().m_123342_());
        tag.m_128405_("BurrowCellZ", this.getBurrowCell().m_123343_());
    }

    /**
     * try920 and dianZhuiSummoned are restored before refreshTry920Attributes, so the restored
     * mode picks the attributes, and health keeps its fraction instead of refilling.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setPhase(tag.m_128451_("Phase"));
        this.phaseTicks = tag.m_128451_("PhaseTicks");
        this.attackCooldown = tag.m_128451_("AttackCooldown");
        this.attack2Cooldown = tag.m_128451_("Attack2Cooldown");
        this.undergroundMoveCooldown = tag.m_128451_("UndergroundMoveCooldown");
        this.damageAppliedThisAttack = tag.m_128471_("DamageAppliedThisAttack");
        this.setTry920Enabled(tag.m_128471_("Try920State"));
        this.dianZhuiSummoned = tag.m_128471_(DIAN_ZHUI_SUMMONED_KEY);
        this.refreshTry920Attributes(false);
        this.setBurrowCell(new BlockPos(
            tag.m_128451_("BurrowCellX"),
            tag.m_128451_("BurrowCellY"),
            tag.m_128451_("BurrowCellZ")
        ));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
