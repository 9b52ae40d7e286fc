/*
 * Reads a safe-parcel object whose fields 1 and 2 are both strings and builds a zza from them. Any
 * other field id is skipped, and a field missing from the parcel stays null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zza;

public final class AppSetInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which carry the field id.
            char fieldId = (char) header;
            if (fieldId == 1) {
                field1 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field2 = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end declared in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zza(field1, field2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
