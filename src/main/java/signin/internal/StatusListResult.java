/*
 * Parcelable result carrying a list of scopes and an error message, written with SafeParcelWriter
 * and read back by StatusListResultCreator.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class StatusListResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<StatusListResult> CREATOR = new StatusListResultCreator();
    /**
     * Raw List, but writeToParcel writes it as a list of strings, so its elements must be strings.
     */
    private final List scopes;
    private final String errorMessage;

    public StatusListResult(List scopes, String errorMessage) {
        this.scopes = scopes;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Status getStatus() {
        return this.errorMessage != null?Status.RESULT_SUCCESS:Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1 and 2 must match StatusListResultCreator; with the last argument false, a null
        // list or message is left out and reads back as null.
        SafeParcelWriter.writeStringList(parcel, 1, this.scopes, false);
        SafeParcelWriter.writeString(parcel, 2, this.errorMessage, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
