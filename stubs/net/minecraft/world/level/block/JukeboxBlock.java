// Stand-in for Minecraft's JukeboxBlock: a full block with a HAS_RECORD state.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * No block entity or record handling, unlike Minecraft's jukebox.
 */
public class JukeboxBlock extends Block {
    public static final BooleanProperty f_54254_ = new BooleanProperty("has_record");

    public JukeboxBlock() {
        super("jukebox", VoxelShape.BLOCK, false, Set.of());
        registerDefaultState(new BlockState(this, Map.of(f_54254_, false)));
    }
}
