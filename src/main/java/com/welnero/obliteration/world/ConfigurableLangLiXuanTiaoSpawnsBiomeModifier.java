/*
 * Adds a monster spawn entry for the LANG_LI_XUAN_TIAO entity to certain biomes during Forge's
 * biome modification. Whether and how it is added depends only on common config values read inside
 * modify. One stateless instance is exposed through a unit codec, and codec() hands back the
 * serializer held by the mod's registry.
 */
package com.welnero.obliteration.world;

import com.welnero.obliteration.common.config.ModCommonConfig;
import com.welnero.obliteration.registry.ModBiomeModifierSerializers;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public final class ConfigurableLangLiXuanTiaoSpawnsBiomeModifier implements BiomeModifier {
    public static final ConfigurableLangLiXuanTiaoSpawnsBiomeModifier INSTANCE =
            new ConfigurableLangLiXuanTiaoSpawnsBiomeModifier();

    /**
     * Codec.unit always decodes to INSTANCE, so the modifier takes no parameters from data files.
     */
    public static final Codec<ConfigurableLangLiXuanTiaoSpawnsBiomeModifier> CODEC =
            Codec.unit(INSTANCE);

    private ConfigurableLangLiXuanTiaoSpawnsBiomeModifier() {
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Only the ADD phase is handled, so the entry is added once; the master toggle turns off
        // spawning in every biome.
        if (phase != Phase.ADD || !ModCommonConfig.langLiXuanTiaoNaturalSpawnEnabled()) {
            return;
        }

        // Swamp and mangrove swamp spawns are toggled separately in the config
        boolean allowedBiome = (biome.m_203565_(Biomes.f_48207_) && ModCommonConfig.langLiXuanTiaoSwampSpawnEnabled())
                || (biome.m_203565_(Biomes.f_220595_) && ModCommonConfig.langLiXuanTiaoMangroveSpawnEnabled());
        int spawnWeight = ModCommonConfig.langLiXuanTiaoSpawnWeight();
        // A weight of 0 or below skips the biome, while a weight of 10 adds one entry.
        if (!allowedBiome || spawnWeight <= 0) {
            return;
        }

        // The minimum and maximum group sizes are both 1, so each spawn places a single mob.
        builder.getMobSpawnSettings().m_48376_(
                MobCategory.MONSTER,
                new MobSpawnSettings.SpawnerData(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), spawnWeight, 1, 1)
        );
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return ModBiomeModifierSerializers.CONFIGURABLE_LANG_LI_XUAN_TIAO_SPAWNS.get();
    }
}
