/*
 * Decodes a safe-parcel object into a zzc from field 1, a string, and field 2, an int. Unknown ids
 * are skipped; absent fields default to null and 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zzc;

public final class AppSetScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        int scope = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // If a field id appears twice, the later value overwrites the earlier one.
            char fieldId = (char) header;
            if (fieldId == 1) {
                id = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                scope = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end declared in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzc(id, scope);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
