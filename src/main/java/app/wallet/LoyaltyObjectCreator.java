/*
 * Turns a SafeParcel-encoded Parcel into a LoyaltyObject. createFromParcel takes the end position
 * from the object header and reads field headers until it reaches it. Each id goes to the matching
 * string, int, flag, nested-object or typed-list reader, and unknown ids are skipped. It then
 * checks the end and passes the values on in id order.
 */
package app.wallet;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import app.wallet.parcel.ItemWithDetails;
import app.wallet.parcel.LabelEntry;
import app.wallet.parcel.NamePair;
import app.wallet.parcel.OrderRecord;
import app.wallet.parcel.StringPairList;
import app.wallet.parcel.TimeRange;

/**
 * Rebuilds a LoyaltyObject from ids 2 to 23. List fields start as empty ArrayLists, so an absent
 * list id gives an empty list, not null. Strings, the TimeRange and the ItemWithDetails stay null,
 * the int stays 0 and the flag stays false.
 */
public final class LoyaltyObjectCreator implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // i marks where this object's data ends. Nested objects read inside the loop stop at their own
    // ends, so the loop resumes at the next field.
    int i = SafeParcelReader.validateObjectHeader(parcel);
    // A list id that is present replaces the whole preset list rather than adding to it.
    ArrayList listOf1 = new ArrayList();
    ArrayList listOf2 = new ArrayList();
    ArrayList listOf3 = new ArrayList();
    ArrayList listOf4 = new ArrayList();
    String s = null;
    String s1 = null;
    ArrayList arraylist2 = new ArrayList();
    String s2 = null;
    String s3 = null;
    String s6 = null;
    String s7 = null;
    String s8 = null;
    String s9 = null;
    boolean flag = false;
    int k = 0;
    String s10 = null;
    String s11 = null;
    String s12 = null;
    String s13 = null;
    ArrayList arraylist3 = new ArrayList();
    TimeRange protopackagetime = null;
    ItemWithDetails protopackagereturninfo = null;

    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // Case labels are char literals in octal or escape form that equal the int ids, for example
      // '\r' is 13 and '\020' is 16. They are matched against the low 16 bits of the header.
      switch ((char) j) {
        case '\002': // '\002'
          s10 = SafeParcelReader.createString(parcel, j);
          break;

        case '\003': // '\003'
          s11 = SafeParcelReader.createString(parcel, j);
          break;

        case '\004': // '\004'
          s12 = SafeParcelReader.createString(parcel, j);
          break;

        case '\005': // '\005'
          s13 = SafeParcelReader.createString(parcel, j);
          break;

        case '\006': // '\006'
          s = SafeParcelReader.createString(parcel, j);
          break;

        case '\007': // '\007'
          s1 = SafeParcelReader.createString(parcel, j);
          break;

        // The string locals are numbered out of id order: s9, s8, s7 and s6 hold ids 8 to 11 in
        // that order. When editing, go by the id, not the name.
        case '\b': // '\b'
          s9 = SafeParcelReader.createString(parcel, j);
          break;

        case '\t': // '\t'
          s8 = SafeParcelReader.createString(parcel, j);
          break;

        case '\n': // '\n'
          s7 = SafeParcelReader.createString(parcel, j);
          break;

        case '\013': // '\013'
          s6 = SafeParcelReader.createString(parcel, j);
          break;

        case '\f': // '\f'
          k = SafeParcelReader.readInt(parcel, j);
          break;

        case '\r': // '\r'
          arraylist3 = SafeParcelReader.createTypedList(parcel, j, OrderRecord.CREATOR);
          break;

        case '\016': // '\016'
          protopackagetime = SafeParcelReader.createParcelable(parcel, j, TimeRange.CREATOR);
          break;

        case '\017': // '\017'
          listOf1 = SafeParcelReader.createTypedList(parcel, j, LatLng.CREATOR);
          break;

        case '\020': // '\020'
          s2 = SafeParcelReader.createString(parcel, j);
          break;

        case '\021': // '\021'
          s3 = SafeParcelReader.createString(parcel, j);
          break;

        case '\022': // '\022'
          arraylist2 = SafeParcelReader.createTypedList(parcel, j, StringPairList.CREATOR);
          break;

        case '\023': // '\023'
          flag = SafeParcelReader.readBoolean(parcel, j);
          break;

        case '\024': // '\024'
          // Ids 20 and 22 both decode LabelEntry elements but fill separate lists, listOf2 and
          // listOf4.
          listOf2 = SafeParcelReader.createTypedList(parcel, j, LabelEntry.CREATOR);
          break;
        case '\025': // '\025'
          listOf3 = SafeParcelReader.createTypedList(parcel, j, NamePair.CREATOR);
          break;

        case '\026': // '\026'
          listOf4 = SafeParcelReader.createTypedList(parcel, j, LabelEntry.CREATOR);
          break;

        case '\027': // '\027'
          protopackagereturninfo = SafeParcelReader.createParcelable(parcel, j, ItemWithDetails.CREATOR);
          break;

        // Unknown ids, including 1 and any id above 23, are skipped using their recorded size.
        default:
          SafeParcelReader.skipUnknownField(parcel, j);
          break;
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, i);
    // Arguments run from id 2 through id 23 in ascending order, one per id. A new field's value
    // must go at the position that matches its id.
    return new LoyaltyObject(s10, s11, s12, s13, s, s1, s9, s8, s7, s6, k, arraylist3, protopackagetime, listOf1, s2, s3, arraylist2, flag, listOf2, listOf3, listOf4, protopackagereturninfo);
  }

  @Override
  public final Object[] newArray(int i) {
    return new LoyaltyObject[i];
  }
}
