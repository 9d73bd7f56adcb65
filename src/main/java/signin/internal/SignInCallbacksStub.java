/*
 * Receiving side of the sign-in callbacks. The constructor passes a descriptor string to zab, and
 * zaa handles each incoming transaction code by reading its arguments from the data parcel. Only
 * code 8 reaches onSignInResponse; the other handled codes read their arguments and reply without
 * calling anything.
 */
package signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class SignInCallbacksStub extends zab implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean zaa(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            // Codes 3, 4, 6, 7 and 9 read and discard their arguments, then write a no-exception
            // reply and return true.
            case 3: {
                ConnectionResult connectionResult = (ConnectionResult)zac.zaa(data, ConnectionResult.CREATOR);
                StatusResult statusResult = (StatusResult)zac.zaa(data, StatusResult.CREATOR);
                zac.zab(data);
                reply.writeNoException();
                return true;
            }
            case 4: {
                Status status = (Status)zac.zaa(data, Status.CREATOR);
                zac.zab(data);
                reply.writeNoException();
                return true;
            }
            // Code 5 and any unlisted code return false without touching the parcels.
            case 5:
            default:
                return false;
            case 6: {
                Status status = (Status)zac.zaa(data, Status.CREATOR);
                zac.zab(data);
                reply.writeNoException();
                return true;
            }
            case 7: {
                Status status = (Status)zac.zaa(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)zac.zaa(data, GoogleSignInAccount.CREATOR);
                zac.zab(data);
                reply.writeNoException();
                return true;
            }
            case 8: {
                SignInResponse response = (SignInResponse) zac.zaa(data, SignInResponse.CREATOR);
                zac.zab(data);
                // The callback runs before the reply is written, so a RemoteException it throws
                // leaves the reply without the no-exception marker.
                this.onSignInResponse(response);
                reply.writeNoException();
                return true;
            }
            case 9: {
                StatusListResult listResult = (StatusListResult)zac.zaa(data, StatusListResult.CREATOR);
                zac.zab(data);
                reply.writeNoException();
                return true;
            }
        }
    }
}
