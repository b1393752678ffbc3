package com.zalvebex.a;

import android.content.DialogInterface;

import com.zalvebex.b.ar;

final class d implements
android.content.DialogInterface.OnClickListener {

final ar          a;
final int        b_2;

d(final ar session, final int actionId)
{
    this.a = session;
    this.b_2 = actionId;
}

@Override
public void onClick(final DialogInterface dlgInterface, final int i) {
    // These are the same first steps as in c, without the rest. The clicked button index is
    // ignored.
    a.a(false);
    b.f(a.a());
    b.access$800(b_2);
}
}
