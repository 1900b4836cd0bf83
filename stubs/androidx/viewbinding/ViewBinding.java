// Stand-in for androidx.viewbinding (the Android Gradle plugin's view-binding runtime, not served on
// Maven Central): the type of a generated binding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
