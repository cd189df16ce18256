/*
 * Decodes a list of curve keyframes from a packet buffer, then bakes the curve into a table
 * holding a value for every integer time from the first keyframe to the last, so later lookups
 * become array reads. A decode method fills points and chains each point to the next. A sampling
 * method (initSamples, computeRange or computeRangeAlt) then fixes the start and end bounds, fills
 * sampledValues through CurveMode.evaluateCurve and drops points. The segment searches share
 * cursorIndex as a cached segment and raise dirty whenever it moves; the sample getters clamp to
 * values taken just outside the bounds.
 */
package unnamed;

public class CurveTrack {

	boolean looping;
	boolean clamped;
	/**
	 * Index of the segment found last, kept in multiplied form and read as cursorIndex *
	 * -1309993249. Every search tests it first, so repeated lookups inside the same segment skip
	 * the binary search.
	 */
	int cursorIndex;
	/**
	 * Set to true whenever a search moves cursorIndex to a different segment; nothing in this
	 * class sets it back to false.
	 */
	boolean dirty;
	CurvePoint[] points;
	Category leftMode;
	float minSlope;
	float maxSlope;
	Category rightMode;
	/**
	 * startIndex and endIndex hold the first and last keyframe times in multiplied form; read them
	 * through getStartIndex and getEndIndexOffset.
	 */
	int startIndex;
	float scaleX;
	float scaleY;
	float offsetX;
	float offsetY;
	float gainA;
	float gainB;
	float biasA;
	float biasB;
	/**
	 * One entry per integer time from the start bound to the end bound inclusive, indexed by time
	 * minus the start bound.
	 */
	float[] sampledValues;
	boolean hasTail;
	int endIndex;
	/**
	 * minValue and maxValue are the curve values one step before the start bound and one step
	 * after the end bound; they are returned for any request outside the sampled range.
	 */
	float minValue;
	float maxValue;

	/**
	 * Returns the last keyframe time recorded by the sampling step; token is ignored.
	 */
	int getEndIndexOffset(int token) {
		try {
			return endIndex * -988948789;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.ap(").append(')').toString());
		}
	}

	/**
	 * Reads an unsigned short count, one byte passed to PlayerColorOverride.resolveEnum with its
	 * result discarded, two style bytes for the left and right modes and a looping flag byte, then
	 * count points through readChecked. Returns count. A count of zero leaves an empty array, and
	 * the sampling methods cannot take that because they read points[0].
	 */
	int decodeTrack(PacketBuffer buffer, int mode, int guard) {
		try {
			int count = buffer.readUnsignedShort(-2117231663);
			PlayerColorOverride.resolveEnum(buffer.readUnsignedByte(273300395), 65367968);
			leftMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(152809909), 1671204860);
			rightMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(1496150816), 1891858738);
			looping = buffer.readUnsignedByte(-37814762) != 0;
			points = new CurvePoint[count];
			CurvePoint prev = null;
			for (int index = 0; index < count; index++) {
				// Callers must pass a guard above 14314087 whenever at least one point is read;
				// otherwise this throws and the failure is wrapped below.
				if (guard <= 14314087) {
					throw new IllegalStateException();
				}
				CurvePoint point = new CurvePoint();
				point.readChecked(buffer, mode, -115750084);
				points[index] = point;
				if (prev != null) {
					if (guard <= 14314087) {
						throw new IllegalStateException();
					}
					// Chaining each point to its successor lets the searches' cursor check find
					// the segment end without indexing the array.
					prev.nextPoint = point;
				}
				prev = point;
			}
			return count;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.aq(").append(')').toString());
		}
	}

