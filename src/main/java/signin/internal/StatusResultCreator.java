package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        int statusCode = 0;
        int resultCode = 0;
        Intent data = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            switch(SafeParcelReader.m(header)) {
                case 1:
                    statusCode = SafeParcelReader.w(parcel, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.w(parcel, header);
                    break;
                case 3:
                    data = SafeParcelReader.f(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
            }
        }

        SafeParcelReader.l(parcel, end);
        return new StatusResult(statusCode, resultCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
