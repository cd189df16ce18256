/*
 * Holds one volume entry of an ActionSet, created for opcode 2. It consists of an unsigned short
 * value and a signed byte mode, read the same way by all four readers and passed to
 * PacketWriter2.setValue by all three writers. clampVolume separately limits a number to the range
 * 128 to 383.
 */
package unnamed;

public class VolumeSync extends ModelBase {
	int value;
	static final int TYPE = 3;
	final ActionSet owner;
	public static final int ID = 82;
	static CacheArchive cache;
	byte mode;

	@Override
	void writeBody(PacketWriter2 w, byte dummy) {
		try {
			w.setValue(this.value * 278243013, this.mode, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fq.ad(" + ')');
		}
	}

	@Override
	void readFlags(PacketBuffer buf, byte dummy) {
		try {
			// value is stored multiplied by -1737168883 and is multiplied by 278243013 before
			// writing; keep that pairing when changing it.
			this.value = buf.readUnsignedShort(-1977252263) * -1737168883;
			this.mode = buf.readByte(-2133846919);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fq.aq(" + ')');
		}
	}

	@Override
	void readValue(PacketBuffer buf) {
		this.value = buf.readUnsignedShort(-1974272946) * -1737168883;
		this.mode = buf.readByte(-2142969136);
	}

	@Override
	void readBody(PacketBuffer buf) {
		this.value = buf.readUnsignedShort(-978342426) * -1737168883;
		this.mode = buf.readByte(-2133872059);
	}

	static final int clampVolume(int value, byte dummy) {
		try {
			// For example, 50 becomes 128, 500 becomes 383, and 200 is unchanged.
			return Math.min(Math.max(value, 128), 383);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fq.it(" + ')');
		}
	}

	VolumeSync(ActionSet owner) {
		// This starting value holds only until one of the readers overwrites it.
		this.value = 1737168883;
		this.owner = owner;
	}

	@Override
	void writeHeader(PacketWriter2 w) {
		w.setValue(this.value * 278243013, this.mode, (byte) 0);
	}

	@Override
	void writeValue(PacketWriter2 w) {
		w.setValue(this.value * 278243013, this.mode, (byte) 0);
	}

	@Override
	void readHeader(PacketBuffer buf) {
		this.value = buf.readUnsignedShort(-336494028) * -1737168883;
		this.mode = buf.readByte(-2141802441);
	}
}
