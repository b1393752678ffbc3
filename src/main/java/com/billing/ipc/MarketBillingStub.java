package com.billing.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MarketBillingStub extends Binder
    implements MarketBillingService
{

    /**
     * Returns null for a null binder, so callers must check the result before using it.
     */
    public static MarketBillingService asInterface(IBinder ibinder)
    {
        MarketBillingService marketbillingservice;
        if(ibinder == null)
        {
            marketbillingservice = null;
        } else
        {
            IInterface iinterface = ibinder.queryLocalInterface(IBILLING_SERVICE_NAME);
            // Same process: use the local object, otherwise go through a proxy
            if(iinterface != null && (iinterface instanceof MarketBillingService))
                marketbillingservice = (MarketBillingService)iinterface;
            else
                marketbillingservice = new MarketBillingProxy(ibinder);
        }
        return marketbillingservice;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        // Code 1 is the only method here; any other unknown code falls through to Binder's default
        // handling.
        switch(i)
        {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        // INTERFACE_TRANSACTION: reply with the descriptor
        case 1598968902: 
            parcel1.writeString(IBILLING_SERVICE_NAME);
            return true;

        case 1:
            parcel.enforceInterface(IBILLING_SERVICE_NAME);
            break;
        }
        Bundle bundle;
        // A leading int says whether a Bundle follows, with 0 meaning null, the same way the reply
        // is written below.
        if(parcel.readInt() != 0)
            bundle = Bundle.CREATOR.createFromParcel(parcel);
        else
            bundle = null;
        bundle = sendRequest(bundle);
        parcel1.writeNoException();
        if(bundle != null)
        {
            parcel1.writeInt(1);
            // Flag 1 marks the Bundle as a return value being written.
            bundle.writeToParcel(parcel1, 1);
            return true;
        } else
        {
            parcel1.writeInt(0);
            return true;
        }
    }

    /**
     * This must equal the descriptor the calling proxy writes, or enforceInterface rejects the
     * call.
     */
    private static final String IBILLING_SERVICE_NAME = "com.android.vending.billing.IMarketBillingService";

}
