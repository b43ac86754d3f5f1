// Stand-in for GeckoLib 4's AnimationController (software.bernie.geckolib.core.animation): picks the animation.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentRawAnimation;
    private boolean stopped = true;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        currentRawAnimation = animation;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    /** Host: whether the last frame stopped the controller. */
    public boolean isStopped() {
        return stopped;
    }

    /** Host: one frame: the handler picks; STOP, or no animation set, stops the controller. */
    public void process() {
        stopped = handler.handle(new AnimationState<>(this)) == PlayState.STOP || currentRawAnimation == null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
