package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends V5.a_2 implements IInterface {
    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void requestSignIn(AccountAccessResult request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.N2();
        V5.c_2.c(parcel, request);
        V5.c_2.d(parcel, callbacks);
        this.O2(12, parcel);
    }
}
