package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import parcel.AbstractParcelable;

@Deprecated
public final class ItemEntry extends AbstractParcelable {
    public final static Parcelable.Creator<ItemEntry> CREATOR = new ItemEntryCreator();
    public final String key;
    public final String description;
    public final int code;
    public final int level;

    /**
     * The constructor order (key, code, level, description) differs from the parcel order, where
     * description is id 3 and the ints are ids 4 and 5.
     */
    public ItemEntry(String key, int code, int level, String description) {
        this.key = key;
        this.description = description;
        this.code = code;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = i_2.y0(out, 20293);
        i_2.t0(out, 2, this.key);
        i_2.t0(out, 3, this.description);
        i_2.o0(out, 4, this.code);
        i_2.o0(out, 5, this.level);
        i_2.E0(out, beginObjectHeader);
    }
}
