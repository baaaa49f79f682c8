/*
 * Holds one account's name, postal address, phone number, default flag and token as mutable public
 * fields, and writes them into an Android Parcel in SafeParcel format, tagging each value with a
 * numeric field id from 2 to 12. Reading back is done by the CREATOR object.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@Deprecated
public final class AccountInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new AccountInfoCreator();
    public String firstName;
    public String lastName;
    public String line1;
    public String line2;
    public String city;
    public String state;
    public String postalCode;
    public String countryCode;
    public String phoneNumber;
    public boolean isDefault;
    public String token;

    /**
     * Leaves every string null and isDefault false, so callers set the public fields afterwards.
     */
    public AccountInfo() {
    }

    public AccountInfo(String firstName, String lastName, String line1, String line2, String city, String state, String postalCode, String countryCode, String phoneNumber, boolean isDefault, String token) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.line1 = line1;
        this.line2 = line2;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.isDefault = isDefault;
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header call reserves space and returns its start position, and finishObjectHeader
        // must run last so that the length written in between is patched into that header. With
        // writeNull set to false, a null string is left out entirely rather than written, so a
        // reader sees that id as absent. isDefault is always written, as id 11.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, this.firstName, false);
        SafeParcelWriter.writeString(out, 3, this.lastName, false);
        SafeParcelWriter.writeString(out, 4, this.line1, false);
        SafeParcelWriter.writeString(out, 5, this.line2, false);
        SafeParcelWriter.writeString(out, 6, this.city, false);
        SafeParcelWriter.writeString(out, 7, this.state, false);
        SafeParcelWriter.writeString(out, 8, this.postalCode, false);
        SafeParcelWriter.writeString(out, 9, this.countryCode, false);
        SafeParcelWriter.writeString(out, 10, this.phoneNumber, false);
        SafeParcelWriter.writeBoolean(out, 11, this.isDefault);
        SafeParcelWriter.writeString(out, 12, this.token, false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
