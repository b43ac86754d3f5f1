// Stand-in for Minecraft's ServerPlayer: the player on the server, with its game mode; prints and
// keeps the messages it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final List<String> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        // Only these two ability flags change here, whereas Minecraft's game type update also sets
        // flying and building abilities and tells the client.
        m_150110_().f_35937_ = gameMode == GameType.CREATIVE;
        m_150110_().invulnerable = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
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
        // The text is printed and kept, with action bar text marked, rather than sent to a client
        // as in Minecraft.
        sendSystemMessage((actionBar ? "[action bar] " : "") + message.getString());
    }

    public void sendSystemMessage(String text) {
        messages.add(text);
        System.out.println("[chat] " + text);
    }

    public List<String> getMessages() {
        return messages;
    }

    /** Uses the main-hand item on the top face of a block (useOn, then use when that passes), as a click does. */
    public InteractionResult useItemOn(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D), pos, false);
        // The clicked block's own use is skipped in this stub, whereas Minecraft's server tries it
        // before the item's useOn.
        InteractionResult result = m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_6225_(new UseOnContext(this, InteractionHand.MAIN_HAND, hit));
        return result == InteractionResult.PASS ? useItem() : result;
    }

    /** Uses the main-hand item in the air. */
    public InteractionResult useItem() {
        return m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(m_9236_(), this, InteractionHand.MAIN_HAND).getResult();
    }

    /** Right-clicks an entity: interactAt, then interact, then the held item's interactLivingEntity. */
    public InteractionResult interactOn(Entity entity) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        InteractionResult result = entity.m_7111_(this, entity.m_20182_(), hand);
        if (!result.consumesAction()) {
            result = entity.m_6096_(this, hand);
        }
        ItemStack stack = m_21120_(hand);
        if (!result.consumesAction() && entity instanceof LivingEntity living && !stack.m_41619_()) {
            result = stack.m_41720_().m_6880_(stack, this, living, hand);
        }
        return result;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Null in this stub, while Minecraft's Player returns a packet that adds the player on
        // clients.
        return null;
    }
}
