/*
 * Wraps a RandomAccessFile with a byte limit. Writes that would pass the limit are refused, and
 * every read or write moves a tracked position. The constructor opens the file, deleting it first
 * if it is already longer than the limit, and leaves the file pointer at offset 0. The seek
 * methods move the file pointer and the tracked position together, so the write bounds check
 * matches where the next write lands. The close methods end in closeFileChecked or its flag-free
 * copies, which set file to null.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class AccessFile implements RSAccessFile
{
	// position and maxLength are stored scaled by fixed multipliers
	long position;
	/**
	 * Set once by the constructor, where a limit of -1 becomes Long.MAX_VALUE. Code that stores
	 * either field must use the constants of the seek methods and constructor. Code that reads
	 * them must use the constants of the write check and the getters.
	 */
	final long maxLength;
	RandomAccessFile file;
	static final int BLOCK_SIZE = 40;

	public final long length() throws IOException {
		return this.file.length();
	}

	final void seekTo(long offset) throws IOException {
		try {
			this.file.seek(offset);
			// The tracked position changes only after seek returns, so a failed seek leaves it as
			// it was.
			this.position = offset * 3769421003856436867L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.aq(" + ')');
		}
	}

	public final void writeBytes(byte[] data, int offset, int length) throws IOException {
		// Refuses any write whose end would pass the limit. With a limit of 100 and position 98, a
		// 5-byte write ends at 103 and fails, while a 2-byte write ending exactly at 100 is
		// allowed. On refusal nothing from data is written: a single byte of value 1 goes at the
		// limit offset, EOFException is thrown, and the tracked position is not advanced.
		if (2625027943220600875L * this.position + (long)length > -7025589517032801503L * this.maxLength) {
			this.file.seek(-7025589517032801503L * this.maxLength);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += (long)length * 3769421003856436867L;
		}
	}

	public final void closeFile(byte flag) throws IOException {
		try {
			// The flag argument is not read. The fixed negative flag passed on keeps
			// closeFileChecked's flag check from throwing.
			this.closeFileChecked(false, (byte)-116);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.ag(" + ')');
		}
	}

	/**
	 * Does nothing when file is already null, so a second close has no effect. A flag of 1 or more
	 * throws IllegalStateException before anything is closed; every caller in this class passes a
	 * negative flag.
	 */
	public final void closeFileChecked(boolean sync, byte flag) throws IOException {
		try {
			if (null != this.file) {
				if (flag >= 1) {
					throw new IllegalStateException();
				}

				if (sync) {
					if (flag >= 1) {
						throw new IllegalStateException();
					}

					try {
						// Only SyncFailedException is swallowed here, so the close still runs. Any
						// other IOException from getFD propagates and skips the close.
						this.file.getFD().sync();
					} catch (SyncFailedException e) {
						;
					}
				}

				this.file.close();
				// The null reference is what the checks in the close methods and finalize test to
				// treat the object as closed.
				this.file = null;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.ak(" + ')');
		}
	}

	public final long lengthChecked(int check) throws IOException {
		try {
			return this.file.length();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.ap(" + ')');
		}
	}

	public final void close() throws IOException {
		this.closeFileChecked(false, (byte)-73);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (this.file != null) {
				System.out.println("");
				this.closeFile((byte)6);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.finalize(" + ')');
		}
	}

	protected void releaseResources() throws Throwable {
		if (this.file != null) {
			System.out.println("");
			this.closeFile((byte)6);
		}
	}

	/**
	 * Uses the same bound check as writeBytes. A write past the limit with check equal to
	 * -961764303 throws IllegalStateException instead of writing the byte at the limit.
	 */
	public final void writeChecked(byte[] data, int offset, int length, int check) throws IOException {
		try {
			if (2625027943220600875L * this.position + (long)length > -7025589517032801503L * this.maxLength) {
				if (check == -961764303) {
					throw new IllegalStateException();
				}
				this.file.seek(-7025589517032801503L * this.maxLength);
				this.file.write(1);
				throw new EOFException();
			}

			this.file.write(data, offset, length);
			this.position += (long)length * 3769421003856436867L;

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.ad(" + ')');
		}
	}

	final void seekPosition(long position) throws IOException {
		this.file.seek(position);
		this.position = position * 3769421003856436867L;
	}

	final void seekAlt(long position) throws IOException {
		this.file.seek(position);
		this.position = position * 3769421003856436867L;
	}

	public final int readBytes(byte[] data, int offset, int length) throws IOException {
		// RandomAccessFile.read may return fewer bytes than asked, or -1 at end of file. Only a
		// positive count moves the tracked position, so -1 never pulls it back.
		int bytesRead = this.file.read(data, offset, length);
		if (bytesRead > 0) {
			this.position += (long)bytesRead * 3769421003856436867L;
		}

		return bytesRead;
	}

	public final void writeRaw(byte[] data, int offset, int length) throws IOException {
		if (2625027943220600875L * this.position + (long)length > -7025589517032801503L * this.maxLength) {
			this.file.seek(-7025589517032801503L * this.maxLength);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(data, offset, length);
			this.position += (long)length * 3769421003856436867L;
		}
	}

	public final void closeNoSync() throws IOException {
		this.closeFileChecked(false, (byte)-1);
	}

	public final int readRaw(byte[] data, int offset, int length) throws IOException {
		int bytesRead = this.file.read(data, offset, length);
		if (bytesRead > 0) {
			this.position += (long)bytesRead * 3769421003856436867L;
		}

		return bytesRead;
	}

	public final void closeQuiet() throws IOException {
		this.closeFileChecked(false, (byte)-99);
	}

	public final void closeSilent() throws IOException {
		this.closeFileChecked(false, (byte)-62);
	}

	/**
	 * Works like closeFileChecked without the flag check. Pass true to sync the descriptor before
	 * closing.
	 */
	public final void closeWithSync(boolean sync) throws IOException {
		if (null != this.file) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}

			this.file.close();
			this.file = null;
		}

	}

	public final void closeWithSyncChecked(boolean sync) throws IOException {
		if (null != this.file) {
			if (sync) {
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException e) {
					;
				}
			}

			this.file.close();
			this.file = null;
		}

	}

	public final long length2() throws IOException {
		return this.file.length();
	}

	public final long length3() throws IOException {
		return this.file.length();
	}

	public final int readChecked(byte[] data, int offset, int length, int check) throws IOException {
		try {
			int bytesRead = this.file.read(data, offset, length);
			if (bytesRead > 0) {
				if (check >= 1540633938) {
					throw new IllegalStateException();
				}

				this.position += (long)bytesRead * 3769421003856436867L;
			}

			return bytesRead;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "us.an(" + ')');
		}
	}

	public final int readRawChecked(byte[] data, int offset, int length) throws IOException {
		int bytesRead = this.file.read(data, offset, length);
		if (bytesRead > 0) {
			this.position += (long)bytesRead * 3769421003856436867L;
		}

		return bytesRead;
	}

	protected void releaseFile() throws Throwable {
		if (this.file != null) {
			System.out.println("");
			this.closeFile((byte)6);
		}
	}

	/**
	 * A maxLength of -1 means no limit. A file on disk already longer than the limit is deleted
	 * before it is opened.
	 */
	public AccessFile(File file, String mode, long maxLength) throws IOException {
		if (-1L == maxLength) {
			maxLength = 9223372036854775807L;
		}

		if (file.length() > maxLength) {
			file.delete();
		}

		this.file = new RandomAccessFile(file, mode);
		this.maxLength = maxLength * -8238525581457225503L;
		this.position = 0L;
		// When the file is not empty and the mode is not "r", its first byte is written back at
		// offset 0 with its own value, leaving the contents unchanged. The final seek returns the
		// pointer to 0 in every case.
		int firstByte = this.file.read();
		if (-1 != firstByte && !mode.equals("r")) {
			this.file.seek(0L);
			this.file.write(firstByte);
		}

		this.file.seek(0L);
	}

	public RandomAccessFile getFile()
	{
		return file;
	}

	public long getLength()
	{
		// Returns the write limit, not the size of the file on disk; length() gives the size.
		return maxLength * -7025589517032801503L;
	}

	public long getPosition()
	{
		return position * 2625027943220600875L;
	}
}
