package com.billing.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a remote billing service: transaction 1 written the way
 * MarketBillingStub.onTransact reads it.
 */
class MarketBillingProxy implements MarketBillingService
{
    private final IBinder remote;

    MarketBillingProxy(IBinder ibinder)
    {
        remote = ibinder;
    }

    public IBinder asBinder()
    {
        return remote;
    }

    public Bundle sendRequest(Bundle bundle)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.android.vending.billing.IMarketBillingService");
            if(bundle != null)
            {
                parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            } else
            {
                parcel.writeInt(0);
            }
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            if(parcel1.readInt() != 0)
                return Bundle.CREATOR.createFromParcel(parcel1);
            return null;
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
