/*
 * Defines fixed login type constants. From the constructor arguments each keeps only a scaled code
 * and the name that toString and all three getters return.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginType implements RSLoginType {

	public static final LoginType TYPE_4;

	static final LoginType TYPE_1;

	static final LoginType TYPE_7;

	static final LoginType TYPE_8;

	static final LoginType TYPE_3;

	static final LoginType TYPE_0;

	static final LoginType TYPE_5;

	static final LoginType TYPE_6;

	public static final LoginType TYPE_GROUP;

	final String name;

	public final int code;

	static {
		// Every name passed here is empty, so all constants report "" as title, description, name
		// and string.
		TYPE_4 = new LoginType(4, 0, "", "");
		TYPE_1 = new LoginType(1, 1, "", "");
		TYPE_7 = new LoginType(7, 2, "", "");
		TYPE_8 = new LoginType(8, 3, "", "");
		TYPE_3 = new LoginType(3, 4, "", "");
		TYPE_0 = new LoginType(0, 5, "", "");
		TYPE_5 = new LoginType(5, 6, "", "");
		TYPE_6 = new LoginType(6, 7, "", "");
		// Built last because its member array reads the constants above; built any earlier, that
		// array would hold nulls.
		TYPE_GROUP = new LoginType(2, -1, "", "", true, new LoginType[] { TYPE_4, TYPE_1, TYPE_7, TYPE_3, TYPE_8 });
	}

	LoginType(int code, int index, String key, String name) {
		// The code is stored multiplied by 1413799351: code 0 stays 0, code 1 becomes 1413799351,
		// and larger codes wrap.
		this.code = 1413799351 * code;
		this.name = name;
	}

	LoginType(int code, int index, String key, String name, boolean grouped, LoginType[] members) {
		this.code = 1413799351 * code;
		this.name = name;
	}

	public String getTitle() {
		return this.name;
	}

	public String getDescription() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("uu.toString(").append(')').toString());
		}
	}

}
