/*
 * Holds the splash layout's root frame, title text and logo image along with an integer kind, all
 * set once in the constructor; getRoot returns the frame, which code using the ViewBinding
 * attaches.
 */
package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the splash layout (kind 8).
 */
public final class SplashBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView title;
    public final ImageView logo;
    public final int kind;

    public SplashBinding(FrameLayout root, TextView title, ImageView logo, int kind) {
        this.root = root;
        this.title = title;
        this.logo = logo;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
