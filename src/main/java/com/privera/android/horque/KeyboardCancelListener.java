/*
 * Handles the keyboard dialog's Cancel button: sends KEYBOARD_CANCELED and posts the cancel tag if
 * one was given. It then dismisses the dialog, lowers the open-dialog count and clears the
 * activity's dialog reference.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class KeyboardCancelListener implements DialogInterface.OnClickListener {
	KeyboardCancelListener(NativeMessageHandler owner, String aTag) {
		super();
		this.owner = owner;
		tag = aTag;
	}
	
	final NativeMessageHandler owner;
	final String tag;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		NativeBindings.SendNativeMessage("KEYBOARD_CANCELED");
		if (tag != null) {
			HorqueActivity.postMessage(tag, 2);
		}
		dialog.dismiss();
		owner.activity.openDialogCount--;
		// Clearing the reference marks that no keyboard dialog is open.
		owner.activity.keyboardDialog = null;
	}
}
