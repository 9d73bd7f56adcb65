/*
 * Writes a version and a zat value into a Parcel in the SafeParcelable layout, and
 * SignInRequestCreator reads it back by the same field ids.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zat;

public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int version;
    final zat accountAccess;

    SignInRequest(int version, zat accountAccess) {
        this.version = version;
        this.accountAccess = accountAccess;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // Passing false means a null accountAccess is left out, so the reader keeps its default of
        // null.
        SafeParcelWriter.writeParcelable(parcel, 2, this.accountAccess, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
