// Stand-in for Forge's ModifiableBiomeInfo: applies the biome modifiers to a biome.
package net.minecraftforge.common.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {
    }

    /** Runs every modifier for each phase in order, then gives the biome the built spawn settings. */
    public static void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(biome.value().getMobSettings());
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            modifiers.forEach(modifier -> modifier.modify(biome, phase, builder));
        }
        biome.value().setMobSettings(builder.getMobSpawnSettings().build());
    }

    public static class BiomeInfo {
        public static class Builder {
            private final MobSpawnSettings.Builder mobSpawnSettings;

            Builder(MobSpawnSettings original) {
                this.mobSpawnSettings = new MobSpawnSettings.Builder(original);
            }

            public MobSpawnSettings.Builder getMobSpawnSettings() {
                return mobSpawnSettings;
            }
        }
    }
}
