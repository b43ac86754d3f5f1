/*
 * Checks when NaturalSpawner.spawnForPlayer yields a LangLiXuanTiaoEntity for the HostTest player,
 * and which MONSTER entries the mod puts into biomes under different config files. Day time,
 * difficulty, the block at (0, 63, 0) and the level's biome are changed one at a time on the
 * fixture level. spawnForPlayer returns the new entity or null. Tests that edit the config go
 * through LoadingTest, and restoreConfigFile calls LoadingTest.restoreConfig after every test.
 */
package com.welnero.obliteration;

import static org.junit.jupiter.api.Assertions.*;

import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;

import java.io.IOException;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NaturalSpawningTest extends HostTest {
    /**
     * Day time in ticks used as night; at the fixture's own time, spawnForPlayer is expected to
     * return null.
     */
    private static final long NIGHT = 18000L;

    @AfterEach
    void restoreConfigFile() {
        LoadingTest.restoreConfig();
    }

    /**
     * Keeps only boss entries with a group size of exactly one and returns their weights, so [4]
     * means one such entry of weight 4, and boss entries with other counts are left out.
     */
    private static List<Integer> weights(MinecraftServer server, ResourceKey<Biome> biome) {
        return server.getBiome(biome).value().getMobSettings().getMobs(MobCategory.MONSTER).stream()
                .filter(entry -> entry.type() == ModEntityTypes.LANG_LI_XUAN_TIAO.get() && entry.minCount() == 1 && entry.maxCount() == 1)
                .map(entry -> entry.weight()).toList();
    }

    @Test
    void bossSpawnsAtNightInSwampOnStoneFloor() {
        level.setDayTime(NIGHT);
        LangLiXuanTiaoEntity boss = assertInstanceOf(LangLiXuanTiaoEntity.class, NaturalSpawner.spawnForPlayer(level, player));
        assertTrue(level.getEntities().contains(boss));
    }

    @Test
    void dayPeacefulAndNonFullBlockFloorRefuseSpawn() {
        assertNull(NaturalSpawner.spawnForPlayer(level, player));
        level.setDayTime(NIGHT);
        level.setDifficulty(Difficulty.PEACEFUL);
        assertNull(NaturalSpawner.spawnForPlayer(level, player));
        level.setDifficulty(Difficulty.NORMAL);
        for (var floor : List.of(Blocks.STONE_SLAB, Blocks.WATER)) {
            level.setBlock(new BlockPos(0, 63, 0), floor.defaultBlockState());
            assertNull(NaturalSpawner.spawnForPlayer(level, player), floor.getName());
        }
    }

    @Test
    void biomeModifierAddsBossToSwampsButNotPlains() {
        assertEquals(List.of(4), weights(server, Biomes.f_48207_));
        assertEquals(List.of(4), weights(server, Biomes.f_220595_));
        assertEquals(List.of(), server.getBiome(Biomes.PLAINS).value().getMobSettings().getMobs(MobCategory.MONSTER));
        level.setDayTime(NIGHT);
        level.setBiome(server.getBiome(Biomes.PLAINS));
        assertNull(NaturalSpawner.spawnForPlayer(level, player));
    }

    @Test
    void configTogglesAndWeightDecideSpawnEntries() throws IOException {
        // Each row holds the line to find, its replacement, and the expected f_48207_ and
        // f_220595_ weights as List.toString text; turning enableSwampSpawn off, for example,
        // gives [] for f_48207_ and [4] for f_220595_.
        String[][] cases = {{"enableNaturalSpawn = true", "enableNaturalSpawn = false", "[]", "[]"},
                {"enableSwampSpawn = true", "enableSwampSpawn = false", "[]", "[4]"},
                {"enableMangroveSwampSpawn = true", "enableMangroveSwampSpawn = false", "[4]", "[]"},
                {"spawnWeight = 4", "spawnWeight = 0", "[]", "[]"},
                {"spawnWeight = 4", "spawnWeight = 7", "[7]", "[7]"}};
        for (String[] change : cases) {
            LoadingTest.editConfig(change[0], change[1]);
            ModLoader.reloadConfigs();
            // weights reads this new server built from CONFIG_DIR, not the fixture's; the restore
            // that ends each row lets the next row find its first string again.
            MinecraftServer changed = new MinecraftServer(CONFIG_DIR);
            assertEquals(change[2], weights(changed, Biomes.f_48207_).toString(), change[1]);
            assertEquals(change[3], weights(changed, Biomes.f_220595_).toString(), change[1]);
            LoadingTest.restoreConfig();
        }
    }

    @Test
    void configTogglesGateTheSpawnRule() throws IOException {
        LoadingTest.editConfig("allowDaySpawn = false", "allowDaySpawn = true");
        // Only a tick follows this edit, with no reload and no new server, and the spawn is
        // requested at the fixture's own time.
        tick(1);
        assertInstanceOf(LangLiXuanTiaoEntity.class, NaturalSpawner.spawnForPlayer(level, player));
        LoadingTest.editConfig("enableNaturalSpawn = true", "enableNaturalSpawn = false");
        tick(1);
        level.setDayTime(NIGHT);
        assertNull(NaturalSpawner.spawnForPlayer(level, player));
    }
}
