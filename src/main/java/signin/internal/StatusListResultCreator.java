package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StatusListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        String errorMessage = null;
        ArrayList<String> scopes = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            switch(SafeParcelReader.m(header)) {
                case 1:
                    scopes = SafeParcelReader.i(parcel, header);
                    break;
                case 2:
                    errorMessage = SafeParcelReader.g(parcel, header);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
            }
        }

        SafeParcelReader.l(parcel, end);
        return new StatusListResult(scopes, errorMessage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusListResult[size];
    }
}
