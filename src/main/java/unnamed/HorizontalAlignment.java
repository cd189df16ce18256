/*
 * Three alignment constants each store an index and a value multiplied by fixed constants when
 * built, and sample and size both return the stored value multiplied back by another constant; a
 * static helper checks and stores the audio output format.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class HorizontalAlignment implements Sampler, RSHorizontalAlignment {

	static final int DEFAULT_SIZE = 8;
	static final HorizontalAlignment CENTER;
	static final HorizontalAlignment RIGHT;
	public final int index;
	static final int FLAG_NONE = 0;
	static BufferedFile randomFileStore;
	static final String RANDOM_DAT_NAME = "random.dat";
	final int value;
	static final HorizontalAlignment LEFT = new HorizontalAlignment(2, 0);
	public static final int VERSION = 47;

	static {
		CENTER = new HorizontalAlignment(0, 1);
		RIGHT = new HorizontalAlignment(1, 2);
	}

	@Override
	public int sample(int i) {
		try {
			return -1968910549 * value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hp.aq(" + ')');
		}
	}

	@Override
	public int size() {
		return -1968910549 * value;
	}

	HorizontalAlignment(int index, int value) {
		this.index = 1374167051 * index;
		this.value = 1033336707 * value;
	}

	/**
	 * Accepts sample rates from 8000 to 48000 inclusive and stores the scaled rate, the stereo
	 * flag and the scaled instance count in PcmPlayer and Level; 44100 is stored, while 7999 or
	 * 96000 reach the IllegalArgumentException, which is rethrown wrapped. For a rate of at least
	 * 8000, a guard of 1619205881 or more returns before anything is stored.
	 */
	public static final void setAudioFormat(int sampleRate, boolean isStereo, int instanceCount, int guard) {
		try {
			if (sampleRate >= 8000) {
				if (guard >= 1619205881)
					return;
				if (sampleRate <= 48000) {
					PcmPlayer.sampleRate = 603623273 * sampleRate;
					PcmPlayer.stereo = isStereo;
					Level.instanceCount = instanceCount * -962071679;
					return;
				}
				if (guard >= 1619205881)
					throw new IllegalStateException();
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hp.bt(" + ')');
		}
	}

}
