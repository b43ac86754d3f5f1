/*
 * Checks what loading the mod registers and how its common config file behaves. editConfig
 * rewrites text in the file and moves its modified time forward, so the next reload, run during a
 * tick, reads the new values. After each test, restoreConfig deletes the file and reloads, which
 * writes the defaults back. Registered names are compared as path sets inside the mod's namespace.
 */
package com.welnero.obliteration;

import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.common.config.ModCommonConfig;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;
import com.welnero.obliteration.registry.ModItems;
import com.welnero.obliteration.world.ConfigurableLangLiXuanTiaoSpawnsBiomeModifier;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {
    /**
     * The config file in target/test-config, named by the config class's FILE_NAME.
     */
    private static final File CONFIG_FILE = CONFIG_DIR.resolve(ModCommonConfig.FILE_NAME).toFile();
    /**
     * Order matters: it must match the creative tab's display order.
     */
    private static final List<String> ITEMS = List.of("lang_li_xuan_tiao", "book_knife", "ink_treasure", "dian_zhui",
            "music_disc_welnero_obliteration", "music_disc_swelling_ink", "lang_li_fish_strip", "cooked_lang_li_fish_strip");

    /** Replaces text in the config file and marks it changed; the next reload reads it. */
    static void editConfig(String from, String to) throws IOException {
        String text = Files.readString(CONFIG_FILE.toPath());
        long modified = CONFIG_FILE.lastModified();
        // Fails at once if the text to replace is absent, so a silent no-op edit cannot pass.
        assertTrue(text.contains(from), from);
        Files.writeString(CONFIG_FILE.toPath(), text.replace(from, to));
        // Moves the time 2000 ms past its old value, so the file reads as changed.
        CONFIG_FILE.setLastModified(modified + 2000);
    }

    static void restoreConfig() {
        // Deleting and then reloading makes the loader write the default file again.
        CONFIG_FILE.delete();
        ModLoader.reloadConfigs();
    }

    @AfterEach
    void restoreConfigFile() {
        restoreConfig();
    }

    private static <T> Set<String> paths(ResourceKey<? extends Registry<T>> key) {
        // Keeps only ids in the mod's namespace; the set ignores order.
        return Set.copyOf(Registry.of(key).getEntries().keySet().stream()
                .filter(id -> id.getNamespace().equals(WelneroObliterationMod.MOD_ID)).map(ResourceLocation::getPath).toList());
    }

    @Test
    void loadingRegistersContentAndGivesBossAndPetAttributes() {
        assertEquals(Set.copyOf(ITEMS), paths(Registries.ITEM));
        assertEquals(Set.of("lang_li_xuan_tiao", "lang_li_xuan_tiao_cell", "lang_li_xiao_tiao"), paths(Registries.ENTITY_TYPE));
        assertEquals(Set.of("swelling_ink", "music_disc_welnero_obliteration", "music_disc_swelling_ink"), paths(Registries.SOUND_EVENT));
        // The f_279569_ registry holds the mod's creative tab, read back by its "main" id below.
        assertEquals(Set.of("main"), paths(Registries.f_279569_));
        assertSame(ConfigurableLangLiXuanTiaoSpawnsBiomeModifier.CODEC, Registry.of(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)
                .getValue(WelneroObliterationMod.id("configurable_lang_li_xuan_tiao_spawns")));
        // Default caps: 200 for the boss and 75 for the pet.
        assertEquals(200.0F, spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 4, 0).m_21233_());
        assertEquals(75.0F, spawn(ModEntityTypes.LANG_LI_XIAO_TIAO.get(), -4, 0).m_21233_());
    }

    @Test
    void missingConfigFileIsWrittenWithDefaultsAndComments() throws IOException {
        // The file is deleted first, so the checked text is what the loader wrote, with comments
        // and range lines.
        restoreConfig();
        String text = Files.readString(CONFIG_FILE.toPath());
        for (String line : List.of("[lang_li_xuan_tiao]", "#Base max health of Lang Li Xuan Tiao.", "#Range: 1.0 ~ 1000000.0",
                "maxHealth = 200.0", "enableNaturalSpawn = true", "allowDaySpawn = false", "spawnWeight = 4",
                "try920HealthMultiplier = 3.1", "try920SlowAmplifier = 4")) {
            assertTrue(text.contains(line), line);
        }
    }

    @Test
    void changedConfigValuesReachLiveBossOnNextTick() throws IOException {
        LangLiXuanTiaoEntity boss = spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 8, 0);
        editConfig("maxHealth = 200.0", "maxHealth = 300.0");
        editConfig("attackDamage = 15.0", "attackDamage = 20.0");
        // After one tick both edits reach the live boss, and its health follows the cap to 300
        // rather than staying at 200.
        tick(1);
        assertEquals(300.0F, boss.m_21233_());
        assertEquals(300.0F, boss.m_21223_());
        assertEquals(20.0D, boss.m_21133_(Attributes.f_22281_));
    }

    @Test
    void outOfRangeOrWrongTypedConfigValuesFallBackToDefaults() throws IOException {
        LangLiXuanTiaoEntity boss = spawn(ModEntityTypes.LANG_LI_XUAN_TIAO.get(), 8, 0);
        // 0.5 is below the 1.0 minimum, and a string where a number belongs has the wrong type, so
        // each falls back to its default.
        editConfig("maxHealth = 200.0", "maxHealth = 0.5");
        editConfig("attackDamage = 15.0", "attackDamage = \"strong\"");
        editConfig("armor = 5.0", "armor = 9.0");
        tick(1);
        // The valid armor value 9 is still applied, so each value falls back on its own.
        assertEquals(9.0D, boss.m_21133_(Attributes.f_22284_));
        assertEquals(200.0F, boss.m_21233_());
        assertEquals(15.0D, boss.m_21133_(Attributes.f_22281_));
    }

    @Test
    void creativeTabListsItsItemsInOrderWithSpawnerIcon() {
        CreativeModeTab tab = Registry.of(Registries.f_279569_).getValue(WelneroObliterationMod.id("main"));
        assertEquals("Welnero Obliteration", tab.getDisplayName().getString());
        assertSame(ModItems.LANG_LI_XUAN_TIAO_SPAWNER.get(), tab.getIconItem().m_41720_());
        // The display items must come in the same order as ITEMS.
        assertEquals(ITEMS, tab.getDisplayItems().stream().map(ItemStack::m_41720_).map(ForgeRegistries.ITEMS::getKey)
                .map(ResourceLocation::getPath).toList());
    }

    @Test
    void everyNameAndMessageTheCodeUsesHasEnglishText() {
        // Keys take the form type, then ".", the mod id, ".", and the name, as in "item." + the
        // mod id + ".book_knife".
        String mod = "." + WelneroObliterationMod.MOD_ID + ".";
        List<String> keys = Stream.of(
                ITEMS.stream().map(item -> "item" + mod + item),
                Stream.of("music_disc_welnero_obliteration.desc", "music_disc_swelling_ink.desc").map(disc -> "item" + mod + disc),
                Stream.of("lang_li_xuan_tiao", "lang_li_xuan_tiao_cell", "lang_li_xiao_tiao", "lang_li_da_tiao").map(entity -> "entity" + mod + entity),
                Stream.of("growlangli.success", "growlangli.not_found", "lang_li_follow_state.stay", "lang_li_follow_state.follow")
                        .map(message -> "message" + mod + message),
                Stream.of("lang_li_fish_strip.line1", "lang_li_fish_strip.line2", "ink_treasure.line1", "ink_treasure.line2")
                        .map(line -> "jei" + mod + line),
                Stream.of("itemGroup" + mod + "main")).flatMap(stream -> stream).toList();
        // Lists any key with no English text, so a failure names it.
        assertEquals(List.of(), keys.stream().filter(key -> !Language.getInstance().has(key)).toList());
    }
}
