// Stand-in for Minecraft's SoundManager (net.minecraft.client.sounds): plays, ticks and stops sound instances.
package net.minecraft.client.sounds;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final Map<String, Set<String>> events = new HashMap<>();

    public void m_120367_(SoundInstance sound) {
        ResourceLocation id = sound.getLocation();
        // Each namespace's event names come from the first sounds.json the class loader finds,
        // read once and cached; Minecraft merges sounds.json from every resource pack.
        if (!events.computeIfAbsent(id.getNamespace(), SoundManager::readSoundsJson).contains(id.getPath())) {
            System.out.println("Unable to play unknown soundEvent: " + id);
        } else if (sound.getVolume() > 0.0F) {
            playing.add(sound);
            System.out.println(describe("Sound started: ", sound) + " (" + sound.getSource().name().toLowerCase()
                    + (sound.isLooping() ? ", looping" : "") + ", volume " + sound.getVolume() + ")");
        }
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) {
            System.out.println(describe("Sound stopped: ", sound));
        }
    }

    /** Host: one client tick; tickable sounds tick, and those that stopped themselves end. */
    public void tick() {
        // Before ticking a tickable sound, Minecraft also stops it if it can no longer play; this
        // stub lacks that check.
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) {
                    m_120399_(tickable);
                }
            }
        }
    }

    /** Host: the sounds playing. */
    public List<SoundInstance> getPlaying() {
        return Collections.unmodifiableList(playing);
    }

    private static String describe(String what, SoundInstance s) {
        return String.format("%s%s at %.2f %.2f %.2f", what, s.getLocation(), s.getX(), s.getY(), s.getZ());
    }

    /** The sound event names in assets/<namespace>/sounds.json on the classpath. */
    private static Set<String> readSoundsJson(String namespace) {
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json")) {
            return in == null ? Set.of() : JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject().keySet();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
