// Stand-in for Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }
        };
    }

    double m_188500_();

    int nextInt(int bound);

    /**
     * Casting a double can give 1.0F, unlike Minecraft's own nextFloat.
     */
    default float nextFloat() {
        return (float) m_188500_();
    }
}
