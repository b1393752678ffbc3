/*
 * A WebView laid over the activity's root layout for in-app pages. Releasing the back key removes
 * the view. Once it is detached, it sends IN_APP_WEB_CLOSED with its id and the owner's
 * inAppWebOpen flag, which the client clears on a load error.
 */
package com.privera.android.horque;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class InAppWebView extends WebView {
			
	final NativeMessageHandler owner;
	final String webId;
	
	InAppWebView(NativeMessageHandler owner, Context context, String webId) {
		super(context);
		this.owner = owner;
		this.webId = webId;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		NativeBindings.SendNativeMessage("IN_APP_WEB_CLOSED", webId, owner.inAppWebOpen);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key closes the in-app web view
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			owner.activity.rootLayout.removeView(this);
		}
		// Every key release is consumed, not only the back key.
		return true;
	}
}
