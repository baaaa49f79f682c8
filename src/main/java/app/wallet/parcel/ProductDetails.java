package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

public final class ProductDetails extends BaseSafeParcelable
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
        final int position = i_2.y0(parcel, 20293);
        i_2.o0(parcel, 2, this.priority);
        i_2.t0(parcel, 3, this.name);
        // header for field 4 with an 8-byte payload
        parcel.writeInt(524292);
        parcel.writeDouble(this.price);
        i_2.t0(parcel, 5, this.note);
        i_2.r0(parcel, 6, this.timestamp);
        i_2.o0(parcel, 7, this.code);
        i_2.E0(parcel, position);
    }
    
    static {
        CREATOR = new ProductDetailsCreator();
    }
    
    /**
     * Sets priority, code and price to -1 when built without arguments. Name and note stay null
     * and timestamp stays 0.
     */
    public ProductDetails() {
        this.priority = -1;
        this.code = -1;
        this.price = -1.0;
    }
    
    public ProductDetails(final int priority, final String name, final double price, final String note, final long timestamp, final int code) {
        this.priority = priority;
        this.name = name;
        this.price = price;
        this.note = note;
        this.timestamp = timestamp;
        this.code = code;
    }
}
