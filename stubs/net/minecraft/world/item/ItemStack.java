// Stand-in for Minecraft's ItemStack: an item with a count and damage.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An item with a count and damage, saved as one flat tag.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.getString("id")));
        ItemStack stack = item == null ? EMPTY : new ItemStack(item, tag.m_128451_("Count"));
        stack.damage = tag.m_128451_("Damage");
        return stack;
    }

    /**
     * Writes the count as an int and the damage at the top level, where Minecraft writes a byte
     * count and keeps the damage inside the stack's own tag.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        tag.m_128405_("Count", count);
        tag.m_128405_("Damage", damage);
        return tag;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int getDamageValue() {
        return damage;
    }

    public int getMaxDamage() {
        return m_41720_().getMaxDamage();
    }

    /** Damages a damageable stack unless the user is in creative; at max damage it breaks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || entity instanceof Player player && player.m_150110_().f_35937_ || getMaxDamage() <= 0) {
            return;
        }
        // Unlike Minecraft, Unbreaking never reduces the damage here.
        damage += amount;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : getCount() + " " + ForgeRegistries.ITEMS.getKey(item)
                + (getMaxDamage() > 0 ? " (damage " + damage + "/" + getMaxDamage() + ")" : "");
    }
}
