// Stand-in for Minecraft's NaturalSpawner: one spawn attempt at a player's column, with a weighted
// MONSTER entry of the level's biome, only when the type's spawn rule passes.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /**
     * Unlike Minecraft, a call makes at most one monster, on the surface of the player's own
     * column, with no distance, mob cap or group handling.
     */
    public static Entity spawnForPlayer(ServerLevel level, Player player) {
        List<MobSpawnSettings.SpawnerData> entries = level.getBiome().value().getMobSettings().getMobs(MobCategory.MONSTER);
        int total = entries.stream().mapToInt(MobSpawnSettings.SpawnerData::weight).sum();
        if (total <= 0) {
            return null;
        }
        int pick = level.random.nextInt(total);
        MobSpawnSettings.SpawnerData chosen = entries.get(0);
        for (MobSpawnSettings.SpawnerData entry : entries) {
            chosen = entry;
            pick -= entry.weight();
            if (pick < 0) {
                break;
            }
        }
        BlockPos column = player.m_20183_();
        BlockPos pos = new BlockPos(column.m_123341_(), level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.m_123341_(), column.m_123343_()), column.m_123343_());
        EntityType<?> type = chosen.type();
        if (!SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, pos, level.random)) {
            return null;
        }
        Entity entity = type.m_20615_(level);
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.random.nextFloat() * 360.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }
}
