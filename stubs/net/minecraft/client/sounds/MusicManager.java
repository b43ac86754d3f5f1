// Stand-in for Minecraft's MusicManager (net.minecraft.client.sounds): background music on or off.
package net.minecraft.client.sounds;

public class MusicManager {
    private boolean playing;

    /** Host: starts the background music. */
    public void startPlaying() {
        if (!playing) {
            playing = true;
            System.out.println("Background music started");
        }
    }

    /** Host: whether the background music plays. */
    public boolean isPlaying() {
        return playing;
    }

    public void m_120186_() {
        if (playing) {
            playing = false;
            System.out.println("Background music stopped");
        }
    }
}
