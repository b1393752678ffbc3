/*
 * Dialog button listener that calls a(false) on the held ar object and passes a() to b.f. It then
 * calls b.showNext with the stored action id, skipping the extra calls that c's listener makes.
 */
package com.zalvebex.a;

import android.content.DialogInterface;

import com.zalvebex.b.ar;

final class d implements
android.content.DialogInterface.OnClickListener {

final ar          notification;
final int        actionId;

d(final ar notification, final int actionId)
{
    this.notification = notification;
    this.actionId = actionId;
}

@Override
public void onClick(final DialogInterface dlgInterface, final int i) {
    notification.a(false);
    b.f(notification.a());
    b.showNext(actionId);
}
}
