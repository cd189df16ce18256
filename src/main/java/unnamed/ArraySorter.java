/*
 * Keeps the player's settings in memory and converts them to and from a versioned byte layout. The
 * PacketBuffer constructor reads the fields in exactly the order toBuffer writes them, so the two
 * must change together. The accessors read or write one field each, with no range checks.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * The player's client preferences. toBuffer gives what the preferences file holds.
 */
public class ArraySorter {
	/** Volume, 0 to 127. */
	int volume = 127;
	/** Area sound volume, 0 to 127. */
	int areaVolume = 127;
	/** Music volume, 0 to 255. */
	int musicVolume = 255;
	/** Screen brightness, as the rasterizer and textures take it. */
	double brightness = 0.8;
	/** Draw distance in tiles. */
	int drawDistance = 25;
	/** A mode that scripts set to 1 or 2 (ops 5308 and 5309). */
	int mode = 1;
	/** The terms version the player last accepted. */
	int termsVersion;
	/** Whether the login screen shows the username as asterisks. */
	boolean hideUsername;
	/** Whether the title music is off. */
	boolean muted;
	/** Whether roofs are always hidden. */
	boolean roofsHidden;
	/**
	 * Whether the frame rate is shown; toggleFpsDisplay flips it.
	 */
	boolean displayFps;
	/**
	 * Read and written only through isSecondaryEnabled and setSecondaryEnabled here, and saved
	 * with the other flags.
	 */
	boolean secondaryEnabled;
	/** The username remembered for the login screen, or null. */
	String savedUsername;
	/** The keys switched on for this computer. */
	HashSet<Integer> enabledKeys = new HashSet<Integer>();

	/** The defaults. */
	ArraySorter() {
	}

	/** The preferences that toBuffer wrote; another version, or an empty file, keeps the defaults. */
	ArraySorter(PacketBuffer buffer) {
		// The check consumes the version byte; only layout 1 is read, and an empty buffer is never
		// read from.
		if (buffer.data.length == 0 || buffer.readUnsignedByte(0) != 1) {
			return;
		}
		this.volume = buffer.readUnsignedByte(0);
		this.areaVolume = buffer.readUnsignedByte(0);
		this.musicVolume = buffer.readUnsignedByte(0);
		// The brightness travels as its 8-byte IEEE 754 bit pattern, so it comes back exactly.
		this.brightness = Double.longBitsToDouble(buffer.readLong(0));
		this.drawDistance = buffer.readUnsignedShort(0);
		this.mode = buffer.readUnsignedByte(0);
		this.termsVersion = buffer.readInt(0);
		this.hideUsername = buffer.readUnsignedByte(0) == 1;
		this.muted = buffer.readUnsignedByte(0) == 1;
		this.roofsHidden = buffer.readUnsignedByte(0) == 1;
		this.displayFps = buffer.readUnsignedByte(0) == 1;
		this.secondaryEnabled = buffer.readUnsignedByte(0) == 1;
		String username = buffer.readString(0);
		// toBuffer writes "" for a null username, so "" reads back as null.
		this.savedUsername = username.isEmpty() ? null : username;
		// The count is one unsigned byte, then 4 bytes per key.
		for (int count = buffer.readUnsignedByte(0); count > 0; --count) {
			this.enabledKeys.add(buffer.readInt(0));
		}
	}

	/**
	 * Sets volume; setVolume below sets areaVolume instead.
	 */
	void storeVolume(int volume, int guard) {
		this.volume = volume;
	}

	int getVolume(int guard) {
		return this.volume;
	}

	/**
	 * Sets areaVolume, which getLevel returns.
	 */
	void setVolume(int volume, byte guard) {
		this.areaVolume = volume;
	}

	int getLevel(int guard) {
		return this.areaVolume;
	}

	/**
	 * Returns musicVolume; setSetting sets it.
	 */
	int getSetting(int guard) {
		return this.musicVolume;
	}

