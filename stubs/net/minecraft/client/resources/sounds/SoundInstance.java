// Stand-in for Minecraft's SoundInstance (net.minecraft.client.resources.sounds): what the host reads.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * Minecraft's interface also declares pitch, attenuation and sound resolution.
 */
public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    boolean isLooping();

    float getVolume();

    double getX();

    double getY();

    double getZ();

    enum Attenuation {
        NONE, LINEAR
    }
}
