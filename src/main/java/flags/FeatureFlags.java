package flags;

/**
 * The app's feature switch: when disabled, the optional start-up features are left out.
 */
public final class FeatureFlags {
    public boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }
}
