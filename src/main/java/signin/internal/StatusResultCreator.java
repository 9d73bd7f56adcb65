/*
 * Rebuilds a StatusResult from the tagged fields written by StatusResult.writeToParcel.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults when a field is absent: both codes 0 and no Intent, which differs
        // from the no-argument constructor's status code 2.
        int statusCode = 0;
        int resultCode = 0;
        Intent data = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                // Unknown ids are skipped, so the loop still reaches the end position.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Confirms that the reader stopped exactly at the end given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusResult(statusCode, resultCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
