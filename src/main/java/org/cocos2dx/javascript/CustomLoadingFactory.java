/*
 * Builds a fresh view from the loading_process_dialog_color layout each time a view is requested.
 */
package org.cocos2dx.javascript;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dyhdyh.widget.loading.b.b;
import com.runningmaster.stickman.R;

public class CustomLoadingFactory implements b {

    @Override
    public View onCreateView(ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout's root take parent-based layout
        // params without being added to parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_process_dialog_color, parent, false);
    }

}
