/*
 * Registers three entity types (LangLiXuanTiao, its cell type and LangLiXiaoTiao) and supplies two
 * helpers: attribute sets for the two living mob types, and the natural-spawn rule for
 * LangLiXuanTiao. The spawn rule combines two ModCommonConfig switches, the world difficulty, the
 * block under the spawn point and a final generic Mob check.
 */
package com.welnero.obliteration.registry;

import com.welnero.obliteration.WelneroObliterationMod;
import com.welnero.obliteration.common.config.ModCommonConfig;
import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoCellEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, WelneroObliterationMod.MOD_ID);

    /**
     * MONSTER category; the string passed last repeats the mod id and the register name of this
     * entry.
     */
    public static final RegistryObject<EntityType<LangLiXuanTiaoEntity>> LANG_LI_XUAN_TIAO =
            ENTITY_TYPES.register("lang_li_xuan_tiao",
                    () -> EntityType.Builder.m_20704_(LangLiXuanTiaoEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.2F, 1.0F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("welnero_obliteration:lang_li_xuan_tiao")
            );

    public static final RegistryObject<EntityType<LangLiXuanTiaoCellEntity>> LANG_LI_XUAN_TIAO_CELL =
            ENTITY_TYPES.register("lang_li_xuan_tiao_cell",
                    () -> EntityType.Builder.m_20704_(LangLiXuanTiaoCellEntity::new, MobCategory.MISC)
                            .m_20699_(1.0F, 0.05F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("welnero_obliteration:lang_li_xuan_tiao_cell")
            );

    public static final RegistryObject<EntityType<LangLiXiaoTiaoEntity>> LANG_LI_XIAO_TIAO =
            ENTITY_TYPES.register("lang_li_xiao_tiao",
                    () -> EntityType.Builder.m_20704_(LangLiXiaoTiaoEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.9F, 0.7F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("welnero_obliteration:lang_li_xiao_tiao")
            );

    private ModEntityTypes() {
    }

    /**
     * Fills in attribute sets for the two mob types; the cell type gets none here. Each factory's
     * builder is finished with m_22265_ before it is handed to the event. The types are read with
     * get(), which is only valid once the entity registry has been filled, so this must run on the
     * attribute-creation event and not earlier.
     */
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(LANG_LI_XUAN_TIAO.get(), LangLiXuanTiaoEntity.createAttributes().m_22265_());
        event.put(LANG_LI_XIAO_TIAO.get(), LangLiXiaoTiaoEntity.createAttributes().m_22265_());
    }

    /**
     * Checks run from cheapest to costliest, and each failure returns false at once: natural
     * spawning disabled, a peaceful world, the day test when day spawning is off, a floor block
     * failing m_60838_, and last the shared Mob rule. Example: with both settings on and Normal
     * difficulty, a spot over a floor passing that test still spawns only if the Mob check also
     * passes.
     */
    public static boolean canLangLiXuanTiaoSpawn(
            EntityType<LangLiXuanTiaoEntity> entityType,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random
    ) {
        if (!ModCommonConfig.langLiXuanTiaoNaturalSpawnEnabled()) {
            return false;
        }
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return false;
        }
        // When day spawning is allowed, the && stops before the level query, so that query is
        // skipped entirely.
        if (!ModCommonConfig.langLiXuanTiaoDaySpawnEnabled() && level.m_6018_().m_46461_()) {
            return false;
        }

        // The block underneath must be able to hold the mob.
        BlockPos below = pos.m_7495_();
        BlockState floorState = level.m_8055_(below);
        if (!floorState.m_60838_(level, below)) {
            return false;
        }

        // Reaching here means every mod-specific rule passed; the rest of the decision goes to the
        // vanilla Mob rule with the same arguments.
        return Mob.m_217057_(entityType, level, spawnType, pos, random);
    }
}
