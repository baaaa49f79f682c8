/*
 * Rebuilds a CommonWalletObject from a SafeParcel-encoded Parcel by reading tagged fields until
 * the end offset given in the object header. Each field id selects a local variable to fill.
 * String, int and boolean fields use SafeParcelReader's primitive readers. List and nested fields
 * go through the CREATOR of TimeRange, OrderRecord, StringPairList, LabelEntry, NamePair or
 * LatLng. Once the loop has consumed the object, all nineteen values are passed to the
 * CommonWalletObject constructor by position.
 */
package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

import java.util.ArrayList;

public final class CommonWalletObjectCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's bytes
        // stop; the loop must stop there, and ensureAtEnd checks that it did.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // The six lists start empty rather than null, so a parcel that omits a list field still
        // yields an empty list; when the field is present, createTypedList's result replaces this
        // placeholder.
        ArrayList orderRecords = new ArrayList();
        ArrayList locations = new ArrayList();
        ArrayList stringPairLists = new ArrayList();
        ArrayList labelEntries = new ArrayList();
        ArrayList namePairs = new ArrayList();
        ArrayList moreLabelEntries = new ArrayList();
        // The int, the boolean and the strings fall back to 0, false and null when their field
        // does not appear.
        int intField10 = 0;
        boolean booleanField17 = false;
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        String stringField7 = null;
        String stringField8 = null;
        String stringField9 = null;
        TimeRange timeRange = null;
        String stringField14 = null;
        String stringField15 = null;
        int header;
        // Each pass consumes one whole field, header and payload, so the position climbs toward
        // end; if a field id appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id, while
            // the high bits carry the payload size the readers use; for example, header 0x0004000A
            // selects case 10 with a 4-byte payload for readInt.
            switch ((char) header) {
                // Fields 18 and 20 both decode LabelEntry lists but land in separate constructor
                // arguments.
                case 20: {
                    moreLabelEntries = SafeParcelReader.createTypedList(parcel, header, LabelEntry.CREATOR);
                    continue;
                }
                case 19: {
                    namePairs = SafeParcelReader.createTypedList(parcel, header, NamePair.CREATOR);
                    continue;
                }
                case 18: {
                    labelEntries = SafeParcelReader.createTypedList(parcel, header, LabelEntry.CREATOR);
                    continue;
                }
                case 17: {
                    booleanField17 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 16: {
                    stringPairLists = SafeParcelReader.createTypedList(parcel, header, StringPairList.CREATOR);
                    continue;
                }
                case 15: {
                    stringField15 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 14: {
                    stringField14 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 13: {
                    locations = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    continue;
                }
                case 12: {
                    // Field 12 is a single nested object, so it stays null rather than empty when
                    // absent.
                    timeRange = SafeParcelReader.createParcelable(parcel, header, TimeRange.CREATOR);
                    continue;
                }
                case 11: {
                    orderRecords = SafeParcelReader.createTypedList(parcel, header, OrderRecord.CREATOR);
                    continue;
                }
                case 10: {
                    intField10 = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 9: {
                    stringField9 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 8: {
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    stringField6 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Any id outside 2 to 20, including 1, is skipped using the size in its header,
                // keeping the position aligned on the next field.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // Throws when the read position is not exactly end, for instance when the last field's
        // size carried the position past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are positional and follow the field ids: 2–9 strings, 10 int, 11 order
        // records, 12 time range, 13 locations, 14–15 strings, 16 string-pair lists, 17 boolean,
        // 18–20 lists; swapping two arguments of the same type would still compile.
        return new CommonWalletObject(stringField2, stringField3, stringField4, stringField5, stringField6, stringField7, stringField8, stringField9, intField10, orderRecords, timeRange, locations, stringField14, stringField15, stringPairLists, booleanField17, labelEntries, namePairs, moreLabelEntries);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        // Returns a typed array of size null entries, which the Parcelable machinery uses when
        // reading arrays of this type.
        return new CommonWalletObject[size];
    }
}
