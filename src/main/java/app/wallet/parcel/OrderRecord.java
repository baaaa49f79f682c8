/*
 * Groups two strings, a TimeRange and two LabelEntry objects and writes them as SafeParcel fields
 * 2 through 6. OrderRecordCreator decodes the same ids and calls the five-argument constructor,
 * and CommonWalletObjectCreator reads lists of these records as its field 11. Because every field
 * is final, the constructor is the only way to set them.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class OrderRecord extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<OrderRecord> CREATOR;
    public final String first;
    public final String second;
    public final TimeRange range;
    @Deprecated
    public final LabelEntry primaryLabel;
    @Deprecated
    public final LabelEntry secondaryLabel;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // finishObjectHeader must follow the last field, because it records the byte length that
        // readers use to bound their loop.
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.first, false);
        SafeParcelWriter.writeString(parcel, 3, this.second, false);
        // Nested objects are written with the caller's flags; with writeNull false, a null range
        // or label adds no field, leaving the reader's null default in place.
        SafeParcelWriter.writeParcelable(parcel, 4, this.range, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.primaryLabel, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, this.secondaryLabel, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, position);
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
