package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import java.util.ArrayList;

import safeparcel.BaseSafeParcelable;

/**
 * Field ids 2 and 3 carry the deprecated strings and id 4 carries the list. StringPairListCreator
 * reads the list back as StringPair entries, so it should hold only those.
 */
public final class StringPairList extends BaseSafeParcelable
{
    public static final Parcelable.Creator<StringPairList> CREATOR;
    @Deprecated
    public final String first;
    @Deprecated
    public final String second;
    public final ArrayList pairs;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = i_2.y0(parcel, 20293);
        i_2.t0(parcel, 2, this.first);
        i_2.t0(parcel, 3, this.second);
        i_2.x0(parcel, 4, this.pairs);
        i_2.E0(parcel, position);
    }

    static {
        CREATOR = new StringPairListCreator();
    }
    
    public StringPairList(final String first, final String second, final ArrayList pairs) {
        this.first = first;
        this.second = second;
        this.pairs = pairs;
    }
}
