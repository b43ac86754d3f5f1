// Stand-in for Minecraft's Player: abilities, food, sneaking, messages and the attack with the held item.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps abilities, food and the sneak state; attacks deal flat damage.
 */
public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private boolean shiftKeyDown;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22283_, 4.0D);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public abstract boolean m_5833_();

    public abstract boolean m_7500_();

    public abstract void m_5661_(Component message, boolean actionBar);

    public boolean m_36341_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Creative and spectator players take no damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no damage source gets past invulnerability here.
        return !abilities.invulnerable && super.m_6469_(source, amount);
    }

    /** The attack damage with the main-hand item: the attribute plus the item's main-hand modifiers. */
    public float getAttackDamage() {
        double damage = m_21051_(Attributes.f_22281_).getBaseValue();
        for (AttributeModifier modifier : m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
            damage += modifier.getAmount();
        }
        return (float) damage;
    }

    /** A melee hit with the main-hand item; the player remembers whom it hit. */
    public boolean attack(LivingEntity target) {
        // Unlike Minecraft's void attack, this hit has no cooldown scaling, critical hit,
        // knockback, sweep or enchantment bonus, and it reports whether the target was hurt.
        setLastHurtMob(target);
        ItemStack stack = m_21120_(InteractionHand.MAIN_HAND);
        boolean hurt = target.m_6469_(m_269291_().m_269075_(this), getAttackDamage());
        if (hurt) {
            stack.m_41720_().hurtEnemy(stack, target, this);
        }
        return hurt;
    }
}
