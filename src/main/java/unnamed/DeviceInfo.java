/*
 * A singleton returned by getDevice turns the client's random.dat bytes into lowercase hex, two
 * digits per byte, starting at an index the caller chooses.
 */
package unnamed;

/**
 * The id of the machine the client runs on, as web content is given it (%deviceid%): the bytes
 * of random.dat, which the server asks the client to keep, in hex.
 */
public class DeviceInfo {
	static final DeviceInfo instance = new DeviceInfo();

	/** Where the id starts in random.dat; read as deviceIndex * 1443411709. */
	int deviceIndex;

	DeviceInfo() {
	}

	static DeviceInfo getDevice(byte guard) {
		return instance;
	}

	/** The random.dat bytes from index on in hex, or "" while the client has none. */
	String getDeviceString(int index, int guard) {
		byte[] data = client.randomDat;
		if (data == null) {
			return "";
		}
		StringBuilder id = new StringBuilder();
		for (int i = index; i < data.length; ++i) {
			// The high nibble comes first, then the low one; masking with 15 drops sign extension,
			// so byte -1 gives "ff".
			id.append(Character.forDigit(data[i] >> 4 & 15, 16)).append(Character.forDigit(data[i] & 15, 16));
		}
		return id.toString();
	}
}
