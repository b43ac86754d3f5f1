/*
 * A physics-free, clickable marker entity tied to a burrowed boss or pet. While its synced active
 * flag is set, it follows its owner's burrow cell each server tick and removes itself once the
 * owner is gone, dead or above ground. The owner is tracked by UUID and a kind code in persistent
 * data and looked up again on every tick. An optional game-time deadline removes any cell whatever
 * its owner. Clicks are handed to BookKnifeItem, which can call killControlledBoss to end a boss
 * that is not in Try920 mode; both flags, the owner and the deadline are written to the save tag.
 */
package com.welnero.obliteration.content.boss.entity;

import com.welnero.obliteration.content.boss.item.BookKnifeItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class LangLiXuanTiaoCellEntity extends Entity {
    /**
     * These keys are used both in the Forge persistent data and in the save tag.
     */
    private static final String OWNER_UUID_KEY = "OwnerUuid";
    private static final String OWNER_KIND_KEY = "OwnerKind";
    private static final String DESPAWN_TICKS_KEY = "DespawnAfterTicks";
    private static final String DESPAWN_GAME_TIME_KEY = "DespawnAtGameTime";
    /**
     * Owner kind codes; getInt also returns 0 when the key is missing, so an unset kind reads as
     * none.
     */
    private static final int OWNER_KIND_NONE = 0;
    private static final int OWNER_KIND_BOSS = 1;
    private static final int OWNER_KIND_PET = 2;
    /**
     * Synced booleans, so clients also see the active and camouflage flags.
     */
    private static final EntityDataAccessor<Boolean> ACTIVE_BOSS_CELL =
        SynchedEntityData.m_135353_(LangLiXuanTiaoCellEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CAMOUFLAGE_TEXTURE =
        SynchedEntityData.m_135353_(LangLiXuanTiaoCellEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The absolute game time at which the cell is removed; -1 means there is no deadline.
     */
    private long despawnAtGameTime = -1L;

    public LangLiXuanTiaoCellEntity(EntityType<? extends LangLiXuanTiaoCellEntity> entityType, Level level) {
        super(entityType, level);
        // Turns off physics so the cell passes through blocks and is not pushed.
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ACTIVE_BOSS_CELL, false);
        this.f_19804_.m_135372_(CAMOUFLAGE_TEXTURE, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Velocity is zeroed every tick so the cell never drifts; its position changes only
        // through the owner-follow step below.
        this.m_20256_(Vec3.f_82478_);
        // The deadline and owner checks run only on the server, which handles removal.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Example: set at game time 1000 with 40 ticks, the deadline is 1040, and the cell is
        // removed on the first tick that reaches 1040. This check runs before the active test, so
        // inactive cells also expire.
        if (this.despawnAtGameTime >= 0L && this.m_9236_().m_46467_() >= this.despawnAtGameTime) {
            this.m_146870_();
            return;
        }
        // Inactive cells stay where they are until their deadline.
        if (!this.isActiveBossCell()) {
            return;
        }

        Entity owner = getControlledEntity();
        // An owner that is missing, unloaded or of another type removes the cell; only the runtime
        // type matters here, not the stored kind code.
        if (!(owner instanceof LangLiXuanTiaoEntity || owner instanceof LangLiXiaoTiaoEntity)) {
            this.m_146870_();
            return;
        }
        if (owner instanceof LangLiXuanTiaoEntity boss) {
            if (!boss.m_6084_() || !boss.isUnderground()) {
                this.m_146870_();
                return;
            }
            // Snaps to the boss's burrow cell centre each tick and returns early so the pet branch
            // is skipped.
            this.m_146884_(boss.getBurrowCellCenter());
            return;
        }

        LangLiXiaoTiaoEntity pet = (LangLiXiaoTiaoEntity) owner;
        if (!pet.m_6084_() || !pet.isUnderground()) {
            this.m_146870_();
            return;
        }
        this.m_146884_(pet.getBurrowCellCenter());
    }

    public void setActiveBossCell(boolean activeBossCell) {
        this.f_19804_.m_135381_(ACTIVE_BOSS_CELL, activeBossCell);
    }

    public boolean isActiveBossCell() {
        return this.f_19804_.m_135370_(ACTIVE_BOSS_CELL);
    }

    public void setCamouflageTexture(boolean camouflageTexture) {
        this.f_19804_.m_135381_(CAMOUFLAGE_TEXTURE, camouflageTexture);
    }

    public boolean usesCamouflageTexture() {
        return this.f_19804_.m_135370_(CAMOUFLAGE_TEXTURE);
    }

    public void setBossOwner(LangLiXuanTiaoEntity boss) {
        // Overwrites any previous owner, so only the latest owner call counts.
        this.getPersistentData().m_128362_(OWNER_UUID_KEY, boss.m_20148_());
        this.getPersistentData().m_128405_(OWNER_KIND_KEY, OWNER_KIND_BOSS);
    }

    public void setPetOwner(LangLiXiaoTiaoEntity pet) {
        this.getPersistentData().m_128362_(OWNER_UUID_KEY, pet.m_20148_());
        this.getPersistentData().m_128405_(OWNER_KIND_KEY, OWNER_KIND_PET);
    }

    public LangLiXuanTiaoEntity getControlledBoss() {
        Entity entity = getControlledEntity();
        return entity instanceof LangLiXuanTiaoEntity boss ? boss : null;
    }

    public LangLiXiaoTiaoEntity getControlledPet() {
        Entity entity = getControlledEntity();
        return entity instanceof LangLiXiaoTiaoEntity pet ? pet : null;
    }

    /**
     * Returns null on the client, so getControlledBoss and getControlledPet give results only on
     * the server, and only for an owner currently loaded in this level.
     */
    private Entity getControlledEntity() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        CompoundTag tag = this.getPersistentData();
        if (!tag.m_128403_(OWNER_UUID_KEY) || tag.m_128451_(OWNER_KIND_KEY) == OWNER_KIND_NONE) {
            return null;
        }
        return serverLevel.m_8791_(tag.m_128342_(OWNER_UUID_KEY));
    }

    /**
     * Returns false with no side effects when no boss owns the cell or the boss is in Try920 mode,
     * so a pet-owned cell always gets false; on success the cell is discarded after the boss is
     * killed.
     */
    public boolean killControlledBoss(Player player) {
        LangLiXuanTiaoEntity boss = getControlledBoss();
        if (boss == null) {
            return false;
        }
        if (boss.isTry920Enabled()) {
            return false;
        }
        boss.killByBookKnife(player);
        this.m_146870_();
        return true;
    }

    public void setDespawnAfterTicks(int despawnAfterTicks) {
        // Negative input is clamped to 0, which makes the cell expire on its next server tick.
        this.despawnAtGameTime = this.m_9236_().m_46467_() + Math.max(0, despawnAfterTicks);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(OWNER_UUID_KEY)) {
            this.getPersistentData().m_128362_(OWNER_UUID_KEY, tag.m_128342_(OWNER_UUID_KEY));
        }
        // A tag without OwnerKind reads 0, which leaves the cell with no owner kind, so
        // getControlledEntity returns null.
        this.getPersistentData().m_128405_(OWNER_KIND_KEY, tag.m_128451_(OWNER_KIND_KEY));
        this.f_19804_.m_135381_(ACTIVE_BOSS_CELL, tag.m_128471_("ActiveBossCell"));
        this.f_19804_.m_135381_(CAMOUFLAGE_TEXTURE, tag.m_128471_("CamouflageTexture"));
        // Prefers the absolute deadline; otherwise a positive relative count under
        // DespawnAfterTicks is added to the current game time, and a count of zero or none means
        // no deadline.
        if (tag.m_128441_(DESPAWN_GAME_TIME_KEY)) {
            this.despawnAtGameTime = tag.m_128454_(DESPAWN_GAME_TIME_KEY);
        } else {
            int remainingTicks = tag.m_128451_(DESPAWN_TICKS_KEY);
            this.despawnAtGameTime = remainingTicks > 0 ? this.m_9236_().m_46467_() + remainingTicks : -1L;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        CompoundTag persistentData = this.getPersistentData();
        if (persistentData.m_128403_(OWNER_UUID_KEY)) {
            tag.m_128362_(OWNER_UUID_KEY, persistentData.m_128342_(OWNER_UUID_KEY));
        }
        tag.m_128405_(OWNER_KIND_KEY, persistentData.m_128451_(OWNER_KIND_KEY));
        tag.m_128379_("ActiveBossCell", this.isActiveBossCell());
        tag.m_128379_("CamouflageTexture", this.usesCamouflageTexture());
        // Always writes the absolute time, including -1, so a reloaded cell takes the first branch
        // when loading and keeps having no deadline.
        tag.m_128356_(DESPAWN_GAME_TIME_KEY, this.despawnAtGameTime);
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Both interaction hooks go to the same handler, so a click is handled whichever hook
        // fires.
        return BookKnifeItem.tryKillCell(player, hand, this);
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 hitVec, InteractionHand hand) {
        return BookKnifeItem.tryKillCell(player, hand, this);
    }

    /**
     * Pickable, so players can target and click the cell.
     */
    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
