package com.jallazo.gardalandexpress.models;

/**
 * The signed-in (or device) user, stored as JSON under LOGGED_USER or TEMPORARY_USER. token holds
 * the JWT sent as the bearer token.
 */
public final class UserModel
{
	public String authType;
	public String username;
	public String email;
	public String loginId;
	public String password;
	public String credential;
	public String firstName;
	public String lastName;
	public String phone;
	public String userId;
	public String token;
	public String tokenExpiration;
	public String refreshToken;
	public boolean loggedIn;
	public boolean verified;
	public boolean hasSubscriptions;
	public boolean notificationsEnabled = true;
	public boolean waitingTimeEnabled = true;

	public boolean isLoggedIn() {
		return loggedIn;
	}
}
