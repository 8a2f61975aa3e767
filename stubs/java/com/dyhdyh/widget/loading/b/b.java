/*
 * Stand-in for the loading-dialog library's view factory interface (its obfuscated name b.b), which
 * the game's CustomLoadingFactory implements.
 */
package com.dyhdyh.widget.loading.b;

import android.view.View;
import android.view.ViewGroup;

public interface b {
    View onCreateView(ViewGroup parent);
}
