/*
 * A click listener bound to one AMap marker; clicking asks the section to start navigation to that
 * marker.
 */
package com.obnelin.dothing;

import android.view.View;

import com.amap.api.maps.model.Marker;

class PostPersonalMarkerClickListener implements View.OnClickListener {
    final PostPersonalMessageSetion section;
    private final Marker marker;

    PostPersonalMarkerClickListener(final PostPersonalMessageSetion postPersonalMessageSetion,
            final Marker marker2) {
        this.section = postPersonalMessageSetion;
        marker = marker2;
    }

    @Override
    public void onClick(final View view) {
        // The marker captured at construction is passed on, so each listener navigates to its own
        // marker.
        section.startNavigation(marker);

    }
}
