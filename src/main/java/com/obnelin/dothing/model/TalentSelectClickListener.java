/*
 * Forwards a row click to the adapter's selection callback, passing the talent bound when this
 * listener was created.
 */
package com.obnelin.dothing.model;

import android.view.View;

class TalentSelectClickListener implements View.OnClickListener {
    private final Talent talent;
    final TalentAdapter adapter;

    TalentSelectClickListener(TalentAdapter talentAdapter, Talent talent) {
        this.talent = talent;
        this.adapter = talentAdapter;
    }

    public void onClick(View view) {
        this.adapter.listener.onTalentSelected(this.talent);
    }
}
