// Stand-in for GeckoLib 4's GeckoLib (software.bernie.geckolib): initialize() only.
package software.bernie.geckolib;

public final class GeckoLib {
    public static boolean hasInitialized;

    public static void initialize() {
        hasInitialized = true;
    }
}
