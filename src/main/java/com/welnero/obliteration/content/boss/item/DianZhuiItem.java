/*
 * A consumable that summons a LangLiXuanTiaoEntity boss in its try920 form on the block above a
 * target block. The target is either the clicked block or, when the item is used in the air, the
 * block the player's ray hits. Spawning happens only on the server, which returns CONSUME; the
 * client just returns SUCCESS, so the use still counts as handled there.
 */
package com.welnero.obliteration.content.boss.item;

import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class DianZhuiItem extends Item {
    /**
     * The fixed display name given to each boss this item spawns.
     */
    private static final Component SPECIAL_NAME = Component.m_237113_("\u6da4\u58a8920-\u6d6a\u91cc\u7384\u6761");

    public DianZhuiItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return spawnSpecialBoss(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_8083_().m_7494_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        // Fluids are ignored by the ray; when it misses a block, the item's default use runs
        // instead.
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            InteractionResult result = spawnSpecialBoss(level, player, usedHand, hitResult.m_82425_().m_7494_());
            if (result != InteractionResult.PASS) {
                return new InteractionResultHolder<>(result, player.m_21120_(usedHand));
            }
        }
        return super.m_7203_(level, player, usedHand);
    }

    private InteractionResult spawnSpecialBoss(Level level, Player player, InteractionHand hand, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            // Creating the entity can yield null, which fails the use without taking the item.
            LangLiXuanTiaoEntity boss = ModEntityTypes.LANG_LI_XUAN_TIAO.get().m_20615_(serverLevel);
            if (boss == null) {
                return InteractionResult.FAIL;
            }

            // The spawn point is the centre of the cell: a cell at (5, 65, -2) places the boss at
            // (5.5, 65.5, -1.5).
            Vec3 spawnPos = Vec3.m_82539_(pos);
            float yaw = player == null ? 0.0F : player.m_146908_();
            boss.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, yaw, 0.0F);
            boss.m_6593_(SPECIAL_NAME);
            // All of the boss's state is set before it is added to the level, so it enters the
            // world already named and in try920 form, with its attributes refreshed after the mode
            // is switched on.
            boss.m_20340_(true);
            boss.setTry920Enabled(true);
            boss.refreshTry920Attributes(true);
            boss.setDianZhuiSummoned(true);
            serverLevel.m_7967_(boss);

            // One item is used up unless the player has the instant-build ability; with no player,
            // nothing is taken.
            if (player != null && !player.m_150110_().f_35937_) {
                player.m_21120_(hand).m_41774_(1);
            }
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }
}
