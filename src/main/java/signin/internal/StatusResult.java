package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends D5.a_2 implements y5.f_2 {

    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    final int statusCode;
    private int resultCode;
    private Intent data;

    public StatusResult() {
        this(2, 0, (Intent) null);
    }

    @Override
    public final Status getStatus() {
        int code = this.resultCode;
        return code == 0?Status.f:Status.j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int statusCode = this.statusCode;
        int headerPosition = D5.b_2.a(parcel);
        D5.b_2.n(parcel, 1, statusCode);
        D5.b_2.n(parcel, 2, this.resultCode);
        D5.b_2.u(parcel, 3, this.data, flags, false);
        D5.b_2.b(parcel, headerPosition);
    }

    StatusResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
