/*
 * Keeps at most one music sound instance alive on the client, rechecked at the END phase of every
 * client tick. The music stops if the player or level is missing, if a nearby block passes the
 * jukebox check, or if the sound class's range test fails. Otherwise the code calls into the music
 * manager and starts a new instance when none is held or the held one reports m_7801_ true. The
 * single static field is the only shared state, and it is cleared whenever the music stops.
 */
package com.welnero.obliteration.client.sound;

import com.welnero.obliteration.WelneroObliterationMod;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WelneroObliterationMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LangLiXuanTiaoMusicController {
    /**
     * Holds null whenever no instance is playing; stopCurrent and the start branch in onClientTick
     * are the only code that changes it.
     */
    private static LangLiXuanTiaoMusicSoundInstance currentSound;

    private LangLiXuanTiaoMusicController() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            stopCurrent(minecraft);
            return;
        }
        if (hasNearbyActiveJukebox(minecraft)) {
            stopCurrent(minecraft);
            return;
        }
        if (!LangLiXuanTiaoMusicSoundInstance.shouldPlayFor(minecraft.f_91074_)) {
            stopCurrent(minecraft);
            return;
        }
        minecraft.m_91397_().m_120186_();
        // A finished instance is replaced, not replayed: the field points at the new instance
        // before it is handed to the sound manager.
        if (currentSound == null || currentSound.m_7801_()) {
            currentSound = new LangLiXuanTiaoMusicSoundInstance();
            minecraft.m_91106_().m_120367_(currentSound);
        }
    }

    private static void stopCurrent(Minecraft minecraft) {
        if (currentSound == null) {
            return;
        }
        minecraft.m_91106_().m_120399_(currentSound);
        // Clearing the field makes the next tick that passes every check start a fresh instance.
        currentSound = null;
    }

    private static boolean hasNearbyActiveJukebox(Minecraft minecraft) {
        BlockPos playerPos = minecraft.f_91074_.m_20183_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The scan covers 65 × 33 × 65 = 139,425 positions around the player on each tick that
        // reaches it, and it stops at the first match. One mutable cursor is reused for every
        // position.
        int horizontalRange = 32;
        int verticalRange = 16;
        for (int x = -horizontalRange; x <= horizontalRange; x++) {
            for (int y = -verticalRange; y <= verticalRange; y++) {
                for (int z = -horizontalRange; z <= horizontalRange; z++) {
                    cursor.m_122178_(playerPos.m_123341_() + x, playerPos.m_123342_() + y,
                            playerPos.m_123343_() + z);
                    BlockState state = minecraft.f_91073_.m_8055_(cursor);
                    // A position matches only if its block is Blocks.f_50131_ and its
                    // JukeboxBlock.f_54254_ property is true.
                    if (state.m_60713_(Blocks.f_50131_) && state.m_61143_(JukeboxBlock.f_54254_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
