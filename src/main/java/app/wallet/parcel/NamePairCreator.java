/*
 * Decodes a NamePair by reading each tagged field until the end offset from the object header,
 * assigning id 2 to first and id 3 to second; other ids are skipped by size. Values that are not
 * found stay null and are passed to the constructor after ensureAtEnd confirms the object was
 * consumed exactly.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamePairCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new NamePair[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of header name the field; the size in the upper bits drives both
            // createString and skipUnknownField.
            switch ((char) header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 3: {
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamePair(first, second);
    }
}
