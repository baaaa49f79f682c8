/*
 * Rebuilds an ItemEntry from a SafeParcel-formatted Parcel by reading field headers until the
 * object's end, keeping ids 2 to 5 and skipping any other id.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String key = null;
        String description = null;
        int code = 0;
        int level = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which hold the field id.
            char c = (char) readInt;
            if (c == 2) {
                key = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                description = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 4) {
                code = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 5) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                level = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Throws if the read position does not land exactly on the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ItemEntry(key, code, level, description);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ItemEntry[i];
    }
}
