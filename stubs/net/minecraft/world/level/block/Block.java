// Stand-in for Minecraft's Block: id, collision shape, liquid flag and tags; one default state.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block implements ItemLike {
    private final String name;
    private final VoxelShape shape;
    private final boolean liquid;
    private final Set<TagKey<Block>> tags;
    private BlockState defaultState;

    public Block(String name, VoxelShape shape, boolean liquid, Set<TagKey<Block>> tags) {
        this.name = name;
        this.shape = shape;
        this.liquid = liquid;
        this.tags = tags;
        this.defaultState = new BlockState(this, Map.of());
    }

    protected void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public String getName() {
        return name;
    }

    public VoxelShape getShape() {
        return shape;
    }

    public boolean isLiquid() {
        return liquid;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    @Override
    public Item asItem() {
        // Always null here; Minecraft gives the block's item, or air when it has none.
        return null;
    }
}
