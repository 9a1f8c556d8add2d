/*
 * Opens the adapter's detail dialog for one talent, passing its imageName as the url and its
 * portrait as the dialog title.
 */
package com.obnelin.dothing.model;

import android.view.View;

class TalentDetailClickListener implements View.OnClickListener {
    private final Talent talent;
     final TalentAdapter adapter;

    TalentDetailClickListener(TalentAdapter talentAdapter,Talent talent) {
        this.talent = talent;
        this.adapter=talentAdapter;
    }

    public void onClick(View view) {
        this.adapter.showDetailDialog(this.adapter.appContext,this.talent.imageName,this.talent.portrait);
    }
}
