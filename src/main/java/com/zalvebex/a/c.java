package com.zalvebex.a;

import android.content.DialogInterface;

import com.zalvebex.b.ar;

final class c implements
android.content.DialogInterface.OnClickListener {

final ar a;
final int b_2;

c(final ar session, final int actionId)
{
    this.a = session;
    this.b_2 = actionId;
}

@Override
public void onClick(final DialogInterface dlgInterface, final int i) {
	a.a(false);
    b.f(a.a());
    b.access$700(a.a());
    if (a.i() == 1)
    	b.access$900(a.f());
    
    a.b(true);

    // b.g may be null, so it is notified only when set.
    if (b.g != null)
        b.g.b(a.f());
    
     // This runs last, as in d, after all the state changes above.
     b.access$800(b_2);
}
}
