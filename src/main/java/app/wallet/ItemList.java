package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import java.util.ArrayList;

import safeparcel.BaseSafeParcelable;

/**
 * Wrapper around one list. The no-arg constructor leaves items null.
 */
public final class ItemList extends BaseSafeParcelable {

    public ArrayList items;
    public static final Parcelable.Creator<ItemList> CREATOR = new StringListCreator();


    public ItemList() {
    }

    public ItemList(ArrayList arraylist) {
        // Keeps the caller's list itself, so later changes to it show here.
        items = arraylist;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int j = i_2.y0(parcel, 20293);
        i_2.v0(parcel, 1, items);
        i_2.E0(parcel, j);
    }
}
