// Stand-in for Forge's ForgeRegistries: the registries the mod registers into.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.world.BiomeModifier;

/**
 * Takes each registry from Registry.of by its vanilla key, while Forge hands out its own registry
 * objects that wrap vanilla's.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = Registry.of(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = Registry.of(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = Registry.of(Registries.SOUND_EVENT);

    private ForgeRegistries() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = Registries.BIOME_MODIFIER_SERIALIZERS;

        private Keys() {
        }
    }
}
