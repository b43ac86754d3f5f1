// Stand-in for Minecraft's ServerPlayer: the player on the server, with its game mode; prints and
// keeps the messages it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final List<String> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        m_150110_().f_35937_ = gameMode == GameType.CREATIVE;
        m_150110_().invulnerable = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_("Player");
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        sendSystemMessage((actionBar ? "[action bar] " : "") + message.getString());
    }

    public void sendSystemMessage(String text) {
        messages.add(text);
        System.out.println("[chat] " + text);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }
}
