package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

/**
 * Same layout as StringPair: strings at field ids 2 and 3, which NamePairCreator must read with
 * the same numbers.
 */
public final class NamePair extends BaseSafeParcelable
{
    public static final Parcelable.Creator<NamePair> CREATOR;
    public final String first;
    public final String second;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = i_2.y0(parcel, 20293);
        i_2.t0(parcel, 2, this.first);
        i_2.t0(parcel, 3, this.second);
        i_2.E0(parcel, position);
    }

    static {
        CREATOR = new NamePairCreator();
    }
    
    public NamePair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
