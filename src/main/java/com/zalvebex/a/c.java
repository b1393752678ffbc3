/*
 * Dialog button listener that, on click, runs a series of calls on the held ar object and on class
 * b. It opens a link only when i() returns 1, calls b.g only when it is not null, and passes the
 * stored action id to b.showNext last.
 */
package com.zalvebex.a;

import android.content.DialogInterface;

import com.zalvebex.b.ar;

final class c implements
android.content.DialogInterface.OnClickListener {

final ar notification;
final int actionId;

c(final ar notification, final int actionId)
{
    this.notification = notification;
    this.actionId = actionId;
}

@Override
public void onClick(final DialogInterface dlgInterface, final int i) {
	notification.a(false);
    b.f(notification.a());
    b.actionTaken(notification.a());
    if (notification.i() == 1)
    	b.openLink(notification.f());
    
    notification.b(true);

    if (b.g != null)
        b.g.b(notification.f());
    
     b.showNext(actionId);
}
}
