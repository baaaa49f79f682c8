/*
 * Wraps a list of strings and writes it as SafeParcel id 1; CREATOR reads it back.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ItemList extends AbstractSafeParcelable {

    public ArrayList items;
    public static final Parcelable.Creator<ItemList> CREATOR = new ItemListCreator();


    public ItemList() {
    }

    public ItemList(ArrayList arraylist) {
        items = arraylist;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // writeStringList expects String elements, so items must hold only strings. A null list is
        // left out of the parcel.
        SafeParcelWriter.writeStringList(parcel, 1, items, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
