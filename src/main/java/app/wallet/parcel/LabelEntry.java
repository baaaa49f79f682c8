package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

/**
 * Two strings at field ids 2 and 3, read back by LabelEntryCreator. The no-argument constructor
 * leaves both null.
 */
public final class LabelEntry extends BaseSafeParcelable
{
    public static final Parcelable.Creator<LabelEntry> CREATOR;
    public String first;
    public String second;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = i_2.y0(parcel, 20293);
        i_2.t0(parcel, 2, this.first);
        i_2.t0(parcel, 3, this.second);
        i_2.E0(parcel, position);
    }

    static {
        CREATOR = new LabelEntryCreator();
    }
    
    public LabelEntry() {
    }
    
    public LabelEntry(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
