/*
 * Click listener for the check list checkboxes. It reads the row index from the clicked view's
 * tag, flips that entry in the shared static state map, and asks the adapter to redraw so every
 * checkbox follows the map.
 */
package com.obnelin.dothing.adapter;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {

    final CheckListAdapter adapter;
    CheckToggleListener(CheckListAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        // The tag must hold an index that already has an entry in the map, because the flag is
        // unboxed here.
        if (CheckListAdapter.checkedStates.get(pos)) {
            CheckListAdapter.checkedStates.put(pos, false);
        } else {
            CheckListAdapter.checkedStates.put(pos, true);
        }
        System.out.println("==========rr=========5t==============" + pos);
        adapter.notifyDataSetChanged();
    }

}
