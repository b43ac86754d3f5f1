// Stand-in for Minecraft's EntityDataSerializers: the value kinds the mod synchs.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<BlockPos> f_135038_ = new EntityDataSerializer<>() {
        @Override
        public BlockPos copy(BlockPos value) {
            return value.m_7949_();
        }
    };

    private EntityDataSerializers() {
    }
}
