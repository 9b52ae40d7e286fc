package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

public final class AppSetScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = q4.a_2.o(parcel);
        String str = null;
        int i = 0;
        // Same field layout as the info creator, but field 2 is an int.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char c = (char) header;
            if (c == 1) {
                str = q4.a_2.d(parcel, header);
            } else if (c != 2) {
                q4.a_2.n(parcel, header);
            } else {
                i = q4.a_2.k(parcel, header);
            }
        }
        q4.a_2.h(parcel, end);
        // A missing string stays null, and a missing field 2 leaves the int at 0.
        return new zzc(str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
