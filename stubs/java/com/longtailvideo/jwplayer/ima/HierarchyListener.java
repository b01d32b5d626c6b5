// Stand-in for the JW Player SDK's HierarchyListener: remembers the views added to the ad container
// so they can be removed when the ads stop.
package com.longtailvideo.jwplayer.ima;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private final List<View> addedViews = new ArrayList<>();

    @Override
    public void onChildViewAdded(View parent, View child) {
        addedViews.add(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        addedViews.remove(child);
    }

    public void removeAddedViews() {
        for (View view : new ArrayList<>(addedViews)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
