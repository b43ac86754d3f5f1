// Stand-in for Minecraft's DamageSource: a damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        // Tag membership comes from a fixed table in DamageTypes, not from loaded tag data as in
        // Minecraft.
        return DamageTypes.isIn(type, tag);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return type.location().getPath() + (causingEntity == null ? "" : " by " + causingEntity.m_7755_().getString());
    }
}
