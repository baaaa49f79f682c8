/*
 * A pair of longs, start and end, written as SafeParcel fields 2 and 3 and read back by
 * TimeRangeCreator; ItemWithDetails and OrderRecord each nest one as a single field.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TimeRange extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<TimeRange> CREATOR;
    public long start;
    public long end;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        // Both longs are always written, so output from this method carries fields 2 and 3 even
        // when they are 0.
        SafeParcelWriter.writeLong(parcel, 2, this.start);
        SafeParcelWriter.writeLong(parcel, 3, this.end);
        SafeParcelWriter.finishObjectHeader(parcel, position);
    }

    static {
        CREATOR = new TimeRangeCreator();
    }
    
    public TimeRange() {
    }
    
    public TimeRange(final long start, final long end) {
        this.start = start;
        this.end = end;
    }
}
