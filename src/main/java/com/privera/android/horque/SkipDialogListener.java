/*
 * Handles the Skip button of the message box: posts result 1 to native code, dismisses the dialog
 * and lowers the activity's open-dialog count.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class SkipDialogListener implements DialogInterface.OnClickListener {
	SkipDialogListener(NativeMessageHandler owner) {
		super();
		this.owner = owner;
	}

	final NativeMessageHandler owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		NativeBindings.PostNativeResult(1);
		dialog.dismiss();
		owner.activity.openDialogCount--;
	}
}
