package com.welnero.obliteration;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in host with the mod as the example does: a fresh server, flat swamp level and
 * one survival player at (0.5, 64, 0.5) for each test. The config lives in target/test-config.
 */
public abstract class HostTest {
    protected static final Path CONFIG_DIR = Path.of("target", "test-config");
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(CONFIG_DIR);
        level = server.overworld();
        player = server.getPlayer();
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** The last chat or action bar line the player was sent. */
    protected String lastMessage() {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    protected ItemStack give(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Puts a new entity of the type in the level, standing on the floor at the block's centre. */
    protected <T extends Entity> T spawn(EntityType<T> type, int x, int z) {
        T entity = type.m_20615_(level);
        BlockPos pos = new BlockPos(x, 64, z);
        entity.m_7678_(pos.m_123341_() + 0.5D, 64.0D, pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }
}
