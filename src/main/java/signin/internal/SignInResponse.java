package signin.internal;

import C5.S_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponse extends D5.a_2 {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    private final x5.b_2 connectionResult;
    private final S_2 accountData;

    SignInResponse(int version, x5.b_2 connectionResult, S_2 accountData) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.accountData = accountData;
    }

    public final x5.b_2 getConnectionResult() {
        return this.connectionResult;
    }

    public final S_2 getAccountData() {
        return this.accountData;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = D5.b_2.a(parcel);
        D5.b_2.n(parcel, 1, this.version);
        D5.b_2.u(parcel, 2, this.connectionResult, flags, false);
        D5.b_2.u(parcel, 3, this.accountData, flags, false);
        D5.b_2.b(parcel, headerPosition);
    }
}
