/*
 * Reads a safe-parcel object field by field up to the header's end position, routing each field by
 * its id. It then builds AccountInfo from the strings at ids 2 to 10, then the boolean, then the
 * string at id 12.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds AccountInfo from ids 2 to 12 (id 11 is the boolean). Absent strings stay null and an
 * absent id 11 gives false.
 */
public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Sized 13 so that field ids can index it directly; slots 0, 1 and 11 stay unused.
        String[] text = new String[13];
        boolean isDefault = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The cast to char keeps only the low 16 bits, which hold the field id. The full int
            // still goes to the readers, which take the field size from it.
            char c = (char) readInt;
            if (c == 11) {
                isDefault = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (c < 2 || c > 12) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                text[c] = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new AccountInfo(text[2], text[3], text[4], text[5], text[6], text[7], text[8], text[9], text[10], isDefault, text[12]);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountInfo[i];
    }
}
