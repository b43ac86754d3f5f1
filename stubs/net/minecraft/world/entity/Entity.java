// Stand-in for Minecraft's Entity: position, box, UUID and id, synched data, persistent data, name,
// motion, removal, interaction and saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private AABB bb;
    private float yRot;
    private float xRot;
    /**
     * Name, name visibility and invisibility are plain fields here, while Minecraft keeps them in
     * synched data sent to clients.
     */
    private Component customName;
    private boolean customNameVisible;
    private boolean invisible;
    private boolean removed;
    private CompoundTag persistentData;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(position);
        // Only the subclass's values get defined here, whereas Minecraft's Entity first defines
        // its own flags, air supply, custom name and pose.
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<ClientGamePacketListener> m_5654_();

    public void m_8119_() {
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void handleEntityEvent(byte event) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.makeBoundingBox(position);
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public AABB m_20191_() {
        return bb;
    }

    public double m_20238_(Vec3 pos) {
        return position.m_82557_(pos);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    /**
     * This stub always uses the standing pose, while Minecraft uses the entity's current pose.
     */
    public void m_6210_() {
        this.dimensions = m_6972_(Pose.STANDING);
        this.bb = dimensions.makeBoundingBox(position);
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public Component m_7755_() {
        return customName != null ? customName : type.getDescription();
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public boolean m_5825_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        this.removed = true;
    }

    /**
     * Lacks Minecraft's invulnerable-flag check, which also makes an entity marked invulnerable
     * immune unless the source bypasses invulnerability or is a creative player.
     */
    public boolean m_6673_(DamageSource source) {
        return removed || source.m_269533_(DamageTypeTags.f_268745_) && m_5825_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public InteractionResult m_7111_(Player player, Vec3 hitVec, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        // Minecraft also gives the dropped item its default pickup delay, which this stub does
        // not.
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    /** Writes the base data, then the entity's own (addAdditionalSaveData). */
    public CompoundTag save() {
        // Unlike Minecraft's Pos, Motion and Rotation lists and JSON CustomName, this writes
        // separate doubles, skips motion and stores the name as plain text.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", EntityType.getKey(type).toString());
        tag.putDouble("X", position.f_82479_);
        tag.putDouble("Y", position.f_82480_);
        tag.putDouble("Z", position.f_82481_);
        tag.putDouble("Yaw", yRot);
        tag.putDouble("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        if (customName != null) {
            tag.putString("CustomName", customName.getString());
        }
        tag.m_128379_("CustomNameVisible", customNameVisible);
        if (persistentData != null) {
            tag.put("ForgeData", persistentData);
        }
        m_7380_(tag);
        return tag;
    }

    /** Reads what save wrote, then the entity's own data (readAdditionalSaveData). */
    public void load(CompoundTag tag) {
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), (float) tag.getDouble("Yaw"), (float) tag.getDouble("Pitch"));
        uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.getString("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        if (tag.m_128441_("ForgeData")) {
            persistentData = tag.getCompound("ForgeData");
        }
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "]";
    }
}
