/*
 * Spawns a LangLiXuanTiaoEntity boss when the item is used on a block, placing it in the free cell
 * nearest the space above the clicked block. findNearestSpawnCell scans a 5×5 area of columns,
 * checking a few heights around each column's surface, and uses isValidSpawnCell to require
 * support below and two clear spaces. Work happens only on the server: no free cell or a null
 * entity fails the use, and a spawn consumes one item.
 */
package com.welnero.obliteration.content.boss.item;

import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class LangLiXuanTiaoSpawnerItem extends Item {
    /**
     * A radius of 2 gives dx and dz from -2 to 2, so 25 columns are checked.
     */
    private static final int SPAWN_SEARCH_RADIUS = 2;

    public LangLiXuanTiaoSpawnerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43725_() instanceof ServerLevel serverLevel) {
            LangLiXuanTiaoEntity boss = ModEntityTypes.LANG_LI_XUAN_TIAO.get().m_20615_(serverLevel);
            if (boss == null) {
                return InteractionResult.FAIL;
            }

            BlockPos clickedPos = context.m_8083_().m_7494_();
            BlockPos spawnCell = findNearestSpawnCell(serverLevel, clickedPos);
            if (spawnCell == null) {
                return InteractionResult.FAIL;
            }

            Vec3 spawnPos = Vec3.m_82539_(spawnCell);
            // When there is no player, the yaw falls back to 0.
            float yaw = context.m_43723_() == null ? 0.0F : context.m_43723_().m_146908_();
            boss.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, yaw, 0.0F);
            serverLevel.m_7967_(boss);

            // Unlike the other spawn items, a use with no player still takes an item; only a
            // player with instant build keeps it.
            if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    private static BlockPos findNearestSpawnCell(ServerLevel level, BlockPos rawPos) {
        BlockPos bestCell = null;
        double bestDistance = Double.MAX_VALUE;
        Vec3 rawCenter = Vec3.m_82539_(rawPos);

        for (int dx = -SPAWN_SEARCH_RADIUS; dx <= SPAWN_SEARCH_RADIUS; ++dx) {
            for (int dz = -SPAWN_SEARCH_RADIUS; dz <= SPAWN_SEARCH_RADIUS; ++dz) {
                BlockPos columnPos = rawPos.m_7918_(dx, 0, dz);
                // The heightmap top is capped at the clicked height, so a roof or overhang above
                // the clicked floor doesn't lift the search onto it.
                int topY = Math.min(level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, columnPos.m_123341_(), columnPos.m_123343_()), rawPos.m_123342_());
                // Loop y runs from topY+1 down to topY-2, and each cell sits at y+1, so cell
                // heights are topY+2 to topY-1. For example, a clicked floor at 63 gives rawPos y
                // 64; if the heightmap also gives 64, the cells tried are at 66, 65, 64 and 63.
                for (int y = topY + 1; y >= topY - 2; --y) {
                    BlockPos cellPos = new BlockPos(columnPos.m_123341_(), y + 1, columnPos.m_123343_());
                    if (!isValidSpawnCell(level, cellPos)) {
                        continue;
                    }

                    // Squared distance between cell centres; the strict < keeps the first cell
                    // found on ties, in dx, dz and then descending-y order.
                    double distance = Vec3.m_82539_(cellPos).m_82557_(rawCenter);
                    if (bestCell == null || distance < bestDistance) {
                        bestCell = cellPos;
                        bestDistance = distance;
                    }
                }
            }
        }

        // A null result means no cell in the area passed, and the caller fails the use.
        return bestCell;
    }

    private static boolean isValidSpawnCell(ServerLevel level, BlockPos pos) {
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        BlockState state = level.m_8055_(pos);
        BlockState aboveState = level.m_8055_(pos.m_7494_());
        // A cell is valid when the block below isn't air and passes the further state check, and
        // both the cell and the block above it have empty collision shapes, giving a two-high
        // clear space.
        return !belowState.m_60795_()
                && belowState.m_60838_(level, belowPos)
                && state.m_60812_(level, pos).m_83281_()
                && aboveState.m_60812_(level, pos.m_7494_()).m_83281_();
    }
}
