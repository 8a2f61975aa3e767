/*
 * Stand-in for AndroidX core: wraps the platform's WindowInsets.
 */
package androidx.core.view;

import android.view.DisplayCutout;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    private final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? null : new DisplayCutoutCompat(cutout);
    }

    WindowInsets toWindowInsets() {
        return insets;
    }
}
