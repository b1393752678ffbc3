/*
 * Binder interface with one call that sends a request Bundle and returns a reply Bundle.
 */
package com.billing.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface MarketBillingService extends IInterface
{
    public abstract Bundle sendRequest(Bundle bundle)
        throws RemoteException;
}
