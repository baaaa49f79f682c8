/*
 * Immutable record of a key, a description and two integers that writes itself to a Parcel in
 * SafeParcel format under field ids 2 to 5; ItemEntryCreator reads it back.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@Deprecated
public final class ItemEntry extends AbstractSafeParcelable {
    public final static Parcelable.Creator<ItemEntry> CREATOR = new ItemEntryCreator();
    public final String key;
    public final String description;
    public final int code;
    public final int level;

    /**
     * Parameter order is key, code, level, description, which differs from the wire order of
     * key=2, description=3, code=4 and level=5; ItemEntryCreator reorders the values to match.
     */
    public ItemEntry(String key, int code, int level, String description) {
        this.key = key;
        this.description = description;
        this.code = code;
        this.level = level;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, this.key, false);
        SafeParcelWriter.writeString(out, 3, this.description, false);
        SafeParcelWriter.writeInt(out, 4, this.code);
        SafeParcelWriter.writeInt(out, 5, this.level);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
