// Stand-in for Minecraft's AbstractSoundInstance (net.minecraft.client.resources.sounds).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected boolean f_119582_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    /**
     * The random source is dropped; Minecraft keeps it to choose among the event's sound variants.
     */
    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this.location = soundEvent.getLocation();
        this.source = source;
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public boolean isLooping() {
        return f_119578_;
    }

    @Override
    public float getVolume() {
        return f_119573_;
    }

    @Override
    public double getX() {
        return f_119575_;
    }

    @Override
    public double getY() {
        return f_119576_;
    }

    @Override
    public double getZ() {
        return f_119577_;
    }
}
