package com.obnelin.dothing;

class JsBridge {
	final AgreementDialog agreementDialog ;

	JsBridge(AgreementDialog agreementDialog) {
		this.agreementDialog = agreementDialog ;
	}

	public void post() {
		agreementDialog.handler.post(new NoopRunnable(this));
	}
}
