/*
 * Holds one loyalty entry as public, mutable fields and flattens it into a parcel in the
 * safe-parcel layout: writeToParcel opens an object header, writes every field under its own id,
 * then closes the header so the reader knows where the object ends. The constructor stores each
 * argument as given, without checks, so any list passed in stays shared with the caller.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import app.wallet.parcel.ItemWithDetails;
import app.wallet.parcel.TimeRange;

/**
 * A loyalty entry of a MaskedWallet, written at ids 2 to 23 in constructor order, as
 * LoyaltyObjectCreator reads them. The lists hold OrderRecord (13), LatLng (15), StringPairList
 * (18), LabelEntry (20 and 22) and NamePair (21) entries.
 */
public final class LoyaltyObject extends AbstractSafeParcelable {
    /**
     * Android finds the creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator<LoyaltyObject> CREATOR = new LoyaltyObjectCreator();
    public String id;
    public String accountId;
    public String issuerName;
    public String programName;
    public String accountName;
    public String barcodeText;
    public String barcodeType;
    public String barcodeValue;
    public String barcodeLabel;
    public String classId;
    public int state;
    public ArrayList messages;
    public TimeRange validTime;
    public ArrayList locations;
    public String textColor;
    public String backgroundColor;
    public ArrayList rows;
    public boolean showLastUpdate;
    public ArrayList imageUris;
    public ArrayList textModules;
    public ArrayList linkUris;
    public ItemWithDetails points;

    /**
     * The lists are raw ArrayLists, so nothing here checks their element types.
     */
    public LoyaltyObject(String id, String accountId, String issuerName, String programName, String accountName, String barcodeText, String barcodeType, String barcodeValue, String barcodeLabel, String classId, int state, ArrayList messages, TimeRange validTime, ArrayList locations, String textColor, String backgroundColor, ArrayList rows, boolean showLastUpdate, ArrayList imageUris, ArrayList textModules, ArrayList linkUris, ItemWithDetails points) {
        this.id = id;
        this.accountId = accountId;
        this.issuerName = issuerName;
        this.programName = programName;
        this.accountName = accountName;
        this.barcodeText = barcodeText;
        this.barcodeType = barcodeType;
        this.barcodeValue = barcodeValue;
        this.barcodeLabel = barcodeLabel;
        this.classId = classId;
        this.state = state;
        this.messages = messages;
        this.validTime = validTime;
        this.locations = locations;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.rows = rows;
        this.showLastUpdate = showLastUpdate;
        this.imageUris = imageUris;
        this.textModules = textModules;
        this.linkUris = linkUris;
        this.points = points;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // start marks where the header was written; finishObjectHeader later fills in the object's
        // length from it.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With the last argument false, a null string is left out of the parcel entirely, and the
        // reader then leaves that field null.
        SafeParcelWriter.writeString(parcel, 2, id, false);
        SafeParcelWriter.writeString(parcel, 3, accountId, false);
        SafeParcelWriter.writeString(parcel, 4, issuerName, false);
        SafeParcelWriter.writeString(parcel, 5, programName, false);
        SafeParcelWriter.writeString(parcel, 6, accountName, false);
        SafeParcelWriter.writeString(parcel, 7, barcodeText, false);
        SafeParcelWriter.writeString(parcel, 8, barcodeType, false);
        SafeParcelWriter.writeString(parcel, 9, barcodeValue, false);
        SafeParcelWriter.writeString(parcel, 10, barcodeLabel, false);
        SafeParcelWriter.writeString(parcel, 11, classId, false);
        // Ints and booleans are always written, so ids 12 and 19 are present in every parcel this
        // writes.
        SafeParcelWriter.writeInt(parcel, 12, state);
        // A null list is also left out, but the reader starts each list as an empty ArrayList, so
        // null messages come back as an empty list, not null.
        SafeParcelWriter.writeTypedList(parcel, 13, messages, false);
        // The flags from the caller pass on to the nested object's own writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 14, validTime, i, false);
        SafeParcelWriter.writeTypedList(parcel, 15, locations, false);
        SafeParcelWriter.writeString(parcel, 16, textColor, false);
        SafeParcelWriter.writeString(parcel, 17, backgroundColor, false);
        SafeParcelWriter.writeTypedList(parcel, 18, rows, false);
        SafeParcelWriter.writeBoolean(parcel, 19, showLastUpdate);
        SafeParcelWriter.writeTypedList(parcel, 20, imageUris, false);
        SafeParcelWriter.writeTypedList(parcel, 21, textModules, false);
        SafeParcelWriter.writeTypedList(parcel, 22, linkUris, false);
        SafeParcelWriter.writeParcelable(parcel, 23, points, i, false);
        // Must run last: it back-fills the size so the reader's end position covers every field
        // written above.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
