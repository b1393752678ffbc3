/*
 * Keeps link navigation inside the in-app web view. When its own view reports a load error, it
 * clears the owner's inAppWebOpen flag, which the view passes on when it closes.
 */
package com.privera.android.horque;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InAppWebViewClient extends WebViewClient {

	final NativeMessageHandler owner;
	final WebView webView;
	
	InAppWebViewClient(NativeMessageHandler owner, WebView webview) {
		super();
		this.owner = owner;
		webView = webview;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the page in this view instead of handing
		// it to another app.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String url) {
		if (view == webView) {
			// Mark the in-app web view as failed
			owner.inAppWebOpen = false;
		}
	}
}
