package signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends V5.b_2 implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean N2(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 3: {
                x5.b_2 connectionResult = (x5.b_2)V5.c_2.a(data, x5.b_2.CREATOR);
                StatusResult statusResult = (StatusResult)V5.c_2.a(data, StatusResult.CREATOR);
                V5.c_2.b(data);
                reply.writeNoException();
                return true;
            }
            case 4: {
                Status status = (Status)V5.c_2.a(data, Status.CREATOR);
                V5.c_2.b(data);
                reply.writeNoException();
                return true;
            }
            case 5:
            default:
                return false;
            case 6: {
                Status status = (Status)V5.c_2.a(data, Status.CREATOR);
                V5.c_2.b(data);
                reply.writeNoException();
                return true;
            }
            case 7: {
                Status status = (Status)V5.c_2.a(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)V5.c_2.a(data, GoogleSignInAccount.CREATOR);
                V5.c_2.b(data);
                reply.writeNoException();
                return true;
            }
            case 8: {
                SignInResponse response = (SignInResponse) V5.c_2.a(data, SignInResponse.CREATOR);
                V5.c_2.b(data);
                this.onSignInResponse(response);
                reply.writeNoException();
                return true;
            }
            case 9: {
                StatusListResult listResult = (StatusListResult)V5.c_2.a(data, StatusListResult.CREATOR);
                V5.c_2.b(data);
                reply.writeNoException();
                return true;
            }
        }
    }
}
