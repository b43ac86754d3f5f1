/*
 * A sword that kills a LangLiXuanTiaoEntity boss, either when used directly on the boss or through
 * a cell entity that controls one, and that has fixed main-hand modifiers. Using it on a block, or
 * in the air when the player's ray hits a block, searches a small box around the hit point for the
 * nearest cell and hands that cell to tryKillCell. A PASS from that search lets the normal sword
 * use run. Kills and durability loss happen only on the server, and both sides report the use as
 * handled.
 */
package com.welnero.obliteration.content.boss.item;

import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoCellEntity;
import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BookKnifeItem extends SwordItem {
    /**
     * Fixed UUIDs keep each modifier's identity the same across every call and stack.
     */
    private static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("02fa4f12-830d-4b4f-a3d8-455cb18c608c");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("08cc1a64-3ef3-4a57-ae78-dcfed66858e8");

    /**
     * Built once and shared: the first modifier adds 7.0 and the second adds -2.2, both as plain
     * additions; the -2.2 matches the speed passed to the constructor.
     */
    private static final Multimap<Attribute, AttributeModifier> MAIN_HAND_MODIFIERS = ImmutableMultimap.<Attribute, AttributeModifier>builder()
            .put(Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_UUID, "Weapon modifier", 7.0D, AttributeModifier.Operation.ADDITION))
            .put(Attributes.f_22283_, new AttributeModifier(ATTACK_SPEED_UUID, "Weapon modifier", -2.2D, AttributeModifier.Operation.ADDITION))
            .build();

    public BookKnifeItem(Item.Properties properties) {
        // Extra damage is 0 here because the main-hand map comes from MAIN_HAND_MODIFIERS rather
        // than from the tier values.
        super(Tiers.IRON, 0, -2.2F, properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Slots other than the main hand fall back to the sword's own modifiers.
        return slot == EquipmentSlot.MAINHAND ? MAIN_HAND_MODIFIERS : super.m_7167_(slot);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // The centre of the clicked block is the search point; only a non-PASS result stops the
        // normal use from running.
        InteractionResult result = tryKillCellAt(context.m_43725_(), context.m_43723_(),
                context.m_43724_(), Vec3.m_82539_(context.m_8083_()));
        return result != InteractionResult.PASS ? result : super.m_6225_(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        // The ray ignores fluids, so only a block hit starts the cell search; a miss or a PASS
        // falls through to the sword's own use.
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            InteractionResult result = tryKillCellAt(level, player, usedHand, hitResult.m_82450_());
            if (result != InteractionResult.PASS) {
                // The held stack is returned as the holder's item, while any durability change
                // happens inside tryKillCell.
                return new InteractionResultHolder<>(result, player.m_21120_(usedHand));
            }
        }
        return super.m_7203_(level, player, usedHand);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        if (interactionTarget instanceof LangLiXuanTiaoEntity boss) {
            // A boss in try920 mode can't be killed with the knife, and PASS leaves the
            // interaction to other handling.
            if (boss.isTry920Enabled()) {
                return InteractionResult.PASS;
            }
            // Only the server kills the boss and takes 1 durability; the callback reports the
            // break for this hand if the stack runs out.
            if (!player.m_9236_().f_46443_) {
                boss.killByBookKnife(player);
                stack.m_41622_(1, player, user -> user.m_21190_(usedHand));
            }
            // The result depends only on the client-side flag, so client and server both treat the
            // click as handled.
            return InteractionResult.m_19078_(player.m_9236_().f_46443_);
        }
        return super.m_6880_(stack, player, interactionTarget, usedHand);
    }

    public static boolean isBookKnife(ItemStack stack) {
        return stack.m_41720_() instanceof BookKnifeItem;
    }

    /**
     * Returns PASS when the hand doesn't hold the knife or the cell controls no boss; on the
     * server, durability drops only if killControlledBoss reports success.
     */
    public static InteractionResult tryKillCell(Player player, InteractionHand hand, LangLiXuanTiaoCellEntity cell) {
        ItemStack stack = player.m_21120_(hand);
        if (!isBookKnife(stack)) {
            return InteractionResult.PASS;
        }
        if (cell.getControlledBoss() == null) {
            return InteractionResult.PASS;
        }
        if (!player.m_9236_().f_46443_ && cell.killControlledBoss(player)) {
            stack.m_41622_(1, player, user -> user.m_21190_(hand));
        }
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }

    private static InteractionResult tryKillCellAt(Level level, Player player, InteractionHand hand, Vec3 hitLocation) {
        // A use context can carry no player, and with no hand to check the search is skipped.
        if (player == null) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.m_21120_(hand);
        if (!isBookKnife(stack)) {
            return InteractionResult.PASS;
        }

        // This is a 1.5-block cube centred on the hit: a hit at (10.5, 64.5, 3.5) searches from
        // (9.75, 63.75, 2.75) to (11.25, 65.25, 4.25).
        AABB searchBox = new AABB(hitLocation.f_82479_ - 0.75D, hitLocation.f_82480_ - 0.75D, hitLocation.f_82481_ - 0.75D,
                hitLocation.f_82479_ + 0.75D, hitLocation.f_82480_ + 0.75D, hitLocation.f_82481_ + 0.75D);
        // Entity::m_6084_ filters which cells in the box are returned.
        List<LangLiXuanTiaoCellEntity> cells = level.m_6443_(LangLiXuanTiaoCellEntity.class, searchBox, Entity::m_6084_);
        if (cells.isEmpty()) {
            return InteractionResult.PASS;
        }

        // Cells are ranked by squared distance to the hit point, and only the nearest one is
        // tried.
        LangLiXuanTiaoCellEntity nearestCell = cells.stream()
                .min(Comparator.comparingDouble(cell -> cell.m_20238_(hitLocation)))
                .orElse(null);
        return nearestCell == null ? InteractionResult.PASS : tryKillCell(player, hand, nearestCell);
    }
}
