// Stand-in for Minecraft's AbstractSoundInstance (net.minecraft.client.resources.sounds).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected float f_119573_ = 1.0F, f_119574_ = 1.0F;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_, f_119582_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this.location = soundEvent.getLocation();
        this.source = source;
    }

    public ResourceLocation getLocation() { return location; }
    public SoundSource getSource() { return source; }
    public boolean isLooping() { return f_119578_; }
    public float getVolume() { return f_119573_; }
    public double getX() { return f_119575_; }
    public double getY() { return f_119576_; }
    public double getZ() { return f_119577_; }
}
