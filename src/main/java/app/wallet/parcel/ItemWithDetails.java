package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

public final class ItemWithDetails extends BaseSafeParcelable
{
    public static final Parcelable.Creator<ItemWithDetails> CREATOR;
    public String title;
    public ProductDetails details;
    @Deprecated
    public TimeRange range;
    
    /**
     * Ids 2, 3 and 5 must match ItemWithDetailsCreator. Id 4 is used by neither side, so reusing
     * it means changing both together.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = i_2.y0(parcel, 20293);
        i_2.t0(parcel, 2, this.title);
        i_2.s0(parcel, 3, this.details, flags);
        i_2.s0(parcel, 5, this.range, flags);
        i_2.E0(parcel, position);
    }

    static {
        CREATOR = new ItemWithDetailsCreator();
    }
    
    /**
     * Leaves title, details and range null.
     */
    public ItemWithDetails() {
    }
    
    public ItemWithDetails(final String title, final ProductDetails details, final TimeRange range) {
        this.title = title;
        this.details = details;
        this.range = range;
    }
}
