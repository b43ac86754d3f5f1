// Stand-in for Forge's NetworkHooks: the spawn packet that tells clients about a new entity.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.getId(), entity.getType(), entity.m_20182_());
    }

    public record SpawnEntity(int id, net.minecraft.world.entity.EntityType<?> type, net.minecraft.world.phys.Vec3 pos)
            implements Packet<ClientGamePacketListener> {
    }
}
