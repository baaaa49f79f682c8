/*
 * Decodes an ItemWithDetails by walking the tagged fields between the header and its end offset.
 * Id 2 becomes the title, id 3 the nested ProductDetails and id 5 the TimeRange; each nested value
 * is read through that type's CREATOR, and absent fields stay null.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemWithDetailsCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new ItemWithDetails[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String title = null;
        ProductDetails productDetails = null;
        TimeRange timeRange = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id; the
            // upper bits give the payload size.
            switch ((char) header) {
                // Any other id, 4 included, is skipped by its encoded size, so the loop stays on
                // field boundaries.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 5: {
                    timeRange = SafeParcelReader.createParcelable(parcel, header, TimeRange.CREATOR);
                    break;
                }
                case 3: {
                    productDetails = SafeParcelReader.createParcelable(parcel, header, ProductDetails.CREATOR);
                    break;
                }
                case 2: {
                    title = SafeParcelReader.createString(parcel, header);
                    break;
                }
            }
        }
        // Throws unless the loop ended exactly at end, which catches a field whose size ran past
        // the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ItemWithDetails(title, productDetails, timeRange);
    }
}