	/**
	 * Returns the index of the keyframe whose segment contains time. It returns -1, leaving the
	 * cursor unchanged, when time lies outside the bounds. Requires points to be present and the
	 * bounds already set from the first and last keyframe times.
	 */
	int findSegment(float time) {
		// Fast path: the cached segment still holds when its point starts at or before time and
		// the next point, if any, starts after it.
		if (-1309993249 * cursorIndex >= 0 && points[cursorIndex * -1309993249].time * -345198087 <= time && (null == points[-1309993249 * cursorIndex].nextPoint || points[-1309993249 * cursorIndex].nextPoint.time * -345198087 > time)) {
			return cursorIndex * -1309993249;
		}
		// The bounds check also keeps the search in range. A time at least the first point's time
		// means mid - 1 is read only when mid is above zero. A time at most the last point's time
		// means mid + 1 is read only below the last index.
		if (!(time < (float) getStartIndex(-1103899710)) && !(time > (float) getEndIndexOffset(1187723697))) {
			int pointCount = getPointCount((byte) 31);
			int segment = -1309993249 * cursorIndex;
			if (pointCount > 0) {
				int lo = 0;
				int hi = pointCount - 1;
				do {
					// Example with keyframes at 0, 10, 20, 30 and time 25. At mid 1, 25 is neither
					// below 10 nor below 20, so lo becomes 2. At mid 2, 25 falls after 20 and
					// before 30, giving segment 2.
					int mid = hi + lo >> 1;
					if (time < (float) (-345198087 * points[mid].time)) {
						if (time > (float) (points[mid - 1].time * -345198087)) {
							segment = mid - 1;
							break;
						}
						hi = mid - 1;
					} else {
						// A time equal to a keyframe's time selects that keyframe's segment.
						if (!(time > (float) (points[mid].time * -345198087))) {
							segment = mid;
							break;
						}
						if (time < (float) (-345198087 * points[1 + mid].time)) {
							segment = mid;
							break;
						}
						lo = mid + 1;
					}
				} while (lo <= hi);
			}
			// If the loop ends without a match, segment keeps the old cursor value and nothing
			// changes. Otherwise the cursor is stored back in multiplied form and dirty is raised.
			if (cursorIndex * -1309993249 != segment) {
				cursorIndex = 788931871 * segment;
				dirty = true;
			}
			return -1309993249 * cursorIndex;
		}
		return -1;
	}

