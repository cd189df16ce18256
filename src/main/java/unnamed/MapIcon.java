/*
 * Caches a map icon's layer, its owning label definition and a size taken from a sprite, and
 * exposes each through a group of getters. The constructor assigns layer before anything else,
 * because fetchType reads it to look up the definition that supplies the sprite. When no sprite is
 * returned, both size fields are left at 0. Every getter only reads a stored field, so the values
 * never change after construction.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class MapIcon extends WorldMapIcon2 implements RSWorldMapIcon_0 {
	final WorldMapLabelDefinition owner;
	static final int DEFAULT_PRIORITY = 50;
	/**
	 * Set from the sprite width and read back by getSpriteHeight, getWidth, getSpriteX,
	 * getPriority and getDepth.
	 */
	final int sizeX;
	/**
	 * Set from the sprite height and read back by getPriorityLevel, getHeight, getSpriteY,
	 * getSpriteWidth, getFlags and getSizeMode.
	 */
	final int sizeY;
	static final int DEFAULT_TINT = 1076101600;
	/**
	 * Read back by getCenterX, getCenterY and fetchType, all through the same constant.
	 */
	final int layer;
	public static final int RENDER_PRIORITY = 103;

	@Override
	int getSpriteHeight() {
		return -1276537903 * this.sizeX;
	}

	MapIcon(Coord min, Coord max, int layer, WorldMapLabelDefinition owner) {
		super(min, max);
		this.layer = 1382770425 * layer;
		this.owner = owner;
		// Must follow the layer assignment, because fetchType reads layer. Called earlier, it
		// would see the default 0 and look up the wrong definition.
		Sprite sprite = PointCodec.lookup(this.fetchType((byte)118), -1710214479).getSpriteFor(false, -1473839283);
		// Both final size fields need a value on each branch, so a null sprite gives a 0 by 0
		// size.
		if(null != sprite) {
			this.sizeX = -34233039 * sprite.width;
			this.sizeY = sprite.height * 2010263647;
		} else {
			this.sizeX = 0;
			this.sizeY = 0;
		}

	}

	@Override
	WorldMapLabelDefinition getBounds(int i) {
		try {
			return this.owner;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jr.ag(" + ')');
		}
	}

	@Override
	public int getCenterY() {
		return this.layer * -946439351;
	}

	@Override
	int getWidth(int i) {
		try {
			return -1276537903 * this.sizeX;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jr.ak(" + ')');
		}
	}

	@Override
	int getSpriteX() {
		return this.sizeX * -1276537903;
	}

	@Override
	int getPriorityLevel() {
		return this.sizeY * -903074913;
	}

	@Override
	WorldMapLabelDefinition getTileBounds() {
		return this.owner;
	}

	@Override
	WorldMapLabelDefinition getMinimapBounds() {
		return this.owner;
	}

	@Override
	public int getCenterX() {
		return this.layer * -946439351;
	}

	@Override
	int getPriority() {
		return this.sizeX * -1276537903;
	}

	@Override
	int getDepth() {
		return this.sizeX * -1276537903;
	}

	@Override
	int getHeight(int i) {
		try {
			return this.sizeY * -903074913;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jr.ap(" + ')');
		}
	}

	@Override
	WorldMapLabelDefinition getPaintBounds() {
		return this.owner;
	}

	@Override
	int getSpriteY() {
		return this.sizeY * -903074913;
	}

	@Override
	int getSpriteWidth() {
		return this.sizeY * -903074913;
	}

	@Override
	public int fetchType(byte i) {
		try {
			return this.layer * -946439351;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jr.ad(" + ')');
		}
	}

	@Override
	int getFlags() {
		return this.sizeY * -903074913;
	}

	@Override
	int getSizeMode() {
		return this.sizeY * -903074913;
	}
}
