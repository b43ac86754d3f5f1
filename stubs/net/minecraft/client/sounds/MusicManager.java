// Stand-in for Minecraft's MusicManager (net.minecraft.client.sounds): background music on or off.
package net.minecraft.client.sounds;

public class MusicManager {
    private boolean playing;

    public void startPlaying() { // host
        if (!playing) {
            playing = true;
            System.out.println("Background music started");
        }
    }

    public boolean isPlaying() { // host
        return playing;
    }

    public void m_120186_() {
        if (playing) {
            playing = false;
            System.out.println("Background music stopped");
        }
    }
}
