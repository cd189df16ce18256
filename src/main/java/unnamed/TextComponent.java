/*
 * Wraps a text string as an AudioEffect: category, tag and description all return that text, while
 * volume, range, duration and track id are fixed at 1. Static helpers sit alongside it.
 * isSpecialType tests a type code against a fixed set, and parseAlignment maps an alignment word
 * to 0, 1 or 2. The createRenderer overloads build a CacheArchive over the shared index file and
 * render buffer. interpolate computes a fixed-point cross difference.
 */
package unnamed;

public class TextComponent extends AudioEffect {

	final OverlayMessage owner;

	TextComponent(OverlayMessage owner, String name, String text) {
		super(owner, name);
		this.owner = owner;
		this.text = text;
	}

	public static final int LABEL_TYPE = 14;
	static final String BUILD_LABEL = "beta";
	String text;

	@Override
	public String getCategory() {
		return this.text;
	}

	@Override
	public int getVolume(byte marker) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iy.aq(" + ')');
		}
	}

	@Override
	public String getDescription(byte marker) {
		try {
			return this.text;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iy.ab(" + ')');
		}
	}

	/**
	 * Returns true for 14, 15 and 44 through 51 inclusive; 43 and 52 both give false.
	 */
	static final boolean isSpecialType(int type, int marker) {
		try {
			if(type != 14) {
				if(marker == 1197565255) {
					throw new IllegalStateException();
				}
				if(type != 15) {
					if(marker == 1197565255) {
						throw new IllegalStateException();
					}
					if(type >= 44) {
						if(marker == 1197565255) {
							throw new IllegalStateException();
						}
						if(type <= 51) {
							if(marker == 1197565255) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iy.aq(" + ')');
		}
	}

	@Override
	public int getRange() {
		return 1;
	}

	@Override
	public int getDuration() {
		return 1;
	}

	@Override
	public String getTag() {
		return this.text;
	}

	@Override
	public int getTrackId() {
		return 1;
	}

	/**
	 * Matching is exact and case-sensitive: "centre" gives 1, "bottom" or "right" gives 2, and
	 * anything else, such as "Centre" or "left", gives 0. A null string throws and is wrapped.
	 */
	static int parseAlignment(String alignment, byte marker) {
		try {
			if(alignment.equals("centre")) {
				if(marker >= 0) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if(!alignment.equals("bottom") && !alignment.equals("right")) {
				return 0;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iy.au(" + ')');
		}
	}

	/**
	 * An Archive2 is built only when Caches.dataFile exists; otherwise the archive gets a null
	 * file. index also picks the PacketHandler.handlers entry.
	 */
	static CacheArchive createRenderer(int index, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, int marker) {
		try {
			Archive2 file = null;
			if(null != Caches.dataFile) {
				if(marker <= -12218184) {
					throw new IllegalStateException();
				}

				// An index outside PacketHandler.handlers throws here, and this overload wraps the
				// exception through ExceptionWrapper.
				file = new Archive2(index, Caches.dataFile, PacketHandler.handlers[index], 1000000);
			}

			return new CacheArchive(file, MouseState.indexFile, BufferSize.renderBuffer, index, firstFlag, secondFlag, thirdFlag, fourthFlag, false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iy.hu(" + ')');
		}
	}

	/** The same, with CacheArchive's last flag, prefetch, given. */
	static CacheArchive createRenderer(int index, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean prefetch, int marker) {
		// There is no try block here, so failures propagate unwrapped, unlike the other overload.
		Archive2 file = null;
		if (null != Caches.dataFile) {
			file = new Archive2(index, Caches.dataFile, PacketHandler.handlers[index], 1000000);
		}
		return new CacheArchive(file, MouseState.indexFile, BufferSize.renderBuffer, index, firstFlag, secondFlag, thirdFlag, fourthFlag, prefetch);
	}

	static final int interpolate(int a, int b, int c, int d, int marker) {
		try {
			// Subtraction happens before the shift, so the result is (c*b - a*d) shifted right by
			// 16, rounded toward negative infinity; for a 0, b 3 and c 65536 it is 3. The products
			// are ints and wrap on overflow before the shift.
			return c * b - a * d >> 16;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iy.aq(" + ')');
		}
	}
}
