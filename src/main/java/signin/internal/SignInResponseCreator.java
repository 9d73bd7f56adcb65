/*
 * Rebuilds a SignInResponse from a parcel written by SignInResponse.writeToParcel, reading tagged
 * fields until the object's end position.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ConnectionResult connectionResult = null;
        zav accountData = null;

        // Fields are read by id rather than by position, so their order does not matter; an absent
        // field keeps its default of 0 or null.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    accountData = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
                    break;
                // Unknown ids are skipped, so extra fields do not break reading.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that the parcel position reached the end recorded in the header before the object
        // is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(version, connectionResult, accountData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
