// Stand-in for Minecraft's ServerLevel: ticks its entities, finds them by UUID, holds its biome.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private Holder<Biome> biome;

    public ServerLevel(MinecraftServer server, Holder<Biome> biome) {
        super(false);
        this.server = server;
        this.biome = biome;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /**
     * One biome covers the whole level in this stub, while Minecraft's getBiome takes a position.
     */
    public Holder<Biome> getBiome() {
        return biome;
    }

    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
    }

    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) {
            if (!entity.isRemoved() && entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public List<Player> players() {
        return entities.stream().filter(entity -> entity instanceof Player && !entity.isRemoved()).map(Player.class::cast).toList();
    }

    /** Saves every entity but the players and puts a fresh one, loaded from the save, in its place. */
    public List<CompoundTag> saveAndReload() {
        List<CompoundTag> saves = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            Entity entity = entities.get(i);
            if (!(entity instanceof Player)) {
                CompoundTag tag = entity.save();
                Entity fresh = entity.getType().m_20615_(this);
                fresh.load(tag);
                entities.set(i, fresh);
                saves.add(tag);
            }
        }
        return saves;
    }

    /** One game tick: time moves on, each entity ticks, removed entities leave. */
    public void tick() {
        gameTime++;
        // Day time always advances here, while Minecraft advances it only while the
        // doDaylightCycle game rule is on.
        dayTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.f_19797_++;
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
