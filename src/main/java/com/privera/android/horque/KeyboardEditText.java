/*
 * The keyboard dialog's text field, which treats a back-key release seen before the input method
 * as a cancel. It follows the same steps as the Cancel button.
 */
package com.privera.android.horque;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

class KeyboardEditText extends EditText {
	
	final NativeMessageHandler owner;
	final String tag;
	
	KeyboardEditText(NativeMessageHandler owner, Context context, String tag) {
		super(context);
		this.owner = owner;
		this.tag = tag;
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Releasing the back key cancels the keyboard dialog
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
			if (tag != null) {
				HorqueActivity.postMessage(tag, 2);
			}			
			NativeBindings.SendNativeMessage("KEYBOARD_CANCELED");
			// Relies on keyboardDialog being set, as it is while the dialog is shown; it is
			// cleared right after dismissal.
			owner.activity.keyboardDialog.dismiss();
			owner.activity.openDialogCount--;
			owner.activity.keyboardDialog = null;
		} else {
			// Other keys, and the back key's press, go through normal dispatch, and that result is
			// returned.
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
}
