/*
 * Carries two strings, written as SafeParcel fields 2 and 3 and read back by LabelEntryCreator.
 * OrderRecord nests single entries, and CommonWalletObjectCreator decodes lists of them for its
 * fields 18 and 20.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LabelEntry extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<LabelEntry> CREATOR;
    public String first;
    public String second;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The returned position marks the header's length slot; finishObjectHeader fills it in
        // after both fields, and readers rely on that length to find end.
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        // Because writeNull is false, a null string is left out of the parcel and reads back as
        // null.
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        SafeParcelWriter.finishObjectHeader(parcel, position);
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
