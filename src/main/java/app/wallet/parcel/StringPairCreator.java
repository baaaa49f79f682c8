/*
 * Turns a SafeParcel object back into a StringPair by reading fields until the header's end
 * offset. Id 2 is stored as first and id 3 as second, and any other id is skipped by its encoded
 * size. Absent strings remain null, and ensureAtEnd then checks that the scan stopped exactly on
 * the end offset.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new StringPair[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits are the field id; if an id repeats, the later value wins.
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
        return new StringPair(first, second);
    }
}
