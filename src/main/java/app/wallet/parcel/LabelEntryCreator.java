/*
 * Rebuilds a LabelEntry by scanning fields up to the header's end offset. Id 2 fills first, id 3
 * fills second, and every other id is skipped by its size. Either string stays null if its field
 * is absent, and ensureAtEnd throws if the scan does not stop exactly on the end.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LabelEntryCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new LabelEntry[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Only the low 16 bits name the field; a repeated id overwrites the earlier value.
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
        return new LabelEntry(first, second);
    }
}
