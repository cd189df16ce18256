/*
 * Holds a scheme string with two shared instances, one built inline and one in the static block;
 * all three getters return the same stored string.
 */
package unnamed;

public class AuthScheme {

	static final int VERSION_CODE = 1076101432;

	static final AuthScheme BASIC = new AuthScheme("Basic");

	static final AuthScheme BEARER;

	final String scheme;

	AuthScheme(String scheme) {
		this.scheme = scheme;
	}

	String getScheme() {
		return this.scheme;
	}

	String getLabel() {
		return this.scheme;
	}

	String getSchemeName(int guard) {
		try {
			return this.scheme;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rr.aq(" + ')');
		}
	}

	static {
		BEARER = new AuthScheme("Bearer");
	}
}
