// Stand-in for Minecraft's SimpleSoundInstance (net.minecraft.client.resources.sounds): forRecord only.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class SimpleSoundInstance extends AbstractSoundInstance {
    private SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, Vec3 pos) {
        super(sound, source, RandomSource.m_216327_());
        f_119573_ = volume;
        f_119575_ = pos.f_82479_;
        f_119576_ = pos.f_82480_;
        f_119577_ = pos.f_82481_;
    }

    /** A jukebox record: RECORDS, volume 4, not looping, fading with distance. */
    public static SimpleSoundInstance forRecord(SoundEvent sound, Vec3 pos) {
        return new SimpleSoundInstance(sound, SoundSource.RECORDS, 4.0F, pos);
    }
}
