/*
 * Reads a state id, stored as an unsigned short, and an enabled flag, true only when an unsigned
 * byte equals 1, from a PacketBuffer. It passes both to PacketWriter2.setFlag. All read methods
 * consume the same fields in the same order, and all write methods pass the same pair. Static
 * helpers load a font renderer from two archives, log a status message and clamp a volume level.
 */
package unnamed;

public class FlagCodec extends ModelBase {

	final ActionSet owner;

	/**
	 * stateId starts at a nonzero stored constant until a read replaces it.
	 */
	int stateId = -1554046593;

	boolean enabled;

	final static int SHIFT_BITS = 4;


	@Override
	void readHeader(PacketBuffer buffer) {
		this.stateId = buffer.readUnsignedShort(-894717371) * 1554046593;
		this.enabled = buffer.readUnsignedByte(1438238145) == 1;
	}

	@Override
	void readFlags(PacketBuffer buffer, byte tag) {
		try {
			this.stateId = buffer.readUnsignedShort(-2109059827) * 1554046593;
			final boolean z;
			// Any byte other than 1, including 0 and 255, reads as disabled; in readFlags, a byte
			// of 1 with a tag of 14 or less throws instead.
			if (buffer.readUnsignedByte(637941589) == 1) {
				if (tag <= 14) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			this.enabled = z;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fm.aq(" + ')');
		}
	}

	@Override
	void writeBody(PacketWriter2 writer, byte tag) {
		try {
			writer.setFlag(-1339989631 * this.stateId, this.enabled, 1337873398);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fm.ad(" + ')');
		}
	}

	@Override
	void readValue(PacketBuffer buffer) {
		this.stateId = buffer.readUnsignedShort(-665023547) * 1554046593;
		this.enabled = buffer.readUnsignedByte(-1624666655) == 1;
	}

	@Override
	void readBody(PacketBuffer buffer) {
		this.stateId = buffer.readUnsignedShort(-1914972495) * 1554046593;
		this.enabled = buffer.readUnsignedByte(-437320089) == 1;
	}

	public static ClippedFontRenderer loadArchiveSprite(Archive indexArchive, Archive dataArchive, int spriteId, int frame, int guard) {
		try {
			// Returns null when SkeletonBone.readBuffer reports false, and also below when the
			// data archive has no file for this spriteId and frame.
			if (!SkeletonBone.readBuffer(indexArchive, spriteId, frame, 145522420)) {
				if (guard == -683306337) {
					throw new IllegalStateException();
				}
				return null;
			}
			final byte[] bytes = dataArchive.getFile(spriteId, frame, 742836317);
			final ClippedFontRenderer result;
			if (bytes == null) {
				result = null;
			} else {
				final ClippedFontRenderer renderer = new ClippedFontRenderer(bytes, IndexComparator.indexes, PackedStringCodec.indexTable, SpriteLoader2.widths, RegionUtil.regionFlags, SpriteLoader2.palette, SpriteLoader2.pixelData);
				// clearCaches runs only after construction, because the constructor reads the
				// shared SpriteLoader2 and other static arrays.
				SpriteLoader2.clearCaches();
				result = renderer;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fm.ak(" + ')');
		}
	}

	@Override
	void writeHeader(PacketWriter2 writer) {
		writer.setFlag(stateId * -1339989631, enabled, 1332946241);
	}

	static final void refreshInterface(int seed) {
		try {
			// Logs Strings.statusMessage; the seed argument is not used.
			WorldMapIcon2.logMessage(Strings.statusMessage, -1721138769);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fm.az(" + ')');
		}
	}

	static final void setVolumeLevel(int level, int seed) {
		try {
			// Clamps to 0 to 127 before setting, for example 200 becomes 127 and -5 becomes 0.
			final int min = Math.min(Math.max(level, 0), 127);
			Bounds.volumeControl.setVolume(min, (byte) 1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fm.np(" + ')');
		}
	}

	@Override
	void writeValue(PacketWriter2 writer) {
		writer.setFlag(-1339989631 * this.stateId, this.enabled, 1401988133);
	}

	FlagCodec(ActionSet actions) {
		this.owner = actions;
	}

}
