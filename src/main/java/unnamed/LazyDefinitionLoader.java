/*
 * Wraps a pending URL request and lazily turns its bytes into a Sprite. Each getter checks whether
 * the request has completed. Once it has, the bytes, if present, are decoded through
 * ClientUtil.decodeImage and the request is dropped. Later calls then return the cached result,
 * which stays null if no bytes arrived. Two static helpers also look up sequence definitions and
 * sample a grid by bilinear interpolation.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.rs.api.RSSequenceDefinition;

public class LazyDefinitionLoader {

	static final int SLOT_THREE = 3;
	public static final int FLAG_ONE = 1;
	static final int SLOT_FIVE = 5;
	/**
	 * Set to null once the request completes or the URL is malformed; a null source means no
	 * further decoding is attempted.
	 */
	UrlRequest source;
	Sprite cachedValue;

	LazyDefinitionLoader(UrlRequest source) {
		this.source = source;
	}

	Sprite getFirstDefinition() {
		if (this.cachedValue == null && null != this.source) {
			if (this.source.isComplete((short) -13494)) {
				if (null != this.source.getBytesForIndex(-1904194304)) {
					this.cachedValue = ClientUtil.decodeImage(this.source.getBytesForIndex(-1505491403));
				}
				// Dropping the request here, even when no bytes arrived, stops the completion
				// check from repeating on later calls.
				this.source = null;
			}
		}
		return this.cachedValue;
	}

	Sprite getDefinitionChecked(int i) {
		try {
			if (null == this.cachedValue) {
				// Throws IllegalStateException when i is 2003231682 or more, but only while
				// nothing is cached yet.
				if (i >= 2003231682) {
					throw new IllegalStateException();
				}
				if (null != this.source) {
					if (i >= 2003231682) {
						throw new IllegalStateException();
					}
					if (this.source.isComplete((short) -28958)) {
						if (i >= 2003231682) {
							throw new IllegalStateException();
						}
						if (null != this.source.getBytesForIndex(500597074)) {
							this.cachedValue = ClientUtil.decodeImage(this.source.getBytesForIndex(-578325541));
						}
						this.source = null;
					}
				}
			}
			return this.cachedValue;
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nf.aq(" + ')');
		}
	}

	Sprite getSecondDefinition() {
		if (this.cachedValue == null && null != this.source) {
			if (this.source.isComplete((short) -32727)) {
				if (null != this.source.getBytesForIndex(-636724771)) {
					this.cachedValue = ClientUtil.decodeImage(this.source.getBytesForIndex(-1361162442));
				}
				this.source = null;
			}
		}
		return this.cachedValue;
	}

	Sprite getThirdDefinition() {
		if (this.cachedValue == null && null != this.source) {
			if (this.source.isComplete((short) -3060)) {
				if (null != this.source.getBytesForIndex(516607691)) {
					this.cachedValue = ClientUtil.decodeImage(this.source.getBytesForIndex(-320852666));
				}
				this.source = null;
			}
		}
		return this.cachedValue;
	}

	LazyDefinitionLoader(String url, UrlLoader service) {
		try {
			this.source = service.request(new URL(url), -1150514335);
		} catch (MalformedURLException e) {
			this.source = null;
		}
	}

	Sprite getFourthDefinition() {
		if (this.cachedValue == null && null != this.source) {
			if (this.source.isComplete((short) -28847)) {
				if (null != this.source.getBytesForIndex(164064418)) {
					this.cachedValue = ClientUtil.decodeImage(this.source.getBytesForIndex(-153919347));
				}
				this.source = null;
			}
		}
		return this.cachedValue;
	}

	public static LabelHolder getSequenceDefinition(int id, int i) {
		RSSequenceDefinition definition = LabelHolder.copy$SequenceDefinition_get(id, 1660068805);
		// Returns null when the definition has neither frame IDs nor a cached model id; otherwise
		// it is tagged with the requested id.
		if (null == definition.getFrameIDs() && !definition.isCachedModelIdSet()) {
			return (LabelHolder) null;
		}
		definition.setId(id);
		return (LabelHolder) definition;
	}

	// Interpolates between the four grid values surrounding (x, y); amplitude is the grid cell size.
	static final int bilinearInterpolate(int x, int y, int amplitude, byte i) {
		try {
			int gridX = x / amplitude;
			// Masking with amplitude - 1 gives the offset within a cell only when amplitude is a
			// power of two: amplitude 8 and x 13 give cell 1, offset 5.
			int localX = x & amplitude - 1;
			int gridY = y / amplitude;
			int localY = y & amplitude - 1;
			int val0 = ClientSettings.gridValue(gridX, gridY, -1190216591);
			int val1 = ClientSettings.gridValue(1 + gridX, gridY, 827596130);
			int val2 = ClientSettings.gridValue(gridX, gridY + 1, 728890946);
			int val3 = ClientSettings.gridValue(gridX + 1, 1 + gridY, -1402729987);
			// Interpolates along x on the lower and upper rows, then between those two results
			// along y.
			int interpX0 = MapRegionUtil.interpolate(val0, val1, localX, amplitude, 969724405);
			int interpX1 = MapRegionUtil.interpolate(val2, val3, localX, amplitude, 969724405);
			return MapRegionUtil.interpolate(interpX0, interpX1, localY, amplitude, 969724405);
		} catch (RuntimeException runtimeException) {
			throw ExceptionWrapper.wrap(runtimeException, "nf.az(" + ')');
		}
	}
}
