/*
 * Marshals one billing request into a Parcel, sends it over the binder as the first call
 * transaction and unmarshals the reply Bundle from a second Parcel.
 */
package com.billing.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a remote billing service: the first call transaction written the way
 * MarketBillingStub.onTransact reads it.
 */
class MarketBillingProxy implements MarketBillingService
{
    private final IBinder remote;

    MarketBillingProxy(IBinder binder)
    {
        remote = binder;
    }

    public IBinder asBinder()
    {
        return remote;
    }

    public Bundle sendRequest(Bundle bundle)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The interface token goes first, ahead of the arguments, as the reading side expects
            // it.
            data.writeInterfaceToken("com.android.vending.billing.IMarketBillingService");
            // A leading 1 or 0 tells the reader whether a Bundle follows, so a null request can
            // still be sent.
            if(bundle != null)
            {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else
            {
                data.writeInt(0);
            }
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply,
            // before any result is read.
            reply.readException();
            // The reply uses the same 1/0 presence flag, so a 0 gives null.
            if(reply.readInt() != 0)
                return Bundle.CREATOR.createFromParcel(reply);
            return null;
        }
        finally
        {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
