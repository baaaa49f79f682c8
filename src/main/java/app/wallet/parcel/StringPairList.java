/*
 * Bundles two strings with a list of StringPair values and writes them as SafeParcel fields 2, 3
 * and 4. StringPairListCreator decodes them, and CommonWalletObjectCreator reads lists of these
 * objects as its field 16.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringPairList extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<StringPairList> CREATOR;
    @Deprecated
    public final String first;
    @Deprecated
    public final String second;
    public final ArrayList pairs;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        // writeTypedList writes each StringPair through its own writeToParcel; a null list is
        // omitted because writeNull is false, and the creator then substitutes an empty list.
        SafeParcelWriter.writeTypedList(parcel, 4, this.pairs, false);
        SafeParcelWriter.finishObjectHeader(parcel, position);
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
