/*
 * A tickable music sound that follows the nearest matching main fish entity near the player. The
 * static range test is shared with the controller, which uses it to decide whether to start the
 * sound. On each tick the instance repeats that test, then moves its position fields to the
 * closest source's coordinates. When the level, player or source is missing, it calls m_119609_
 * instead.
 */
package com.welnero.obliteration.client.sound;

import com.welnero.obliteration.content.boss.entity.LangLiXuanTiaoEntity;
import com.welnero.obliteration.registry.ModSounds;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class LangLiXuanTiaoMusicSoundInstance extends AbstractTickableSoundInstance {
    /**
     * Passed to m_82400_ on the player's bounding box, so the search region is a box grown around
     * the player, not a distance radius.
     */
    private static final double PLAY_RANGE = 64.0D;

    public LangLiXuanTiaoMusicSoundInstance() {
        super(ModSounds.SWELLING_INK.get(), SoundSource.MUSIC, RandomSource.m_216327_());
        this.f_119578_ = true;
        // The three position fields set to 0.0 below are the ones m_7788_ fills from the source's
        // coordinates on each tick.
        this.f_119579_ = 0;
        this.f_119582_ = false;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119573_ = 0.18F;
        this.f_119574_ = 1.0F;
        this.f_119575_ = 0.0D;
        this.f_119576_ = 0.0D;
        this.f_119577_ = 0.0D;
    }

    @Override
    public void m_7788_() {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (minecraft.f_91073_ == null || player == null || !shouldPlayFor(player)) {
            m_119609_();
            return;
        }
        LangLiXuanTiaoEntity source = findNearestSource(player);
        // The list is queried again here, so a source that disappears between the range test and
        // this search still ends the sound.
        if (source == null) {
            m_119609_();
            return;
        }
        this.f_119575_ = source.m_20185_();
        this.f_119576_ = source.m_20186_();
        this.f_119577_ = source.m_20189_();
    }

    public static boolean shouldPlayFor(Player player) {
        // A null player or level, or either m_7500_ or m_5833_ returning true, rules out music
        // before any entity search is made.
        if (player == null || player.m_7500_() || player.m_5833_() || player.m_9236_() == null) {
            return false;
        }
        return !player.m_9236_().m_6443_(
                LangLiXuanTiaoEntity.class,
                player.m_20191_().m_82400_(PLAY_RANGE),
                LivingEntity::m_6084_)
                .isEmpty();
    }

    private static LangLiXuanTiaoEntity findNearestSource(Player player) {
        return player.m_9236_().m_6443_(
                LangLiXuanTiaoEntity.class,
                player.m_20191_().m_82400_(PLAY_RANGE),
                LivingEntity::m_6084_).stream()
                .min(Comparator.comparingDouble(player::m_20280_))
                .orElse(null);
    }
}
