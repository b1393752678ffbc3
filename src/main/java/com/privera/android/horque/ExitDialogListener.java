/*
 * Handles the exit dialog's button: dismisses the dialog, lowers the activity's open-dialog count,
 * then finishes the activity.
 */
package com.privera.android.horque;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(HorqueActivity activity) {
		super();
		activity_ = activity; 
	}
	
	final HorqueActivity activity_;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity_.openDialogCount--;
		activity_.finish();
	}		
}
