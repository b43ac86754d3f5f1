// Stand-in for Minecraft's EntityType: factory and size of an entity kind, and its builder.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", new EntityType<>((type, level) -> null, EntityDimensions.m_20395_(0.6F, 1.8F)));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", new EntityType<>(ItemEntity::new, EntityDimensions.m_20395_(0.25F, 0.25F)));
    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityType<T> type) {
        return Registry.of(Registries.ENTITY_TYPE).register(new ResourceLocation(name), type);
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return Registry.of(Registries.ENTITY_TYPE).getKey(type);
    }

    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public Component getDescription() {
        ResourceLocation id = getKey(this);
        return Component.m_237115_("entity." + id.getNamespace() + "." + id.getPath());
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
            private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
            }

        /**
         * Ignores the category, which Minecraft's builder stores as the type's MobCategory.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /**
         * Ignores the range, which Minecraft keeps as the client tracking range.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /**
         * Ignores the id, which Minecraft's build uses to find a data fixer type.
         */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, dimensions);
        }
    }
}
