package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class StatusListResult extends D5.a_2 implements y5.f_2 {
    public static final Parcelable.Creator<StatusListResult> CREATOR = new StatusListResultCreator();
    private final List scopes;
    private final String errorMessage;

    public StatusListResult(List scopes, String errorMessage) {
        this.scopes = scopes;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Status getStatus() {
        String message = this.errorMessage;
        return message != null?Status.f:Status.j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        List scopes = this.scopes;
        int headerPosition = D5.b_2.a(parcel);
        D5.b_2.x(parcel, 1, scopes, false);
        D5.b_2.v(parcel, 2, this.errorMessage, false);
        D5.b_2.b(parcel, headerPosition);
    }
}
