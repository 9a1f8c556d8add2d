/*
 * Row click handler that passes its talent to the adapter's clickListener, which is read at click
 * time.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.JobDetail;

class TalentClickListener implements View.OnClickListener {
	final TalentAdapter adapter;
	
	private final JobDetail talent;
	
	TalentClickListener(TalentAdapter adapter, JobDetail talent) {
		this.adapter = adapter;
		this.talent = talent;
	}
	
	@Override
	public void onClick(View v) {
		adapter.clickListener.onDetail(talent);
	}
}
