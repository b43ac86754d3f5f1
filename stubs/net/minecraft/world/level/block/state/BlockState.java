// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<BlockState> {
    private final Block block;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        super(values);
        this.block = block;
    }

    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        return new BlockState(block, with(property, value));
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.isIn(tag);
    }

    public boolean m_60795_() {
        return block == Blocks.AIR;
    }

    public boolean m_278721_() {
        return block.isLiquid();
    }

    /**
     * Level and position are ignored, since each block here has one fixed shape, whereas Minecraft
     * blocks may vary their shape by state or position.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.getShape();
    }

    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        return block.getShape() == VoxelShape.BLOCK;
    }

    @Override
    public String toString() {
        return block.getName() + (values.isEmpty() ? "" : values.toString());
    }
}
