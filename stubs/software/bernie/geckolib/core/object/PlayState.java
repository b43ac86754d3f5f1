// Stand-in for GeckoLib 4's PlayState (software.bernie.geckolib.core.object).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
