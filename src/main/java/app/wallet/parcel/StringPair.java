/*
 * An immutable two-string value, written as SafeParcel fields 2 and 3 and rebuilt by
 * StringPairCreator; it is the element type of StringPairList's pairs list.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringPair extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<StringPair> CREATOR;
    public final String first;
    public final String second;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null first or second leaves its field out, and the creator's
        // null default restores it.
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        SafeParcelWriter.finishObjectHeader(parcel, position);
    }

    static {
        CREATOR = new StringPairCreator();
    }
    
    public StringPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
