// Stand-in for Minecraft's LivingEntity: attributes, health, effects, hands, hurt and death with
// loot, knockback and the per-tick movement step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTables;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    private boolean dead;
    protected int deathTime;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private Player lastHurtByPlayer;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = m_21233_();
    }

    /**
     * Defines no synched data, unlike Minecraft, which registers health and effect data here.
     */
    @Override
    protected void m_8097_() {
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return requireAttribute(attribute).getValue();
    }

    public double m_21172_(Attribute attribute) {
        return requireAttribute(attribute).getBaseValue();
    }

    private AttributeInstance requireAttribute(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        }
        return instance;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public void m_5634_(float amount) {
        if (m_21223_() > 0.0F) {
            m_21153_(m_21223_() + amount);
        }
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !isRemoved() && health > 0.0F;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void m_21190_(InteractionHand hand) {
        m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48));
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return activeEffects;
    }

    /**
     * Always true here; Minecraft refuses regeneration and poison on undead entities.
     */
    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) {
            return false;
        }
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current == null) {
            activeEffects.put(effect.m_19544_(), effect);
        } else {
            current.update(effect);
        }
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    public void setLastHurtMob(LivingEntity target) {
        this.lastHurtMob = target;
        this.lastHurtMobTimestamp = f_19797_;
    }

    /** Armor cuts damage as in Minecraft (toughness 0); refused when invulnerable to the source or dead. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every hit lands in this stub, while Minecraft ignores a hit during the invulnerability
        // ticks after one unless it deals more.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            if (attacker instanceof Player player) {
                lastHurtByPlayer = player;
            }
        }
        double armor = m_21133_(Attributes.f_22284_);
        float reduced = (float) (amount * (1.0D - Math.min(20.0D, Math.max(armor / 5.0D, armor - amount / 2.0D)) / 25.0D));
        m_21153_(m_21223_() - reduced);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        dead = true;
        if (m_6125_()) {
            ResourceLocation table = getLootTable();
            LootTables.drop(table).forEach(this::m_19983_);
            // Looting is fixed at 0 and no experience drops, unlike Minecraft, which takes looting
            // from the killer and also checks the loot game rule.
            m_7472_(source, 0, lastHurtByPlayer != null);
        }
        m_9236_().m_7605_(this, (byte) 3);
    }

    protected ResourceLocation getLootTable() {
        return LootTables.EMPTY;
    }

    public boolean m_6125_() {
        return true;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** Pushes away from the attacker, scaled down by knockback resistance, as Minecraft does. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        if (strength > 0.0D) {
            Vec3 motion = getDeltaMovement();
            Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(strength);
            // The upward push is always applied here; Minecraft adds it only on the ground and
            // otherwise keeps the vertical motion.
            m_20256_(new Vec3(motion.f_82479_ / 2.0D - push.f_82479_, Math.min(0.4D, motion.f_82480_ / 2.0D + strength), motion.f_82481_ / 2.0D - push.f_82481_));
        }
    }

    /** The movement step: moves by the motion on x and z (no gravity or collision), then friction. */
    public void m_7023_(Vec3 travelVector) {
        Vec3 motion = getDeltaMovement();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_(), m_20189_() + motion.f_82481_);
        m_20256_(new Vec3(motion.f_82479_ * 0.546D, 0.0D, motion.f_82481_ * 0.546D));
    }

    public boolean m_6040_() {
        return false;
    }

    /** Effects count down; a dead entity is removed 20 ticks after dying; then the AI and movement step. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        activeEffects.values().removeIf(effect -> !effect.tick());
        if (m_21224_()) {
            if (++deathTime >= 20 && !(this instanceof Player)) {
                m_146870_();
            }
            return;
        }
        aiStep();
        m_7023_(Vec3.f_82478_);
    }

    protected void aiStep() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Health is saved as a double and bases in a compound keyed by name; Minecraft saves a
        // float, an attribute list and active effects, which this stub loses.
        tag.putDouble("Health", health);
        CompoundTag bases = new CompoundTag();
        attributes.forEach((attribute, instance) -> bases.putDouble(attribute.name(), instance.getBaseValue()));
        tag.put("Attributes", bases);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        CompoundTag bases = tag.getCompound("Attributes");
        attributes.forEach((attribute, instance) -> {
            if (bases.m_128441_(attribute.name())) {
                instance.m_22100_(bases.getDouble(attribute.name()));
            }
        });
        m_21153_((float) tag.getDouble("Health"));
    }

    public List<String> describeEffects() {
        return activeEffects.values().stream().map(MobEffectInstance::toString).toList();
    }
}