	/**
	 * Same clamped lookup as sampleAt; guard must be above 139404464 whenever index falls below
	 * the start bound.
	 */
	public float valueAt(int index, int guard) {
		try {
			if (index < getStartIndex(-401644303)) {
				if (guard <= 139404464) {
					throw new IllegalStateException();
				}
				return minValue;
			}
			if (index > getEndIndexOffset(1637971620)) {
				return maxValue;
			}
			// Example: start 5 and end 9 give a five-entry table, so index 7 reads
			// sampledValues[2].
			return sampledValues[index - getStartIndex(-1635600621)];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.ag(").append(')').toString());
		}
	}

	int getStartIndex(int index) {
		try {
			return startIndex * -1857339093;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.ak(").append(')').toString());
		}
	}

	/**
	 * Bakes the curve and requires at least one point, with points ordered by time so the first
	 * and last give the bounds. Afterwards points is null: the segment searches and pointAt can no
	 * longer be used, and getPointCount returns 0.
	 */
	void initSamples(int guard) {
		try {
			// The bounds are set before the loop so the range getters already report them while
			// CurveMode.evaluateCurve is called with this track.
			startIndex = 1201463147 * points[0].time;
			endIndex = points[getPointCount((byte) 100) - 1].time * 170868171;
			// The table is span + 1 long because both bounds are sampled; a single keyframe gives
			// span 0 and one entry.
			sampledValues = new float[getSampleSpan((byte) 52) + 1];
			for (int k = getStartIndex(-587543936); k <= getEndIndexOffset(960225045); k++) {
				// Guard must be above 1160509686; once the allocation above succeeds, the loop
				// runs at least once.
				if (guard <= 1160509686) {
					throw new IllegalStateException();
				}
				sampledValues[k - getStartIndex(298428932)] = CurveMode.evaluateCurve(this, k, (byte) 14);
			}
			// points is dropped only after every sample is filled; the two out-of-range values are
			// then evaluated at start - 1 and end + 1.
			points = null;
			minValue = CurveMode.evaluateCurve(this, getStartIndex(-1994670792) - 1, (byte) 14);
			maxValue = CurveMode.evaluateCurve(this, getEndIndexOffset(1503430466) + 1, (byte) 14);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.ad(").append(')').toString());
		}
	}

	/**
	 * Same search as findSegment, with a guard: every caller here passes a value below
	 * -1013815813, and a larger guard makes it throw on most paths.
	 */
	int findSegmentIndex(float time, int guard) {
		try {
			if (-1309993249 * cursorIndex >= 0) {
				if (guard >= -1013815813) {
					throw new IllegalStateException();
				}
				if (points[cursorIndex * -1309993249].time * -345198087 <= time) {
					if (guard >= -1013815813) {
						throw new IllegalStateException();
					}
					if (null == points[-1309993249 * cursorIndex].nextPoint) {
						return cursorIndex * -1309993249;
					}
					if (guard >= -1013815813) {
						throw new IllegalStateException();
					}
					if (points[-1309993249 * cursorIndex].nextPoint.time * -345198087 > time) {
						if (guard >= -1013815813) {
							throw new IllegalStateException();
						}
						return cursorIndex * -1309993249;
					}
				}
			}
			if (!(time < (float) getStartIndex(-1805598504))) {
				if (!(time > (float) getEndIndexOffset(1564283258))) {
					int pointCount = getPointCount((byte) 58);
					int segment = -1309993249 * cursorIndex;
					// Breaking out of this labeled block skips the guard check that follows a
					// search ending without a match.
					l1:
					{
						if (pointCount > 0) {
							if (guard >= -1013815813) {
								throw new IllegalStateException();
							}
							int lo = 0;
							int hi = pointCount - 1;
							do {
								int mid = hi + lo >> 1;
								if (time < (float) (-345198087 * points[mid].time)) {
									if (guard >= -1013815813) {
										throw new IllegalStateException();
									}
									if (time > (float) (points[mid - 1].time * -345198087)) {
										segment = mid - 1;
										break l1;
									}
									hi = mid - 1;
								} else {
									if (!(time > (float) (points[mid].time * -345198087))) {
										segment = mid;
										break l1;
									}
									if (guard >= -1013815813) {
										throw new IllegalStateException();
									}
									if (time < (float) (-345198087 * points[1 + mid].time)) {
										if (guard >= -1013815813) {
											throw new IllegalStateException();
										}
										segment = mid;
										break l1;
									}
									lo = mid + 1;
								}
							} while (lo <= hi);
							if (guard >= -1013815813) {
								throw new IllegalStateException();
							}
						}
					}
					if (cursorIndex * -1309993249 != segment) {
						if (guard >= -1013815813) {
							throw new IllegalStateException();
						}
						cursorIndex = 788931871 * segment;
						dirty = true;
					}
					return -1309993249 * cursorIndex;
				}
				if (guard >= -1013815813) {
					throw new IllegalStateException();
				}
			}
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.aj(").append(')').toString());
		}
	}

	/**
	 * Clamped read of the baked table: below the start bound gives minValue, above the end bound
	 * gives maxValue, otherwise the entry at index minus the start bound. Valid only after a
	 * sampling method has run.
	 */
	public float sampleAt(int index) {
		if (index < getStartIndex(-174610714)) {
			return minValue;
		}
		if (index > getEndIndexOffset(1610490319)) {
			return maxValue;
		}
		return sampledValues[index - getStartIndex(-1266480385)];
	}

	/**
	 * Returns the start bound, the same value as getStartIndex.
	 */
	int getMinIndex() {
		return startIndex * -1857339093;
	}

	/**
	 * Identical to findSegment, including the cursor check, the bounds test and the update of
	 * cursorIndex and dirty.
	 */
	int locateSegment(float time) {
		if (-1309993249 * cursorIndex >= 0 && points[cursorIndex * -1309993249].time * -345198087 <= time && (null == points[-1309993249 * cursorIndex].nextPoint || points[-1309993249 * cursorIndex].nextPoint.time * -345198087 > time)) {
			return cursorIndex * -1309993249;
		}
		if (!(time < (float) getStartIndex(41032921)) && !(time > (float) getEndIndexOffset(1699801339))) {
			int pointCount = getPointCount((byte) 28);
			int segment = -1309993249 * cursorIndex;
			if (pointCount > 0) {
				int lo = 0;
				int hi = pointCount - 1;
				do {
					int mid = hi + lo >> 1;
					if (time < (float) (-345198087 * points[mid].time)) {
						if (time > (float) (points[mid - 1].time * -345198087)) {
							segment = mid - 1;
							break;
						}
						hi = mid - 1;
					} else {
						if (!(time > (float) (points[mid].time * -345198087))) {
							segment = mid;
							break;
						}
						if (time < (float) (-345198087 * points[1 + mid].time)) {
							segment = mid;
							break;
						}
						lo = mid + 1;
					}
				} while (lo <= hi);
			}
			if (cursorIndex * -1309993249 != segment) {
				cursorIndex = 788931871 * segment;
				dirty = true;
			}
			return -1309993249 * cursorIndex;
		}
		return -1;
	}

	/**
	 * Same reading order as decodeTrack without the guard checks; readChecked gets a fixed third
	 * argument.
	 */
	int decodeTrackV2(PacketBuffer buffer, int mode) {
		int count = buffer.readUnsignedShort(-1458305455);
		PlayerColorOverride.resolveEnum(buffer.readUnsignedByte(2061137632), 469957328);
		leftMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(1356551661), 1783848993);
		rightMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(426259242), 2049512856);
		looping = buffer.readUnsignedByte(-1689765335) != 0;
		points = new CurvePoint[count];
		CurvePoint prev = null;
		for (int index = 0; index < count; index++) {
			CurvePoint point = new CurvePoint();
			point.readChecked(buffer, mode, -170195211);
			points[index] = point;
			if (prev != null) {
				prev.nextPoint = point;
			}
			prev = point;
		}
		return count;
	}

	/**
	 * Identical to findSegment.
	 */
	int searchSegment(float time) {
		if (-1309993249 * cursorIndex >= 0 && points[cursorIndex * -1309993249].time * -345198087 <= time && (null == points[-1309993249 * cursorIndex].nextPoint || points[-1309993249 * cursorIndex].nextPoint.time * -345198087 > time)) {
			return cursorIndex * -1309993249;
		}
		if (!(time < (float) getStartIndex(-2039599945)) && !(time > (float) getEndIndexOffset(924959625))) {
			int pointCount = getPointCount((byte) 50);
			int segment = -1309993249 * cursorIndex;
			if (pointCount > 0) {
				int lo = 0;
				int hi = pointCount - 1;
				do {
					int mid = hi + lo >> 1;
					if (time < (float) (-345198087 * points[mid].time)) {
						if (time > (float) (points[mid - 1].time * -345198087)) {
							segment = mid - 1;
							break;
						}
						hi = mid - 1;
					} else {
						if (!(time > (float) (points[mid].time * -345198087))) {
							segment = mid;
							break;
						}
						if (time < (float) (-345198087 * points[1 + mid].time)) {
							segment = mid;
							break;
						}
						lo = mid + 1;
					}
				} while (lo <= hi);
			}
			if (cursorIndex * -1309993249 != segment) {
				cursorIndex = 788931871 * segment;
				dirty = true;
			}
			return -1309993249 * cursorIndex;
		}
		return -1;
	}

	/**
	 * Another copy of the decode reading order, so a change to the wire layout has to be made in
	 * every decode method.
	 */
	int decodeTrackV3(PacketBuffer buffer, int mode) {
		int count = buffer.readUnsignedShort(-1061341910);
		PlayerColorOverride.resolveEnum(buffer.readUnsignedByte(-529320888), 231471464);
		leftMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(838742566), 1776074364);
		rightMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(733451202), 2063651304);
		looping = buffer.readUnsignedByte(151869496) != 0;
		points = new CurvePoint[count];
		CurvePoint prev = null;
		for (int index = 0; index < count; index++) {
			CurvePoint point = new CurvePoint();
			point.readChecked(buffer, mode, 1451133642);
			points[index] = point;
			if (prev != null) {
				prev.nextPoint = point;
			}
			prev = point;
		}
		return count;
	}

