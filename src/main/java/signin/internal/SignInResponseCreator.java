package signin.internal;

import C5.S_2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        int version = 0;
        x5.b_2 connectionResult = null;
        S_2 accountData = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            switch(SafeParcelReader.m(header)) {
                case 1:
                    version = SafeParcelReader.w(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.f(parcel, header, x5.b_2.CREATOR);
                    break;
                case 3:
                    accountData = SafeParcelReader.f(parcel, header, S_2.CREATOR);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
            }
        }

        SafeParcelReader.l(parcel, end);
        return new SignInResponse(version, connectionResult, accountData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
