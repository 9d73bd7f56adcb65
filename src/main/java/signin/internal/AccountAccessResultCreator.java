package signin.internal;

import C5.P_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountAccessResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        int version = 0;
        P_2 accountAccess = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            switch(SafeParcelReader.m(header)) {
                case 1:
                    version = SafeParcelReader.w(parcel, header);
                    break;
                case 2:
                    accountAccess = SafeParcelReader.f(parcel, header, P_2.CREATOR);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
            }
        }

        SafeParcelReader.l(parcel, end);
        return new AccountAccessResult(version, accountAccess);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountAccessResult[size];
    }
}
