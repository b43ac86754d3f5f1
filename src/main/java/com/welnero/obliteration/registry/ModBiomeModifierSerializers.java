/*
 * Holds one deferred registry of biome modifier codecs with a single entry, so biome modifier data
 * files naming that type are decoded by ConfigurableLangLiXuanTiaoSpawnsBiomeModifier.CODEC. Like
 * any DeferredRegister, the entry exists only once the register has been attached to the mod event
 * bus.
 */
package com.welnero.obliteration.registry;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.world.ConfigurableLangLiXuanTiaoSpawnsBiomeModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBiomeModifierSerializers {
    /**
     * Entries are namespaced by the mod id, so the full type name is that id joined to the entry
     * name below.
     */
    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, WelneroObliterationMod.MOD_ID);

    /**
     * Data files must use "welnero_obliteration:configurable_lang_li_xuan_tiao_spawns" as their
     * type. Renaming this entry breaks every file that uses it.
     */
    public static final RegistryObject<Codec<? extends BiomeModifier>> CONFIGURABLE_LANG_LI_XUAN_TIAO_SPAWNS =
            BIOME_MODIFIER_SERIALIZERS.register(
                    "configurable_lang_li_xuan_tiao_spawns",
                    () -> ConfigurableLangLiXuanTiaoSpawnsBiomeModifier.CODEC
            );

    /**
     * Private constructor keeps the class a static holder only.
     */
    private ModBiomeModifierSerializers() {
    }
}
