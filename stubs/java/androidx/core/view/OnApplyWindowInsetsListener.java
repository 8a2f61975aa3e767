/*
 * Stand-in for AndroidX core (an AAR, which Maven puts on no class path): the insets listener.
 */
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
