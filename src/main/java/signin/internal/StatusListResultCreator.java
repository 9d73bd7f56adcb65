/*
 * Rebuilds a StatusListResult from the tagged fields written by StatusListResult.writeToParcel.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StatusListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String errorMessage = null;
        ArrayList<String> scopes = null;

        // Id 1 is the scope list and id 2 the message; either may be absent and then stays null,
        // and other ids are skipped.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    scopes = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    errorMessage = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Verifies that the read finished exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusListResult(scopes, errorMessage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusListResult[size];
    }
}