	/**
	 * Same baking steps as initSamples without a guard: bounds first, then the table, then points
	 * dropped, then the out-of-range values.
	 */
	void computeRange() {
		startIndex = 1201463147 * points[0].time;
		endIndex = points[getPointCount((byte) 87) - 1].time * 170868171;
		sampledValues = new float[getSampleSpan((byte) 96) + 1];
		for (int k = getStartIndex(21644626); k <= getEndIndexOffset(2097409671); k++) {
			sampledValues[k - getStartIndex(-1169362346)] = CurveMode.evaluateCurve(this, k, (byte) 14);
		}
		points = null;
		minValue = CurveMode.evaluateCurve(this, getStartIndex(-758453376) - 1, (byte) 14);
		maxValue = CurveMode.evaluateCurve(this, getEndIndexOffset(1290418154) + 1, (byte) 14);
	}

	/**
	 * Identical to computeRange. Only one sampling call can succeed per decode, since each reads
	 * points[0] and leaves points null.
	 */
	void computeRangeAlt() {
		startIndex = 1201463147 * points[0].time;
		endIndex = points[getPointCount((byte) 53) - 1].time * 170868171;
		sampledValues = new float[getSampleSpan((byte) 84) + 1];
		for (int k = getStartIndex(-2143585087); k <= getEndIndexOffset(1353646645); k++) {
			sampledValues[k - getStartIndex(-2034473669)] = CurveMode.evaluateCurve(this, k, (byte) 14);
		}
		points = null;
		minValue = CurveMode.evaluateCurve(this, getStartIndex(-55077756) - 1, (byte) 14);
		maxValue = CurveMode.evaluateCurve(this, getEndIndexOffset(1108054086) + 1, (byte) 14);
	}

