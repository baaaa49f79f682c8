/*
 * Rebuilds an ExtrasHolder from a safe-parcel object by reading field headers until the end
 * position given by the header call, keeping ids 2 and 3 and stepping over the rest.
 */
package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds ExtrasHolder from id 2 (int) and id 3 (Bundle). Absent fields give 0 and null, and a
 * repeated id keeps its last value.
 */
public final class ExtrasHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        int number = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header int form the id.
            char c = (char) readInt;
            if (c == 2) {
                number = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 3) {
                // Unknown ids are skipped by the size in their header, so the fields after them
                // still line up.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ExtrasHolder(number, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ExtrasHolder[i];
    }
}
