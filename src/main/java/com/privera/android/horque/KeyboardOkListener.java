/*
 * Handles the keyboard dialog's Ok button: sends the entered text as KEYBOARD_COMPLETED and also
 * posts it under the ok tag if one was given. It then dismisses the dialog, lowers the open-dialog
 * count and clears the activity's dialog reference.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class KeyboardOkListener implements DialogInterface.OnClickListener {
	KeyboardOkListener(NativeMessageHandler owner, String aTag) {
		super();
		this.owner = owner;
		tag = aTag;
	}
	
	final NativeMessageHandler owner;
	final String tag;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		NativeBindings.SendNativeMessage("KEYBOARD_COMPLETED", owner.keyboardInput.getText().toString());					
		if (tag != null) {
			HorqueActivity.postMessage(tag, 2, owner.keyboardInput.getText().toString());
		}
		dialog.dismiss();
		owner.activity.openDialogCount--;
		owner.activity.keyboardDialog = null;
	}
}
