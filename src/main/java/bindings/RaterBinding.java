/*
 * Holds the rater_activity layout's root LinearLayout and its FrameLayout container, set once at
 * construction and never reassigned.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The rater_activity layout's binding.
 */
public final class RaterBinding {
    public final LinearLayout root;
    public final FrameLayout container;

    public RaterBinding(final LinearLayout root, final FrameLayout container) {
        this.root = root;
        this.container = container;
    }
}
