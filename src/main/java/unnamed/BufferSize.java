/*
 * Defines seven square buffer sizes, from 8 to 128, as shared constants and keeps them in SIZES,
 * which the static initializer sorts once by EntryComparator. Each instance stores index, width
 * and height multiplied by fixed constants. The area methods multiply width and height by other
 * constants before taking their product. applyTransform is separate from this: it loads a
 * GameState for a key, writes into a widget's appearance slots, then commits.
 */
package unnamed;

import java.util.Arrays;

public class BufferSize {
	final int height;
	static final BufferSize SIZE_16;
	static final BufferSize SIZE_8;
	final int index;
	static final BufferSize SIZE_32;
	final int width;
	static final BufferSize SIZE_48;
	static final BufferSize SIZE_64;
	static final BufferSize SIZE_96;
	static final BufferSize SIZE_128;
	static final BufferSize[] SIZES;
	static ResourceDownloader renderBuffer;

	/**
	 * The fields hold the scaled arguments, so reading width or height directly does not give the
	 * number passed in.
	 */
	BufferSize(int index, int width, int height) {
		this.index = index * 1154535505;
		this.width = 234956071 * width;
		this.height = height * 860240851;
	}

	int getArea(byte marker) {
		try {
			return width * -1921123689 * (height * -120925093);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iz.ad(" + ')');
		}
	}

	int getPixelArea() {
		return width * -1921123689 * (height * -120925093);
	}

	int getCellArea() {
		return width * -1921123689 * (height * -120925093);
	}

	int getBlockArea() {
		return width * -1921123689 * (height * -120925093);
	}

	static BufferSize[] allSizes() {
		return new BufferSize[] {
			SIZE_8, SIZE_64, SIZE_48, SIZE_32, SIZE_96, SIZE_16, SIZE_128
		};
	}

	static {
		SIZE_8 = new BufferSize(0, 8, 8);
		SIZE_16 = new BufferSize(5, 16, 16);
		SIZE_32 = new BufferSize(3, 32, 32);
		SIZE_48 = new BufferSize(2, 48, 48);
		SIZE_64 = new BufferSize(1, 64, 64);
		SIZE_96 = new BufferSize(4, 96, 96);
		SIZE_128 = new BufferSize(6, 128, 128);
		SIZES = BufferSize.allSizes();
		// allSizes returns a new array on each call, so sorting SIZES here leaves that method's
		// own order as listed.
		Arrays.sort(SIZES, new EntryComparator());
	}

	public static void applyTransform(Widget2 widget, int key, short marker) {
		try {
			GameState state = SceneLayer.loadDefinition(key, 371239413);
			// The key is stored offset by 512, so key 10 writes 522 into the slot chosen by
			// state.slot.
			widget.appearance.slotValues[770061685 * state.slot] = key + 512;
			if(state.hiddenSlot * 1058476449 != -1) {
				widget.appearance.slotValues[1058476449 * state.hiddenSlot] = 0;
			}

			if(-1426058655 * state.otherHiddenSlot != -1) {
				// With marker 1411 the method returns here, after the slot and hiddenSlot writes
				// but before the commit.
				if(marker == 1411) {
					return;
				}

				widget.appearance.slotValues[state.otherHiddenSlot * -1426058655] = 0;
			}

			widget.appearance.commit(-1958471059);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iz.bb(" + ')');
		}
	}
}
