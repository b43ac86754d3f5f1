// Stand-in for Minecraft's LevelAccessor: a level's difficulty and time.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public interface LevelAccessor extends LevelReader {
    Difficulty m_46791_();

    long m_46467_();
}
