/*
 * Holds one texture group's bytes in a final field; the constructor stores the array it is given.
 */
package unnamed;

/**
 * The bytes of one texture group, as read from its archive.
 */
public class TextureData {
	final byte[] data;

	TextureData(byte[] data) {
		this.data = data;
	}
}