	/**
	 * Same clamped read as sampleAt.
	 */
	public float sampleOuter(int index) {
		if (index < getStartIndex(-255831056)) {
			return minValue;
		}
		if (index > getEndIndexOffset(910965979)) {
			return maxValue;
		}
		return sampledValues[index - getStartIndex(280913486)];
	}

	/**
	 * Returns 0 both before decoding and after sampling, since points is null in both states; flag
	 * is ignored.
	 */
	int getPointCount(byte flag) {
		try {
			if (null == points) {
				return 0;
			}
			return points.length;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.ab(").append(')').toString());
		}
	}

	/**
	 * Same clamped read as sampleAt.
	 */
	public float sampleLeft(int index) {
		if (index < getStartIndex(-2011051459)) {
			return minValue;
		}
		if (index > getEndIndexOffset(1627870291)) {
			return maxValue;
		}
		return sampledValues[index - getStartIndex(-1027747276)];
	}

	/**
	 * Same clamped read as sampleAt.
	 */
	public float sampleRight(int index) {
		if (index < getStartIndex(-1693792016)) {
			return minValue;
		}
		if (index > getEndIndexOffset(2043176939)) {
			return maxValue;
		}
		return sampledValues[index - getStartIndex(-1157157251)];
	}

	/**
	 * End bound minus start bound, one less than the table length; bounds 5 and 9 give 4.
	 */
	int getSampleSpan(byte flag) {
		try {
			return getEndIndexOffset(2086761678) - getStartIndex(271245319);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.an(").append(')').toString());
		}
	}

	int getStartIndexValue() {
		return startIndex * -1857339093;
	}

	int getEndIndexValue() {
		return endIndex * -988948789;
	}

	/**
	 * Returns the start bound, the same value as getStartIndex.
	 */
	int getSampleCount() {
		return startIndex * -1857339093;
	}

	int getEndIndexCopy() {
		return endIndex * -988948789;
	}

	int getEndIndexRaw() {
		return endIndex * -988948789;
	}

	/**
	 * Returns the keyframe that starts the segment containing position. Returns null when the
	 * search gives -1 or an index at or past the array length.
	 */
	CurvePoint pointAt(float position, int guard) {
		try {
			int index = findSegmentIndex(position, -1777719385);
			if (index >= 0) {
				if (guard >= 1239401620) {
					throw new IllegalStateException();
				}
				if (index < points.length) {
					if (guard >= 1239401620) {
						throw new IllegalStateException();
					}
					return points[index];
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.av(").append(')').toString());
		}
	}

	/**
	 * Identical to findSegment.
	 */
	int seekSegment(float time) {
		if (-1309993249 * cursorIndex >= 0 && points[cursorIndex * -1309993249].time * -345198087 <= time && (null == points[-1309993249 * cursorIndex].nextPoint || points[-1309993249 * cursorIndex].nextPoint.time * -345198087 > time)) {
			return cursorIndex * -1309993249;
		}
		if (!(time < (float) getStartIndex(-1189859130)) && !(time > (float) getEndIndexOffset(2037118980))) {
			int pointCount = getPointCount((byte) 123);
			int segment = -1309993249 * cursorIndex;
			if (pointCount > 0) {
				int lo = 0;
				int hi = pointCount - 1;
				do {
					int mid = hi + lo >> 1;
					if (time < (float) (-345198087 * points[mid].time)) {
						if (time > (float) (points[mid - 1].time * -345198087)) {
							segment = mid - 1;
							break;
						}
						hi = mid - 1;
					} else {
						if (!(time > (float) (points[mid].time * -345198087))) {
							segment = mid;
							break;
						}
						if (time < (float) (-345198087 * points[1 + mid].time)) {
							segment = mid;
							break;
						}
						lo = mid + 1;
					}
				} while (lo <= hi);
			}
			if (cursorIndex * -1309993249 != segment) {
				cursorIndex = 788931871 * segment;
				dirty = true;
			}
			return -1309993249 * cursorIndex;
		}
		return -1;
	}

	/**
	 * Same value as getSampleSpan, without the exception wrapping.
	 */
	int getSpanLength() {
		return getEndIndexOffset(1512434837) - getStartIndex(66509774);
	}

	/**
	 * Same reading order as decodeTrackV2.
	 */
	int decodeTrackV4(PacketBuffer buffer, int mode) {
		int count = buffer.readUnsignedShort(-1305024194);
		PlayerColorOverride.resolveEnum(buffer.readUnsignedByte(1483328478), -1741625424);
		leftMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(123466615), 2052800398);
		rightMode = SoundCache.getDefaultStyle(buffer.readUnsignedByte(-1734353666), 1873075443);
		looping = buffer.readUnsignedByte(-2128302762) != 0;
		points = new CurvePoint[count];
		CurvePoint prev = null;
		for (int index = 0; index < count; index++) {
			CurvePoint point = new CurvePoint();
			point.readChecked(buffer, mode, 1671493075);
			points[index] = point;
			if (prev != null) {
				prev.nextPoint = point;
			}
			prev = point;
		}
		return count;
	}

	/**
	 * Starts with the cursor on segment 0 and dirty raised, so the first lookup tests the first
	 * segment before any binary search.
	 */
	CurveTrack() {
		dirty = true;
		cursorIndex = 0;
	}

	/**
	 * Same as pointAt without a caller-supplied guard; pointAtValue below does the same.
	 */
	CurvePoint pointAtTime(float time) {
		int index = findSegmentIndex(time, -1022260246);
		if (index >= 0 && index < points.length) {
			return points[index];
		}
		return null;
	}

	CurvePoint pointAtValue(float time) {
		int index = findSegmentIndex(time, -2097679644);
		if (index >= 0 && index < points.length) {
			return points[index];
		}
		return null;
	}

	/**
	 * Same result as getPointCount; pointTotalAlt below is identical.
	 */
	int pointTotal() {
		if (null == points) {
			return 0;
		}
		return points.length;
	}

	int pointTotalAlt() {
		if (null == points) {
			return 0;
		}
		return points.length;
	}

	/** The local player's friends and ignore lists; forgotten when a session ends. */
	public static ProfileSettings profile = new ProfileSettings(LoginType.TYPE_4);

	/**
	 * Clears the shared scene holder's scene, caches and two scene stores, then requests a garbage
	 * collection. It then resets queues, the map icon registry and client counters, and moves the
	 * game state to 10. The final two calls reset the objects that ScaledValue.resolveMode returns
	 * for two modes.
	 */
	static final void resetClientState(byte flag) {
		try {
			SceneHolder.scene.scene.clear();
			PendingSpawnState.clearCaches(1013652934);
			SceneHolder.scene.clear(-375707917);
			SceneHolder.scene.clear(333610274);
			System.gc();
			Priority2.resetQueues(0, 0, 1448750075);
			WorldMapIcon.clearRegistry(-1199140177);
			client.sceneLoaded = false;
			BitReader.clearCache(-3016048);
			ClanMember.updateGameState(10, (byte) 42);
			client.stateCounter = 0;
			client.onServerTicksChanged(-1);
			ScaledValue.resolveMode((byte) -36).reset((byte) 101);
			ScaledValue.resolveMode((byte) 46).clear(-1098012235);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fd.hg(").append(')').toString());
		}
	}
}
