/*
 * An immutable pair of strings, serialized as SafeParcel fields 2 and 3. NamePairCreator reads
 * them back through the sole constructor, and CommonWalletObjectCreator decodes lists of these
 * pairs as its field 19.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class NamePair extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<NamePair> CREATOR;
    public final String first;
    public final String second;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        // writeNull false drops a null string from the output, so that string decodes as null
        // again.
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        SafeParcelWriter.finishObjectHeader(parcel, position);
    }

    static {
        CREATOR = new NamePairCreator();
    }
    
    public NamePair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
