/*
 * Holds four wallet values and writes them as one safe-parcel object, with a header opened before
 * the fields and closed after them.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

/**
 * A wallet object with its version (id 1), id (2), code (3) and common data (4), as
 * WalletObjectCreator reads them.
 */
public final class WalletObjectWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WalletObjectWrapper> CREATOR = new WalletObjectCreator();
    public int version;
    public String id;
    public String code;
    public CommonWalletObject walletObject;

    public WalletObjectWrapper(int version, String id, String code, CommonWalletObject walletObject) {
        this.version = version;
        this.id = id;
        this.code = code;
        this.walletObject = walletObject;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The version is always written; the strings and the common data are left out when null,
        // because their last argument is false.
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, id, false);
        SafeParcelWriter.writeString(parcel, 3, code, false);
        // The parcel flags pass on to the nested object's writer.
        SafeParcelWriter.writeParcelable(parcel, 4, walletObject, i, false);
        // Fills in the total length so the reader knows where this object ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
