/*
 * Parcelable result holding a status code, a result code and an optional Intent, whose Status
 * depends only on the result code.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    final int statusCode;
    private int resultCode;
    private Intent data;

    public StatusResult() {
        // Defaults to status code 2, result code 0 and no Intent, so getStatus on a default
        // instance gives RESULT_SUCCESS.
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // 0 maps to RESULT_SUCCESS, and any other value, negative included, maps to
        // RESULT_CANCELED.
        return this.resultCode == 0?Status.RESULT_SUCCESS:Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1 to 3 must match StatusResultCreator; a null Intent is left out of the parcel.
        SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    StatusResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
