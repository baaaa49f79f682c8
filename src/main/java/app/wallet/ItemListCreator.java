/*
 * Rebuilds an ItemList from a SafeParcel Parcel, taking its string list from field id 1 and
 * skipping every other id.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ItemListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if id 1 is absent, so ItemList receives null rather than an empty list.
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                arrayList = SafeParcelReader.createStringList(parcel, readInt);
            }
        }
        // Fails if the fields ran past or fell short of the header's declared end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ItemList(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ItemList[i];
    }
}
