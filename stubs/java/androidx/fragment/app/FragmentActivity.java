/*
 * Stand-in for AndroidX fragment (an AAR): an activity type that LoadingDialog tests for.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
