/*
 * Handles the Break button of the message box: posts result 0 to native code, dismisses the dialog
 * and lowers the activity's open-dialog count.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class BreakDialogListener implements DialogInterface.OnClickListener {
	BreakDialogListener(NativeMessageHandler owner) {
		super();
		this.owner = owner;
	}
	
	final NativeMessageHandler owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NativeBindings.PostNativeResult(0);
		dialog.dismiss();
		owner.activity.openDialogCount--;
	}
}
