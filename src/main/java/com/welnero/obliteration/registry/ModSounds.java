/*
 * Registers three sound events through a deferred register, each created by one helper that uses
 * the same name for the registry entry and for the sound's own id. The music disc items in
 * ModItems take two of these entries as suppliers.
 */
package com.welnero.obliteration.registry;

import com.welnero.obliteration.WelneroObliterationMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, WelneroObliterationMod.MOD_ID);

    public static final RegistryObject<SoundEvent> SWELLING_INK = register("swelling_ink");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_WELNERO_OBLITERATION =
            register("music_disc_welnero_obliteration");
    public static final RegistryObject<SoundEvent> MUSIC_DISC_SWELLING_INK = register("music_disc_swelling_ink");

    private ModSounds() {
    }

    /**
     * Computing the id once and capturing it in the lambda keeps the registry key and the sound
     * event's location identical; for example "swelling_ink" becomes the mod-qualified id used for
     * both. The event itself is built only when the sound registry fires.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = WelneroObliterationMod.id(name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
