// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission
// level, and where replies go.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, Vec3 position, ServerLevel level, int permissionLevel) {
        this.player = player;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer m_81377_() {
        return level.getServer();
    }

    /**
     * broadcastToOps is ignored; Minecraft may also relay the message to operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        reply(message.get().getString());
    }

    public void m_81352_(Component message) {
        reply("[failure] " + message.getString());
    }

    private void reply(String text) {
        if (player != null) {
            player.sendSystemMessage(text);
        } else {
            System.out.println("[server] " + text);
        }
    }
}
