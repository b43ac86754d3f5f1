/*
 * Serves as the mod's entry point. The constructor initializes GeckoLib, registers the common
 * config, attaches each deferred registry (items, entity types, creative tabs, sounds, biome
 * modifier serializers) to the mod event bus, and adds listeners for entity attribute creation and
 * common setup. Common setup then queues the spawn rule for LANG_LI_XUAN_TIAO.
 */
package com.welnero.obliteration;

import com.welnero.obliteration.common.config.ModCommonConfig;
import com.welnero.obliteration.registry.ModBiomeModifierSerializers;
import com.welnero.obliteration.registry.ModCreativeTabs;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;
import com.welnero.obliteration.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(WelneroObliterationMod.MOD_ID)
public final class WelneroObliterationMod {
    public static final String MOD_ID = "welnero_obliteration";

    public WelneroObliterationMod() {
        GeckoLib.initialize();
        configureCommonConfig();

        // Registries are attached here, during construction, so their entries are created when the
        // bus later fires its registration events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modEventBus);
        ModEntityTypes.ENTITY_TYPES.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModBiomeModifierSerializers.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
        modEventBus.addListener(ModEntityTypes::onEntityAttributeCreation);
        modEventBus.addListener(this::onCommonSetup);
    }

    /**
     * For example, id("example") yields welnero_obliteration:example.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private static void configureCommonConfig() {
        // A COMMON config is loaded on both client and server, under the file name ModCommonConfig
        // supplies.
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                ModCommonConfig.SPEC,
                ModCommonConfig.FILE_NAME
        );
    }

    // Spawn placement registration must run on the main thread, hence enqueueWork.
    private void onCommonSetup(FMLCommonSetupEvent event) {
        // Passes LANG_LI_XUAN_TIAO with ON_GROUND placement, the heightmap that ignores leaves,
        // and ModEntityTypes.canLangLiXuanTiaoSpawn as the spawn check.
        event.enqueueWork(() -> SpawnPlacements.m_21754_(
                ModEntityTypes.LANG_LI_XUAN_TIAO.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ModEntityTypes::canLangLiXuanTiaoSpawn
        ));
    }

}
