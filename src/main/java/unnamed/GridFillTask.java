/*
 * A Callable that prepares one CurveTrack's samples and then stores it in a grid owned by a
 * TaskRunner. The mode chooses the grid, the row comes from the constructor and the column from
 * columnMapper.getIndex. call and the three fillCell methods do the same work and all return null.
 * addAmbientSound builds a CacheTableQ sound entry from a LocDefinition and appends it to
 * CacheTableQ.instances, and getSoundSystem returns client.keyQueue.
 */
package unnamed;

import java.util.concurrent.Callable;

public class GridFillTask implements Callable {

	final TaskRunner owner;

	final int rowIndex;

	final Priority2 columnMapper;

	final CurveTrack cell;

	static ScriptRunner2 soundCache;

	/** The date of birth entered on the login screen, in days; read as dobValue * -592304533. */
	static int dobValue;

	final static int GRID_SIZE = 32;

	final EffectType mode;


	public Object fillCellDefault() {
		// initSamples runs first, so the cell is prepared before it becomes reachable through the
		// grid.
		cell.initSamples(1456190014);
		final CurveTrack[][] grid;
		// Mode is compared by identity: only the MEDIUM instance selects primaryGrid, and every
		// other mode, including null, selects secondaryGrid.
		if (EffectType.MEDIUM == this.mode) {
			grid = this.owner.primaryGrid;
		} else {
			grid = this.owner.secondaryGrid;
		}
		// The derived row must lie within the grid and getIndex within that row, or an
		// ArrayIndexOutOfBoundsException is thrown.
		grid[-13995373 * this.rowIndex][this.columnMapper.getIndex(1110037432)] = this.cell;
		return null;
	}

	@Override
	public Object call() {
		try {
			// Same steps as fillCellDefault, except that a RuntimeException is wrapped with a
			// label before it propagates.
			this.cell.initSamples(2096276357);
			final CurveTrack[][] grid;
			if (EffectType.MEDIUM == this.mode) {
				grid = this.owner.primaryGrid;
			} else {
				grid = this.owner.secondaryGrid;
			}
			grid[-13995373 * this.rowIndex][this.columnMapper.getIndex(632601697)] = this.cell;
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fg.call(" + ')');
		}
	}

	/**
	 * Builds one entry from the position and the definition's sound fields. It appends the entry
	 * to CacheTableQ.instances, then notifies the client.
	 */
	static void addAmbientSound(int x, int y, int plane, LocDefinition definition, int kind, byte tag) {
		try {
			final CacheTableQ soundEntry = new CacheTableQ();
			// x is stored in level, y in minX and plane in minY, each times a constant.
			soundEntry.level = x * -237213463;
			soundEntry.minX = y * 1656334208;
			soundEntry.minY = plane * 1994120320;
			int baseX = definition.sizeX * 1939931417;
			int baseY = -1608175373 * definition.sizeY;
			// kinds 1 and 3 swap the two dimensions
			if (kind != 1) {
				// For kinds other than 1, a tag of 1 or more throws here, so callers pass a tag
				// below 1.
				if (tag >= 1) {
					throw new IllegalStateException();
				}
				if (kind == 3) {
					if (tag >= 1) {
						client.onAmbientSoundEffect(x, y, plane, definition, kind);
						return;
					}
					baseX = -1608175373 * definition.sizeY;
					baseY = definition.sizeX * 1939931417;
				}
			} else {
				baseX = -1608175373 * definition.sizeY;
				baseY = definition.sizeX * 1939931417;
			}
			// The far corner adds the possibly swapped size to y and plane; for example, a
			// definition with derived sizeX 2 and sizeY 3 at kind 1 gets 3 added to y and 2 added
			// to plane.
			soundEntry.maxX = -289053824 * (baseX + y);
			soundEntry.maxY = (baseY + plane) * 755973760;
			soundEntry.spriteId = definition.ambientSoundId * 1141513077;
			soundEntry.range = -213620608 * definition.soundDistance;
			// The scaled fade minus 128 is floored at 0, so a small fade never gives a negative
			// fullRange.
			soundEntry.fullRange = Math.max(1408552576 * definition.soundFade - 128, 0) * 1414210787;
			soundEntry.minDelay = definition.soundMinDelay * 1074074055;
			soundEntry.maxDelay = definition.soundMaxDelay * -987360669;
			soundEntry.randomSpriteIds = definition.soundEffectIds;
			// A definition with transforms is kept on the entry, and the entry is refreshed once
			// before it is queued.
			if (definition.transforms != null) {
				if (tag >= 1) {
					throw new IllegalStateException();
				}
				soundEntry.definition = definition;
				soundEntry.refresh(1986239642);
			}
			CacheTableQ.instances.addLast(soundEntry);
			if (null != soundEntry.randomSpriteIds) {
				if (tag >= 1) {
					client.onAmbientSoundEffect(x, y, plane, definition, kind);
					return;
				}
				// Only entries with randomSpriteIds get a first timer, taken at random from
				// minDelay up to, but not including, maxDelay, because Math.random is below 1.
				soundEntry.timer = (soundEntry.minDelay * -502571839 + (int) (Math.random() * (soundEntry.maxDelay * -139704035 - soundEntry.minDelay * -502571839))) * 1965600197;
			}
			// client.onAmbientSoundEffect is reached on every path that does not throw, including
			// the early returns.
			client.onAmbientSoundEffect(x, y, plane, definition, kind);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fg.ak(" + ')');
		}
	}
	
	
	public Object fillCellOverride() {
		cell.initSamples(1321989254);
		final CurveTrack[][] grid;
		if (EffectType.MEDIUM == this.mode) {
			grid = this.owner.primaryGrid;
		} else {
			grid = this.owner.secondaryGrid;
		}
		grid[-13995373 * this.rowIndex][this.columnMapper.getIndex(1001832126)] = this.cell;
		return null;
	}
	
	
	public Object fillCellAlt() {
		cell.initSamples(1325325236);
		final CurveTrack[][] grid;
		if (EffectType.MEDIUM == this.mode) {
			grid = this.owner.primaryGrid;
		} else {
			grid = this.owner.secondaryGrid;
		}
		grid[-13995373 * this.rowIndex][this.columnMapper.getIndex(1567790067)] = this.cell;
		return null;
	}
	

	GridFillTask(TaskRunner runner, CurveTrack cell, EffectType mode, Priority2 columnMapper, int row) {
		this.owner = runner;
		this.cell = cell;
		this.mode = mode;
		this.columnMapper = columnMapper;
		// The row is stored times a constant and multiplied by another constant at each use before
		// indexing the grid.
		this.rowIndex = row * -624919653;
	}

	static KeyQueue getSoundSystem(int seed) {
		try {
			return client.keyQueue;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fg.hz(" + ')');
		}
	}

}
