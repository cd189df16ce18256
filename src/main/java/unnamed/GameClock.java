/*
 * An abstract clock behind RSClock whose create factory tries a HighResolutionClock first and
 * falls back to a FrameTimer. Two unrelated static helpers sit beside it. rotateCoord turns a
 * coordinate by a quarter-turn count. findWidget tries three lookup keys in turn and returns the
 * first definition found.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

public abstract class GameClock implements RSClock {
	public abstract void setRate(int rate);

	public abstract int remap(int first, int second, int third);

	public abstract int scale(int value, int factor);

	public abstract int offset(int value, int amount);

	GameClock() {
	}

	public static GameClock create() {
		// Catching Throwable means errors as well as exceptions from the first constructor select
		// FrameTimer.
		try {
			return new HighResolutionClock();
		} catch (Throwable e) {
			return new FrameTimer();
		}
	}

	public abstract void reset();

	public static int rotateCoord(int x, int y, int rotation, int sizeX, int sizeY, int flags, int marker) {
		try {
			// Bit 0 of flags swaps the sizes, and only rotations 2 and 3 use them.
			if((flags & 1) == 1) {
				int swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}

			// Masking keeps the low two bits, so 5 acts as 1 and -1 acts as 3.
			rotation &= 3;
			if(0 == rotation) {
				if(marker == -294929604) {
					throw new IllegalStateException();
				} else {
					return x;
				}
			} else if(1 == rotation) {
				if(marker == -294929604) {
					throw new IllegalStateException();
				} else {
					return y;
				}
			} else if(2 == rotation) {
				if(marker == -294929604) {
					throw new IllegalStateException();
				} else {
					// This mirrors within 0 to 7: x 2 with sizeX 3 gives 7 - 2 - 2 = 3.
					return 7 - x - (sizeX - 1);
				}
			} else {
				return 7 - y - (sizeY - 1);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ix.ad(" + ')');
		}
	}

	static ScriptArgs findWidget(int type, int id, int group, byte marker) {
		try {
			ScriptArgs script = CurveLoadTask.loadDefinition(ShapeType.combine(id, type, (byte) 38), type, 1680118295);
			if(script != null) {
				if(marker == 75) {
					throw new IllegalStateException();
				} else {
					return script;
				}
			} else {
				// Subtraction binds before the shift, so group 0 with type 5 gives (-3 << 8) + 5 =
				// -763.
				script = CurveLoadTask.loadDefinition((-3 - group << 8) + type, type, 1906307736);
				if(null != script) {
					return script;
				} else {
					script = CurveLoadTask.loadDefinition(KeyUtil.defaultKey(type, -460998762), type, 1859361347);
					if(null != script) {
						if(marker == 75) {
							throw new IllegalStateException();
						} else {
							return script;
						}
					} else {
						return null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ix.ad(" + ')');
		}
	}

	public abstract void advance();
}
