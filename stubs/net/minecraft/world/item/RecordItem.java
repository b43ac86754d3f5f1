// Stand-in for Minecraft's RecordItem: a music disc that an empty jukebox takes and plays.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's disc, it is not stored in the jukebox; it only marks the jukebox as holding a
 * record and plays the disc's sound.
 */
public class RecordItem extends Item {
    private final Supplier<SoundEvent> sound;

    /**
     * The comparator value and the length are dropped, unlike Minecraft, which keeps both.
     */
    public RecordItem(int comparatorValue, Supplier<SoundEvent> sound, Properties properties, int lengthInTicks) {
        super(properties);
        this.sound = sound;
    }

    public SoundEvent getSound() {
        return sound.get();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        if (!state.m_60713_(Blocks.f_50131_) || state.m_61143_(JukeboxBlock.f_54254_)) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            level.setBlock(pos, state.setValue(JukeboxBlock.f_54254_, true));
            level.playRecord(pos, getSound());
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
