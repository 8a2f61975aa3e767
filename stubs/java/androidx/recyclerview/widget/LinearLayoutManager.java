/*
 * Stand-in for AndroidX RecyclerView (an AAR): the vertical list layout, which is the only one
 * the stand-in RecyclerView draws.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
