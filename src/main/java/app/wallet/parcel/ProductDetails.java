/*
 * Holds an int priority, a name, a double price, a note, a long timestamp and an int code, and
 * writes them as SafeParcel fields 2 to 7. ProductDetailsCreator reads the fields back and
 * rebuilds the object through the six-argument constructor, and ItemWithDetails nests one instance
 * as its field 3.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ProductDetails extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ProductDetails> CREATOR;
    public final int priority;
    public final int code;
    public final double price;
    public String name;
    public String note;
    public long timestamp;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int position = SafeParcelWriter.beginObjectHeader(parcel);
        // The int, double and long fields are always written, even at their default values, while
        // a null name or note is omitted because writeNull is false.
        SafeParcelWriter.writeInt(parcel, 2, this.priority);
        SafeParcelWriter.writeString(parcel, 3, this.name, false);
        SafeParcelWriter.writeDouble(parcel, 4, this.price);
        SafeParcelWriter.writeString(parcel, 5, this.note, false);
        SafeParcelWriter.writeLong(parcel, 6, this.timestamp);
        SafeParcelWriter.writeInt(parcel, 7, this.code);
        SafeParcelWriter.finishObjectHeader(parcel, position);
    }
    
    static {
        CREATOR = new ProductDetailsCreator();
    }
    
    /**
     * Marks priority, code and price with -1 and leaves name, note and timestamp at null and 0.
     */
    public ProductDetails() {
        this.priority = -1;
        this.code = -1;
        this.price = -1.0;
    }
    
    /**
     * Argument order follows the field ids 2 to 7, which is also the order in which the creator
     * passes the values.
     */
    public ProductDetails(final int priority, final String name, final double price, final String note, final long timestamp, final int code) {
        this.priority = priority;
        this.name = name;
        this.price = price;
        this.note = note;
        this.timestamp = timestamp;
        this.code = code;
    }
}
