// Stand-in for Minecraft's Item: properties, the use hooks (food is eaten on use), attribute
// modifiers, and the player's look-ray trace.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only durability and food; food is eaten at once on use, and other items pass on every
 * hook.
 */
public class Item implements ItemLike {
    private final int maxDamage;
    private final FoodProperties foodProperties;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.foodProperties = properties.foodProperties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public Component getDescription() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_("item." + id.getNamespace() + "." + id.getPath());
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Food is eaten at once when the player can eat; other items pass. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (foodProperties == null) {
            return InteractionResultHolder.pass(stack);
        }
        if (!player.getFoodData().needsFood()) {
            return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
        }
        player.getFoodData().eat(foodProperties.nutrition(), foodProperties.saturationModifier());
        for (Map.Entry<Supplier<MobEffectInstance>, Float> effect : foodProperties.effects()) {
            if (!level.f_46443_ && level.random.nextFloat() < effect.getValue()) {
                player.m_7292_(effect.getKey().get());
            }
        }
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return new InteractionResultHolder<>(InteractionResult.CONSUME, stack);
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** Traces the player's look ray from the eyes, 5 blocks, to the first block with a collision shape. */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluidMode) {
        // Unlike Minecraft, which clips against each block's outline shape from the real eye
        // position, this uses a fixed 1.62 eye height even when sneaking. It steps along the ray
        // every hundredth of a block, tests the bounding box of the collision shape, and treats
        // every fluid mode other than NONE alike.
        double yaw = -player.m_146908_() * (Math.PI / 180.0D) - Math.PI;
        double pitch = -player.m_146909_() * (Math.PI / 180.0D);
        Vec3 look = new Vec3(Math.sin(yaw) * -Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * -Math.cos(pitch));
        Vec3 eye = player.m_20182_().m_82520_(0.0D, 1.62D, 0.0D);
        for (int step = 1; step <= 500; step++) {
            Vec3 point = eye.m_82520_(look.f_82479_ * step / 100.0D, look.f_82480_ * step / 100.0D, look.f_82481_ * step / 100.0D);
            BlockPos pos = BlockPos.containing(point.f_82479_, point.f_82480_, point.f_82481_);
            BlockState state = level.m_8055_(pos);
            boolean solid = !state.m_60812_(level, pos).m_83281_()
                    && offset(state.m_60812_(level, pos).m_83215_(), pos).contains(point);
            if (solid || state.m_278721_() && fluidMode != ClipContext.Fluid.NONE) {
                return new BlockHitResult(point, pos, false);
            }
        }
        Vec3 end = eye.m_82520_(look.f_82479_ * 5.0D, look.f_82480_ * 5.0D, look.f_82481_ * 5.0D);
        return new BlockHitResult(end, BlockPos.containing(end.f_82479_, end.f_82480_, end.f_82481_), true);
    }

    private static AABB offset(AABB box, BlockPos pos) {
        return new AABB(box.minX + pos.m_123341_(), box.minY + pos.m_123342_(), box.minZ + pos.m_123343_(),
                box.maxX + pos.m_123341_(), box.maxY + pos.m_123342_(), box.maxZ + pos.m_123343_());
    }

    public static class Properties {
        private int maxDamage;
        private FoodProperties foodProperties;

        /**
         * The stack size is dropped, so unlike Minecraft every item keeps its default stack size.
         */
        public Properties m_41487_(int maxStackSize) {
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            return this;
        }

        /**
         * Unlike Minecraft, setting durability here does not also cap the stack size at one.
         */
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties defaultDurability(int maxDamage) {
            return this.maxDamage == 0 ? m_41503_(maxDamage) : this;
        }

        /** The rarity only colours the name, which the stand-in does not draw. */
        public Properties m_41497_(Rarity rarity) {
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }
    }
}
