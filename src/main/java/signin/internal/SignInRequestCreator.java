/*
 * Rebuilds a SignInRequest from the SafeParcelable layout that writeToParcel produces, reading
 * fields by id until the object's end.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        zat accountAccess = null;

        // Fields may come in any order, and an absent one keeps its default: version 0 or
        // accountAccess null.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    accountAccess = SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so extra fields do not stop
                    // the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails unless reading stopped exactly at the end that the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInRequest(version, accountAccess);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
