// Stand-in for Minecraft's TamableAnimal: owner by UUID, tame and sitting, saved and loaded.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID ownerUuid;
    private boolean tame;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return tame;
    }

    public void setTame(boolean tame) {
        this.tame = tame;
    }

    public void m_21828_(Player player) {
        // Minecraft also fires the tame-animal advancement trigger for a server player here; this
        // stub does not.
        setTame(true);
        this.ownerUuid = player.m_20148_();
    }

    public UUID getOwnerUUID() {
        return ownerUuid;
    }

    public LivingEntity m_269323_() {
        return ownerUuid != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerUuid) instanceof LivingEntity owner ? owner : null;
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity == m_269323_();
    }

    public boolean m_21827_() {
        return orderedToSit;
    }

    public void m_21839_(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUuid != null) {
            tag.m_128362_("Owner", ownerUuid);
        }
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerUuid = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        setTame(ownerUuid != null);
        orderedToSit = tag.m_128471_("Sitting");
    }
}
