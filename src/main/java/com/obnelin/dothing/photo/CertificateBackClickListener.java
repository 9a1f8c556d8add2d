/*
 * Holds the pager adapter it was built with and, on any click, finishes the activity that adapter
 * belongs to.
 */
package com.obnelin.dothing.photo;

import android.view.View;
import android.view.View.OnClickListener;

//点击图片时关闭当前页面
class CertificateBackClickListener implements OnClickListener {
	final CertificatePhotoActivity.CertificatePagerAdapter owner;

	CertificateBackClickListener(CertificatePhotoActivity.CertificatePagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
