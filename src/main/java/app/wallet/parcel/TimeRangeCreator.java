/*
 * Decodes a TimeRange by reading fields up to the header's end offset. Id 2 becomes start, id 3
 * becomes the end value, and other ids are skipped by size. A missing field leaves its value at 0.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimeRangeCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new TimeRange[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        long start = 0L;
        // Named finish because end already holds the parcel offset at which this object stops.
        long finish = 0L;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // For example, header 0x00080003 is field 3 with an 8-byte payload, which readLong
            // consumes.
            switch ((char) header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 3: {
                    finish = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 2: {
                    start = SafeParcelReader.readLong(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TimeRange(start, finish);
    }
}
