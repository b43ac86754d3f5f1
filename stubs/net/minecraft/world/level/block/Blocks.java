// Stand-in for Minecraft's Blocks: the blocks the mod and the example use.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final Block AIR = new Block("air", VoxelShape.EMPTY, false, Set.of());
    public static final Block STONE = new Block("stone", VoxelShape.BLOCK, false, Set.of());
    public static final Block DIRT = new Block("dirt", VoxelShape.BLOCK, false, Set.of());
    public static final Block GRASS_BLOCK = new Block("grass_block", VoxelShape.BLOCK, false, Set.of());
    public static final Block WATER = new Block("water", VoxelShape.EMPTY, true, Set.of());
    public static final Block STONE_SLAB = new Block("stone_slab", new VoxelShape(new AABB(0, 0, 0, 1, 0.5D, 1)), false, Set.of());
    public static final Block FIRE = new Block("fire", VoxelShape.EMPTY, false, Set.of(BlockTags.f_13076_));
    public static final Block f_50131_ = new JukeboxBlock();
    /**
     * Minecraft's Blocks has no such list; it holds just the blocks this stub defines.
     */
    public static final List<Block> ALL = List.of(AIR, STONE, DIRT, GRASS_BLOCK, WATER, STONE_SLAB, FIRE, f_50131_);

    private Blocks() {
    }
}
