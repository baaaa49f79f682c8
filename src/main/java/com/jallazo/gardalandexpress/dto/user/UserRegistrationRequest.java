/*
 * Request body built field by field and serialized by Gson; RegistrationRequest extends it without
 * new members. Most fields take caller values through one-argument setters, while the no-argument
 * setters write fixed values: platform, app name, terms and privacy versions, and blanks or false
 * for names and consents. Because both kinds write the same fields, the order of calls decides
 * what is sent. Only email, password, firstName, lastName and phone can be read back.
 */
package com.jallazo.gardalandexpress.dto.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration of a user (UserService.registration) and transfer of the device user to an e-mail
 * account (UserService.transfer, as RegistrationRequest).
 */
public class UserRegistrationRequest {

    @Expose
    @SerializedName("userType")
    String userType;
    @Expose
    @SerializedName("authType")
    String authType;
    @Expose
    @SerializedName("username")
    String username;
    @Expose
    @SerializedName("email")
    String email;
    /**
     * Set independently of email; nothing here compares the two.
     */
    @Expose
    @SerializedName("originalEmail")
    String originalEmail;
    @Expose
    @SerializedName("password")
    String password;
    @Expose
    @SerializedName("confirmPassword")
    String confirmPassword;
    /**
     * Only setDefaultFirstName or setDefaultLastName write these, to an empty string, so a request
     * built through setters sends either nothing or an empty value here.
     */
    @Expose
    @SerializedName("firstName")
    String firstName;
    @Expose
    @SerializedName("lastName")
    String lastName;
    @Expose
    @SerializedName("phone")
    String phone;
    @Expose
    @SerializedName("sessionValue")
    String sessionValue;
    @Expose
    @SerializedName("platform")
    String platform;
    @Expose
    @SerializedName("appName")
    String appName;
    @Expose
    @SerializedName("language")
    String language;
    @Expose
    @SerializedName("termsVersion")
    String termsVersion;
    @Expose
    @SerializedName("privacyVersion")
    String privacyVersion;
    /**
     * Primitive, so always sent; false unless setPrivacyAccepted(true) runs after any
     * setDefaultPrivacy call.
     */
    @Expose
    @SerializedName("privacyAccepted")
    boolean privacyAccepted;
    /**
     * Same rule as privacyAccepted, with setDefaultNewsletter as the resetting call.
     */
    @Expose
    @SerializedName("marketingAccepted")
    boolean marketingAccepted;
    /**
     * checksum and signature are passed through as given; this class neither computes nor checks
     * them.
     */
    @Expose
    @SerializedName("checksum")
    String checksum;
    @Expose
    @SerializedName("signature")
    String signature;
    @Expose
    @SerializedName("firebaseToken")
    String firebaseToken;

    public final void setUserType(String userType) {
        this.userType = userType;
    }

    public final void setAuthType(String authType) {
        this.authType = authType;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setOriginalEmail(String originalEmail) {
        this.originalEmail = originalEmail;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public final void setSessionValue(String sessionValue) {
        this.sessionValue = sessionValue;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }

    public final void setMarketingAccepted(boolean marketingAccepted) {
        this.marketingAccepted = marketingAccepted;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public final void setDefaultFirstName() {
        this.firstName = "";
    }

    public final void setDefaultLastName() {
        this.lastName = "";
    }

    /**
     * Resets the consent; calling it after setPrivacyAccepted(true) turns it back to false, e.g.
     * set true then default sends false.
     */
    public final void setDefaultPrivacy() {
        this.privacyAccepted = false;
    }

    public final void setDefaultNewsletter() {
        this.marketingAccepted = false;
    }

    /**
     * Writes a fixed platform string; no other value can be sent through this class.
     */
    public final void setPlatform() {
        this.platform = "Android";
    }

    public final void setAppName() {
        this.appName = "GardalandExpress";
    }

    /**
     * termsVersion and privacyVersion are both fixed to "1" by their setters.
     */
    public final void setTermsVersion() {
        this.termsVersion = "1";
    }

    public final void setPrivacyVersion() {
        this.privacyVersion = "1";
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getPhone() {
        return this.phone;
    }
}
