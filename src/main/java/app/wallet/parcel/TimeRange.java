package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

public final class TimeRange extends BaseSafeParcelable
{
    public static final Parcelable.Creator<TimeRange> CREATOR;
    public long start;
    public long end;
    
    /**
     * Both longs go out as ids 2 and 3. TimeRangeCreator maps 2 to start and 3 to end, and sets
     * each to 0 when absent.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = i_2.y0(parcel, 20293);
        i_2.r0(parcel, 2, this.start);
        i_2.r0(parcel, 3, this.end);
        i_2.E0(parcel, position);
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
