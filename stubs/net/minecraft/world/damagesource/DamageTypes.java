// Stand-in for Minecraft's DamageTypes: the damage type keys, and which tags each is in.
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
    private static final ResourceLocation REGISTRY = new ResourceLocation("damage_type");
    public static final ResourceKey<DamageType> f_268493_ = key("wither");
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    public static final ResourceKey<DamageType> f_268722_ = key("drown");
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    /** Host: every type above, for the example's hurt verb. */
    public static final List<ResourceKey<DamageType>> ALL = List.of(f_268493_, f_268612_, f_268722_, IN_FIRE, ON_FIRE, LAVA,
            GENERIC, MOB_ATTACK, PLAYER_ATTACK);

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return new ResourceKey<>(REGISTRY, new ResourceLocation(name));
    }

    static boolean isIn(ResourceKey<DamageType> type, TagKey<DamageType> tag) {
        // Only is_fire has members here (in_fire, on_fire, lava), and any other tag gives false,
        // while Minecraft's is_fire also holds hot_floor and fireball types.
        return tag.equals(DamageTypeTags.f_268745_) && Set.of(IN_FIRE, ON_FIRE, LAVA).contains(type);
    }
}
