/*
 * Exposes getters that return ContentType states and getters that return byte arrays; the
 * byte-array getters may throw UnsupportedEncodingException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface ByteCodec {

	ContentType getStateG();

	ContentType getStateQ(byte guard);

	byte[] getBytesV() throws UnsupportedEncodingException;

	ContentType getStateN();

	ContentType getStateP();

	ContentType getStateK();

	byte[] getBytesA() throws UnsupportedEncodingException;

	byte[] getBytesJ() throws UnsupportedEncodingException;

	byte[] getBytesB(int guard) throws UnsupportedEncodingException;
}
