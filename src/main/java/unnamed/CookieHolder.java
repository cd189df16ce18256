/*
 * One static string field shared across the program; it starts out null.
 */
package unnamed;

/**
 * The client's settings string, as last stored in the browser cookie.
 */
public class CookieHolder {
	static String settingsCookie;
}
