/*
 * Rebuilds an ErrorResponse from a safe-parcel object: the header call gives the position where
 * the object ends, the loop reads one field header at a time and dispatches on its id, and the
 * final check confirms that reading stopped exactly there.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds ErrorResponse from id 1 (int) and ids 2 and 3 (strings). Absent fields give 0 and null.
 */
public final class ErrorResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        String message = null;
        String details = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the field header as the id.
            char c = (char) readInt;
            if (c == 1) {
                code = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                message = SafeParcelReader.createString(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                details = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if the last field ran past or fell short of the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ErrorResponse(code, message, details);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ErrorResponse[i];
    }
}
