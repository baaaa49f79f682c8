/*
 * Walks the safe-parcel fields up to the header's end, keeping the int at id 2 and the string at
 * id 3. It then builds CardTypeHint from them.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds CardTypeHint from id 2 (int) and id 3 (string). Absent fields give 0 and null.
 */
public final class CardTypeHintCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        int number = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 2) {
                number = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                text = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if the position is not exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new CardTypeHint(number, text);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CardTypeHint[i];
    }
}
