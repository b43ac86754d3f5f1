/*
 * A consumable that spawns a LangLiXiaoTiaoEntity pet on the block above the clicked block, or
 * above the block the player's ray hits when the item is used in the air. Only the server creates
 * the entity and takes one item, returning CONSUME; the client returns SUCCESS.
 */
package com.welnero.obliteration.content.boss.item;

import com.welnero.obliteration.content.boss.entity.LangLiXiaoTiaoEntity;
import com.welnero.obliteration.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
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

public final class InkTreasureItem extends Item {
    public InkTreasureItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // The pet goes into the block space above the clicked face's block, whatever face was
        // clicked.
        return spawnPet(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_8083_().m_7494_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        // A ray miss, or a PASS from spawnPet, falls back to the default use.
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            InteractionResult result = spawnPet(level, player, usedHand, hitResult.m_82425_().m_7494_());
            if (result != InteractionResult.PASS) {
                return new InteractionResultHolder<>(result, player.m_21120_(usedHand));
            }
        }
        return super.m_7203_(level, player, usedHand);
    }

    private InteractionResult spawnPet(Level level, Player player, InteractionHand hand, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            LangLiXiaoTiaoEntity pet = ModEntityTypes.LANG_LI_XIAO_TIAO.get().m_20615_(serverLevel);
            // A null from entity creation fails the use and leaves the stack untouched.
            if (pet == null) {
                return InteractionResult.FAIL;
            }

            // Using the block centre keeps the pet from spawning on a block edge; e.g. (0, 70, 0)
            // becomes (0.5, 70.5, 0.5).
            Vec3 spawnPos = Vec3.m_82539_(pos);
            float yaw = player == null ? 0.0F : player.m_146908_();
            pet.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, yaw, 0.0F);
            serverLevel.m_7967_(pet);
            // Creative-style instant build skips the shrink, and a use with no player also takes
            // nothing.
            if (player != null && !player.m_150110_().f_35937_) {
                player.m_21120_(hand).m_41774_(1);
            }
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }
}
