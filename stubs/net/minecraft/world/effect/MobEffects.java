// Stand-in for Minecraft's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

import java.util.List;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19605_ = new MobEffect("regeneration");
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance");
    public static final MobEffect f_19614_ = new MobEffect("poison");
    public static final MobEffect f_19615_ = new MobEffect("wither");
    /** Host: every effect above, for the example's effect verb. */
    public static final List<MobEffect> ALL = List.of(f_19597_, f_19605_, f_19607_, f_19614_, f_19615_);

    private MobEffects() {
    }
}
