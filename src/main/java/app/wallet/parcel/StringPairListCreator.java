/*
 * Rebuilds a StringPairList from a SafeParcel object, reading ids 2 and 3 as strings and id 4 as a
 * typed list whose elements are decoded one by one with StringPair.CREATOR. Fields are accepted in
 * whatever order they appear, up to the header's end offset.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringPairListCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new StringPairList[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starting with an empty list means an object without field 4 yields an empty pairs list
        // instead of null; field 4, when present, replaces it.
        ArrayList pairs = new ArrayList();
        int header;
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            switch ((char) header) {
                default: {
                    // Unknown ids are skipped by their header size, so the next read starts on a
                    // field boundary.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 4: {
                    pairs = SafeParcelReader.createTypedList(parcel, header, StringPair.CREATOR);
                    break;
                }
                case 3: {
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                }
            }
        }
        // Throws if the position is not exactly end after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringPairList(first, second, pairs);
    }
}
