/*
 * Reads a ProductDetails back from a SafeParcel object by scanning fields up to the header's end
 * offset. Id 2 is the int priority, 3 the name, 4 the double price, 5 the note, 6 the long
 * timestamp and 7 the int code. Unknown ids are skipped, and the collected values go to the
 * six-argument constructor once ensureAtEnd passes.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProductDetailsCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new ProductDetails[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults apply when a field is absent: priority 0, price 0.0, timestamp 0, code -1 and
        // null strings. These differ from the no-argument constructor, which sets priority and
        // price to -1.
        long timestamp = 0L;
        int code = -1;
        String note = null;
        double price = 0.0;
        String name = null;
        int priority = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The char cast takes the field id from the low 16 bits; for example, header
            // 0x00080006 is field 6 with an 8-byte payload, read by readLong.
            switch ((char) header) {
                case 7: {
                    code = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 6: {
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 5: {
                    note = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    price = SafeParcelReader.readDouble(parcel, header);
                    continue;
                }
                case 3: {
                    name = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    priority = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // A field whose size pushed the position past end makes this throw instead of returning an
        // object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProductDetails(priority, name, price, note, timestamp, code);
    }
}
