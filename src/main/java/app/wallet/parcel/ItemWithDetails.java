/*
 * Holds a title, a ProductDetails and a TimeRange and writes them as a SafeParcel object with
 * field ids 2, 3 and 5. ItemWithDetailsCreator reads the same ids back, so changing an id in one
 * class requires the same change in the other.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ItemWithDetails extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ItemWithDetails> CREATOR;
    public String title;
    public ProductDetails details;
    @Deprecated
    public TimeRange range;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // beginObjectHeader reserves the header and returns its position, so that
        // finishObjectHeader can fill in the object's total length after every field is written.
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null title, details or range writes no field at all, and the
        // reader then keeps its null default.
        SafeParcelWriter.writeString(parcel, 2, this.title, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.details, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, this.range, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, position);
    }

    static {
        CREATOR = new ItemWithDetailsCreator();
    }
    
    public ItemWithDetails() {
    }
    
    public ItemWithDetails(final String title, final ProductDetails details, final TimeRange range) {
        this.title = title;
        this.details = details;
        this.range = range;
    }
}
