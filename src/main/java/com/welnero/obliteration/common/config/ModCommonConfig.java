/*
 * Builds the Forge common config spec for the Lang Li Xuan Tiao boss: base stats, natural spawn
 * switches and weight, Try920 mode tuning and the cell move interval. Every value is defined once
 * in the static block, all under one lang_li_xuan_tiao section, and the spec is built last. Each
 * static getter calls get() on its value holder when it is called instead of storing a copy in a
 * field.
 */
package com.welnero.obliteration.common.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModCommonConfig {
    public static final String FILE_NAME = "welnero_obliteration-common.toml";
    /**
     * The getters read values held by this spec, so it has to be registered with Forge and loaded
     * before they give values from the file.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * The value holders are static final, so each must be assigned exactly once, inside the static
     * block below.
     */
    private static final ForgeConfigSpec.DoubleValue LANG_LI_XUAN_TIAO_MAX_HEALTH;
    private static final ForgeConfigSpec.DoubleValue LANG_LI_XUAN_TIAO_ATTACK_DAMAGE;
    private static final ForgeConfigSpec.DoubleValue LANG_LI_XUAN_TIAO_ARMOR;
    private static final ForgeConfigSpec.BooleanValue LANG_LI_XUAN_TIAO_NATURAL_SPAWN;
    private static final ForgeConfigSpec.BooleanValue LANG_LI_XUAN_TIAO_DAY_SPAWN;
    private static final ForgeConfigSpec.IntValue LANG_LI_XUAN_TIAO_SPAWN_WEIGHT;
    private static final ForgeConfigSpec.BooleanValue LANG_LI_XUAN_TIAO_SWAMP_SPAWN;
    private static final ForgeConfigSpec.BooleanValue LANG_LI_XUAN_TIAO_MANGROVE_SPAWN;
    private static final ForgeConfigSpec.DoubleValue TRY920_HEALTH_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue TRY920_ATTACK_MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue TRY920_ARMOR_BONUS;
    private static final ForgeConfigSpec.DoubleValue TRY920_DAMAGE_TAKEN_MULTIPLIER;
    private static final ForgeConfigSpec.IntValue TRY920_SLOW_AMPLIFIER;
    private static final ForgeConfigSpec.IntValue LANG_LI_XUAN_TIAO_CELL_MOVE_INTERVAL;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Opens a TOML section, so every key defined before pop lands under it, for example
        // lang_li_xuan_tiao.maxHealth.
        builder.push("lang_li_xuan_tiao");
        LANG_LI_XUAN_TIAO_MAX_HEALTH = builder
            .comment("Base max health of Lang Li Xuan Tiao.")
            .defineInRange("maxHealth", 200.0D, 1.0D, 1000000.0D);
        LANG_LI_XUAN_TIAO_ATTACK_DAMAGE = builder
            .comment("Base attack damage of Lang Li Xuan Tiao.")
            .defineInRange("attackDamage", 15.0D, 1.0D, 100000.0D);
        LANG_LI_XUAN_TIAO_ARMOR = builder
            .comment("Base armor value of Lang Li Xuan Tiao.")
            .defineInRange("armor", 5.0D, 0.0D, 100000.0D);
        LANG_LI_XUAN_TIAO_NATURAL_SPAWN = builder
            .comment("Whether Lang Li Xuan Tiao can spawn naturally.")
            .define("enableNaturalSpawn", true);
        LANG_LI_XUAN_TIAO_DAY_SPAWN = builder
            .comment("Whether Lang Li Xuan Tiao can spawn during the day.")
            .define("allowDaySpawn", false);
        LANG_LI_XUAN_TIAO_SPAWN_WEIGHT = builder
            .comment("Natural spawn weight of Lang Li Xuan Tiao.")
            .defineInRange("spawnWeight", 4, 0, 1000);
        LANG_LI_XUAN_TIAO_SWAMP_SPAWN = builder
            .comment("Whether Lang Li Xuan Tiao can spawn in swamps.")
            .define("enableSwampSpawn", true);
        LANG_LI_XUAN_TIAO_MANGROVE_SPAWN = builder
            .comment("Whether Lang Li Xuan Tiao can spawn in mangrove swamps.")
            .define("enableMangroveSwampSpawn", true);
        TRY920_HEALTH_MULTIPLIER = builder
            .comment("Health multiplier for Try920 mode.")
            .defineInRange("try920HealthMultiplier", 3.1D, 0.0D, 100000.0D);
        TRY920_ATTACK_MULTIPLIER = builder
            .comment("Attack multiplier for Try920 mode.")
            .defineInRange("try920AttackMultiplier", 4.0D, 0.0D, 100000.0D);
        TRY920_ARMOR_BONUS = builder
            .comment("Extra armor bonus for Try920 mode.")
            .defineInRange("try920ArmorBonus", 25.0D, 0.0D, 100000.0D);
        TRY920_DAMAGE_TAKEN_MULTIPLIER = builder
            .comment("Damage taken multiplier for Try920 mode. 0.4 means only 40% damage is taken.")
            .defineInRange("try920DamageTakenMultiplier", 0.4D, 0.0D, 100000.0D);
        TRY920_SLOW_AMPLIFIER = builder
            .comment("Slowness amplifier applied to the nearest player in Try920 mode. 0 means Slowness I, 4 means Slowness V.")
            .defineInRange("try920SlowAmplifier", 4, 0, 255);
        LANG_LI_XUAN_TIAO_CELL_MOVE_INTERVAL = builder
            .comment("Interval between cell moves in ticks. Minimum and default value are both 1.")
            .defineInRange("cellMoveInterval", 30, 1, 1200);
        // pop closes the section and must come before build so the spec holds every key.
        builder.pop();
        SPEC = builder.build();
    }

    private ModCommonConfig() {
    }

    /**
     * Each getter unwraps the holder on every call, and the boxed value from get() auto-unboxes to
     * the primitive return type.
     */
    public static double langLiXuanTiaoMaxHealth() {
        return LANG_LI_XUAN_TIAO_MAX_HEALTH.get();
    }

    public static double langLiXuanTiaoAttackDamage() {
        return LANG_LI_XUAN_TIAO_ATTACK_DAMAGE.get();
    }

    public static double langLiXuanTiaoArmor() {
        return LANG_LI_XUAN_TIAO_ARMOR.get();
    }

    public static boolean langLiXuanTiaoNaturalSpawnEnabled() {
        return LANG_LI_XUAN_TIAO_NATURAL_SPAWN.get();
    }

    public static boolean langLiXuanTiaoDaySpawnEnabled() {
        return LANG_LI_XUAN_TIAO_DAY_SPAWN.get();
    }

    public static int langLiXuanTiaoSpawnWeight() {
        return LANG_LI_XUAN_TIAO_SPAWN_WEIGHT.get();
    }

    public static boolean langLiXuanTiaoSwampSpawnEnabled() {
        return LANG_LI_XUAN_TIAO_SWAMP_SPAWN.get();
    }

    public static boolean langLiXuanTiaoMangroveSpawnEnabled() {
        return LANG_LI_XUAN_TIAO_MANGROVE_SPAWN.get();
    }

    public static double try920HealthMultiplier() {
        return TRY920_HEALTH_MULTIPLIER.get();
    }

    public static double try920AttackMultiplier() {
        return TRY920_ATTACK_MULTIPLIER.get();
    }

    public static double try920ArmorBonus() {
        return TRY920_ARMOR_BONUS.get();
    }

    public static double try920DamageTakenMultiplier() {
        return TRY920_DAMAGE_TAKEN_MULTIPLIER.get();
    }

    public static int try920SlowAmplifier() {
        return TRY920_SLOW_AMPLIFIER.get();
    }

    public static int langLiXuanTiaoCellMoveInterval() {
        return LANG_LI_XUAN_TIAO_CELL_MOVE_INTERVAL.get();
    }
}
