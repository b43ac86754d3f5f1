// Stand-in for GeckoLib 4's RawAnimation (software.bernie.geckolib.core.animation): a list of stages.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, false));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    /**
     * Stage keeps only a loop flag; GeckoLib's Stage carries a loop type and wait ticks.
     */
    public record Stage(String animationName, boolean loop) {
        @Override
        public String toString() {
            return animationName + (loop ? " (loop)" : " (once)");
        }
    }
}
