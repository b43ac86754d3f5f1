// Stand-in for Minecraft's FoodProperties: nutrition, saturation modifier and effects with chances.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Keeps only nutrition, saturation and effects with chances. Minecraft's builder also sets
 * always-edible, fast-eating and meat flags, which this builder cannot set.
 */
public record FoodProperties(int nutrition, float saturationModifier, List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects) {
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(Map.entry(effect, probability));
            return this;
        }

        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier, List.copyOf(effects));
        }
    }
}
