/*
 * Holds one sound behind a lock, with an empty reference having a null holder. The holder is built
 * from either a VorbisSetup, whose source is decoded later, or a ready RawSound. Each getter takes
 * the holder's lock and then calls resolveValue. On first use, resolveValue converts the source
 * with toRawSound, caches the result in holder.sound and drops the source, so the conversion
 * happens at most once. tryGetValue returns null instead of waiting when another thread holds the
 * lock.
 */
package unnamed;

public class LockedReference extends DoublyLinkedNode {
	static final int MAX_STATE = 9;
	CameraXState holder;
	static final int EMPTY_STATE = 2;

	RawSound resolve() {
		// Same lazy conversion as resolveValue, but this method takes no lock itself.
		if (this.holder.sound == null) {
			this.holder.sound = this.holder.source.toRawSound(null);
			// The source is cleared after conversion so the cached sound is used from then on and
			// the source can be released.
			this.holder.source = null;
		}

		return this.holder.sound;
	}

	public boolean isCleared() {
		return null == this.holder;
	}

	LockedReference(VorbisSetup setup) {
		// A null setup leaves holder null, so every getter returns null.
		if (null == setup) {
			return;
		}

		this.holder = new CameraXState(setup, null);
	}

	public boolean isClearedChecked(byte flag) {
		try {
			boolean result;
			if (null == this.holder) {
				if (flag != 1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cv.aq(" + ')');
		}
	}

	public RawSound getValue() {
		if (null != this.holder) {
			// The lock covers the check-then-convert step in resolveValue, so two threads cannot
			// both decode the source.
			this.holder.lock.lock();

			RawSound sound;
			try {
				sound = this.resolveValue(1333295761);
			} finally {
				// Unlocking in finally releases the lock even if the conversion throws.
				this.holder.lock.unlock();
			}

			return sound;
		} else {
			return null;
		}
	}

	public RawSound getValueChecked(byte flag) {
		try {
			if (null != this.holder) {
				if (flag != 0) {
					throw new IllegalStateException();
				}

				this.holder.lock.lock();

				RawSound sound;
				try {
					sound = this.resolveValue(1530730653);
				} finally {
					this.holder.lock.unlock();
				}

				return sound;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cv.ag(" + ')');
		}
	}

	RawSound resolveValue(int guard) {
		try {
			// This call assumes holder is non-null. Every public caller checks that before taking
			// the lock.
			if (this.holder.sound == null) {
				if (guard <= -1064639138) {
					throw new IllegalStateException();
				}

				this.holder.sound = this.holder.source.toRawSound(null);
				this.holder.source = null;
			}

			return this.holder.sound;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cv.ak(" + ')');
		}
	}

	public LockedReference() {
		this.holder = null;
	}

	public RawSound getValueIfPresent() {
		if (null != this.holder) {
			this.holder.lock.lock();

			try {
				return this.resolveValue(1254397830);
			} finally {
				this.holder.lock.unlock();
			}
		} else {
			return null;
		}
	}

	public RawSound tryGetValue(int guard) {
		try {
			if (this.holder != null) {
				if (guard >= 1348910998) {
					throw new IllegalStateException();
				}

				// tryLock fails at once when the lock is held elsewhere, and the method then falls
				// through and returns null.
				if (this.holder.lock.tryLock()) {
					if (guard >= 1348910998) {
						throw new IllegalStateException();
					}

					try {
						return this.resolveValue(1336878389);
					} finally {
						this.holder.lock.unlock();
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cv.ad(" + ')');
		}
	}

	/**
	 * A null sound leaves holder null, as for a null setup: MusicPatch takes a sound not yet in
	 * its archive for an empty reference and asks again later.
	 */
	public LockedReference(RawSound sound) {
		if (null == sound) {
			return;
		}

		this.holder = new CameraXState(null, sound);
	}

	public RawSound getValueLocked() {
		if (null != this.holder) {
			this.holder.lock.lock();

			RawSound sound;
			try {
				sound = this.resolveValue(1386081283);
			} finally {
				this.holder.lock.unlock();
			}

			return sound;
		} else {
			return null;
		}
	}

	public RawSound getValueSync() {
		if (null != this.holder) {
			this.holder.lock.lock();

			RawSound sound;
			try {
				sound = this.resolveValue(-478550787);
			} finally {
				this.holder.lock.unlock();
			}

			return sound;
		} else {
			return null;
		}
	}

	static int lookupValue(int id, int guard) {
		try {
			// Looks up the id in ProtocolUtil.varContainers and returns the entry's countLines
			// result, or 0 when no list is stored for that id.
			ChatMessageList list = (ChatMessageList) ProtocolUtil.varContainers.get(id);
			if (list == null) {
				if (guard != 1380335122) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				return list.countLines((byte) 85);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cv.ap(" + ')');
		}
	}
}
