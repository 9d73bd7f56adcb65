/*
 * Client-side wrapper around an IBinder for the sign-in service descriptor, exposing one call.
 */
package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

public final class SignInServiceProxy extends zaa implements IInterface {
    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    /**
     * Writes the request and then the callbacks, and passes the parcel to the inherited zac with
     * code 12; parcel contents are positional, so the write order matters.
     */
    public final void requestSignIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.zaa();
        zac.zac(parcel, request);
        zac.zad(parcel, callbacks);
        this.zac(12, parcel);
    }
}
