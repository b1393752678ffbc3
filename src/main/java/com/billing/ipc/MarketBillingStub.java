/*
 * Server side of the billing Binder interface, plus a helper that turns an IBinder into that
 * interface. asInterface returns the local object when the binder is in the same process,
 * otherwise it wraps the binder in MarketBillingProxy. onTransact reads an optional Bundle, passes
 * it to the subclass's sendRequest, and writes the result back.
 */
package com.billing.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class MarketBillingStub extends Binder
    implements MarketBillingService
{

    public static MarketBillingService asInterface(IBinder binder)
    {
        MarketBillingService service;
        // A null binder gives a null service, not an exception.
        if(binder == null)
        {
            service = null;
        } else
        {
            IInterface local = binder.queryLocalInterface(IBILLING_SERVICE_NAME);
            // Same process: use the local object, otherwise go through a proxy
            if(local != null && (local instanceof MarketBillingService))
                service = (MarketBillingService)local;
            else
                service = new MarketBillingProxy(binder);
        }
        return service;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        // The first call transaction is the only method here; any other unknown code falls through to
        // Binder's default handling.
        switch(code)
        {
        default:
            return super.onTransact(code, data, reply, flags);

        // Reply with the descriptor
        case INTERFACE_TRANSACTION:
            reply.writeString(IBILLING_SERVICE_NAME);
            return true;

        case FIRST_CALL_TRANSACTION:
            // Rejects the call unless the caller wrote this same descriptor first. break then
            // leads into the bundle handling below.
            data.enforceInterface(IBILLING_SERVICE_NAME);
            break;
        }
        Bundle bundle;
        // The caller writes a marker int before the Bundle: 0 means null, and any other value
        // means a Bundle follows.
        if(data.readInt() != 0)
            bundle = Bundle.CREATOR.createFromParcel(data);
        else
            bundle = null;
        bundle = sendRequest(bundle);
        // Written before the payload so the caller's exception check sees success.
        reply.writeNoException();
        if(bundle != null)
        {
            // 1 mirrors the caller's read of the marker, as 0 does below for a null result.
            reply.writeInt(1);
            bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        } else
        {
            reply.writeInt(0);
            return true;
        }
    }

    private static final String IBILLING_SERVICE_NAME = "com.android.vending.billing.IMarketBillingService";

}
