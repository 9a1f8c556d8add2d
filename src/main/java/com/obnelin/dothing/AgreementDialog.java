/*
 * Shows a themed dialog with a back button, a title and a WebView that loads the given URL with
 * JavaScript enabled. The page can call into the dialog through a JsBridge registered under the
 * name "demo".
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class AgreementDialog extends Dialog {

	ImageButton backButton;
	TextView titleView;
	private WebView webView;
	/**
	 * Created on the thread that builds the dialog, so runnables posted by the bridge run there
	 * and not on the WebView's JavaScript thread.
	 */
	Handler handler = new Handler();

	public AgreementDialog(Context context, String title, int theme, String url) {
		super(context, theme);
		setContentView(R.layout.uc_agrement_layout);

		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new DismissOnClickListener(this));
		titleView = (TextView)findViewById(R.id.title_txt);
		titleView.setText(title);

		webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true); //设置使用够执行JS脚本
		webView.addJavascriptInterface(new JsBridge(this), "demo");
		webView.loadUrl(url);
	}
}
