package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

public final class OrderRecord extends BaseSafeParcelable
{
    public static final Parcelable.Creator<OrderRecord> CREATOR;
    public final String first;
    public final String second;
    public final TimeRange range;
    @Deprecated
    public final LabelEntry primaryLabel;
    @Deprecated
    public final LabelEntry secondaryLabel;
    
    /**
     * Ids 2 to 6 must match OrderRecordCreator, which reads id 4 as a TimeRange and ids 5 and 6 as
     * LabelEntry. The deprecated labels are still written at 5 and 6.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = i_2.y0(parcel, 20293);
        i_2.t0(parcel, 2, this.first);
        i_2.t0(parcel, 3, this.second);
        i_2.s0(parcel, 4, this.range, flags);
        i_2.s0(parcel, 5, this.primaryLabel, flags);
        i_2.s0(parcel, 6, this.secondaryLabel, flags);
        i_2.E0(parcel, position);
    }

    static {
        CREATOR = new OrderRecordCreator();
    }
    
    public OrderRecord(final String first, final String second, final TimeRange range, final LabelEntry primaryLabel, final LabelEntry secondaryLabel) {
        this.first = first;
        this.second = second;
        this.range = range;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }
}
