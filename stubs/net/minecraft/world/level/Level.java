// Stand-in for Minecraft's Level: blocks in a map over a flat stone floor (top at y=63), time,
// difficulty, world border and the entity list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final int FLOOR_TOP = 63;
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.m_216327_();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    private int maxBuiltY = FLOOR_TOP;
    protected long gameTime;
    protected long dayTime;
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        // Unset positions read as stone from y -64 to 63 and air elsewhere, a fixed floor in place
        // of generated terrain.
        return (pos.m_123342_() <= FLOOR_TOP && pos.m_123342_() >= -64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos.m_7949_(), state);
        maxBuiltY = Math.max(maxBuiltY, pos.m_123342_());
    }

    /** The y just above the highest block that blocks motion (a collision shape or a liquid). */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so leaves count like any other solid block for every
        // type.
        for (int y = maxBuiltY; y >= -64; y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (!state.m_60812_(this, null).m_83281_() || state.m_278721_()) {
                return y + 1;
            }
        }
        return -64;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public long m_46467_() {
        return gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Day from sunrise to sunset: time of day 0 to 12999 of 24000. */
    public boolean m_46461_() {
        return dayTime % 24000L < 13000L;
    }

    public WorldBorder m_6857_() {
        return worldBorder;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** A jukebox starts a record: the client (the example's own) plays it at the block. */
    public void playRecord(BlockPos pos, SoundEvent sound) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.forRecord(sound, Vec3.m_82539_(pos)));
    }

    public void m_7605_(Entity entity, byte event) {
        // The event goes straight to the entity's handler on this same object; Minecraft's server
        // sends it to clients instead.
        entity.handleEntityEvent(event);
    }
}
