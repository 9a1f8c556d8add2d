/*
 * Exposed to page JavaScript: the annotation makes post callable from scripts, and post queues a
 * runnable on the dialog's handler.
 */
package com.obnelin.dothing;

import android.webkit.JavascriptInterface;

class JsBridge {
	final AgreementDialog agreementDialog ;

	JsBridge(AgreementDialog agreementDialog) {
		this.agreementDialog = agreementDialog ;
	}

	@JavascriptInterface
	public void post() {
		agreementDialog.handler.post(new NoopRunnable(this));
	}
}