	void setSetting(int volume, int guard) {
		this.musicVolume = volume;
	}

	/**
	 * Returns the brightness.
	 */
	double getVolumeLevel(int guard) {
		return this.brightness;
	}

	/** Keeps the brightness that was just applied. */
	void update(double brightness) {
		this.brightness = brightness;
	}

	int getDrawDistance(int guard) {
		return this.drawDistance;
	}

	void setDrawDistance(int drawDistance, int guard) {
		this.drawDistance = drawDistance;
	}

	int getMode(int guard) {
		return this.mode;
	}

	void setMode(int mode, int guard) {
		this.mode = mode;
	}

	int getVersion(int guard) {
		return this.termsVersion;
	}

	void setTermsVersion(int version, int guard) {
		this.termsVersion = version;
	}

	/**
	 * Returns hideUsername; the two-argument isEnabled below tests enabledKeys instead.
	 */
	boolean isEnabled(int guard) {
		return this.hideUsername;
	}

	void setEnabled(boolean enabled, int guard) {
		this.hideUsername = enabled;
	}

	boolean isEnabled(int key, int guard) {
		return this.enabledKeys.contains(key);
	}

	boolean isMuted(byte guard) {
		return this.muted;
	}

	void setMuted(boolean muted, byte guard) {
		this.muted = muted;
	}

	/**
	 * Returns roofsHidden, which setOn sets.
	 */
	boolean isOn(int guard) {
		return this.roofsHidden;
	}

	void setOn(boolean on, int guard) {
		this.roofsHidden = on;
	}

	boolean isActive(int guard) {
		return this.displayFps;
	}

	void setFpsEnabled(boolean enabled, int guard) {
		this.displayFps = enabled;
	}

	void toggleFpsDisplay(int guard) {
		this.displayFps = !this.displayFps;
	}

	boolean isSecondaryEnabled(int guard) {
		return this.secondaryEnabled;
	}

	void setSecondaryEnabled(boolean enabled, int guard) {
		this.secondaryEnabled = enabled;
	}

	String getSavedUsername(int guard) {
		return this.savedUsername;
	}

	void setSavedUsername(String username, byte guard) {
		this.savedUsername = username;
	}

	/** Writes the preferences: a version byte, then each setting in a fixed order. */
	PacketBuffer toBuffer(int guard) {
		// The fixed fields take 24 bytes, so 100 leaves room. An 8-character username and 2 keys
		// give a capacity of 116.
		PacketBuffer buffer = new PacketBuffer(100 + (this.savedUsername == null ? 0 : this.savedUsername.length()) + this.enabledKeys.size() * 4);
		// Must match the version the reading constructor accepts.
		buffer.writeByte(1, guard);
		buffer.writeByte(this.volume, guard);
		buffer.writeByte(this.areaVolume, guard);
		buffer.writeByte(this.musicVolume, guard);
		buffer.writeLong(Double.doubleToLongBits(this.brightness));
		buffer.writeShort(this.drawDistance, guard);
		buffer.writeByte(this.mode, guard);
		buffer.writeInt(this.termsVersion, guard);
		buffer.writeBoolean(this.hideUsername, guard);
		buffer.writeBoolean(this.muted, guard);
		buffer.writeBoolean(this.roofsHidden, guard);
		buffer.writeBoolean(this.displayFps, guard);
		buffer.writeBoolean(this.secondaryEnabled, guard);
		buffer.writeStringValue(this.savedUsername == null ? "" : this.savedUsername, guard);
		// The key count comes first as one byte, then each key as 4 bytes. Set order does not
		// matter to the reader, which only adds keys.
		buffer.writeByte(this.enabledKeys.size(), guard);
		for (Iterator<Integer> keys = this.enabledKeys.iterator(); keys.hasNext();) {
			buffer.writeInt(keys.next(), guard);
		}
		return buffer;
	}
}
