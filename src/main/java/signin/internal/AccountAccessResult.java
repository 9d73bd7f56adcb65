package signin.internal;

import C5.P_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessResult extends D5.a_2 {
    public static final Parcelable.Creator<AccountAccessResult> CREATOR = new AccountAccessResultCreator();
    final int version;
    final P_2 accountAccess;

    AccountAccessResult(int version, P_2 accountAccess) {
        this.version = version;
        this.accountAccess = accountAccess;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = D5.b_2.a(parcel);
        D5.b_2.n(parcel, 1, this.version);
        D5.b_2.u(parcel, 2, this.accountAccess, flags, false);
        D5.b_2.b(parcel, headerPosition);
    }
}
