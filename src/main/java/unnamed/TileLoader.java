/*
 * Swaps the loc on one layer of a tile. It finds the old loc's tag, reads the loc's id from the
 * tag and its shape and rotation from the scene's flags, then takes it out of the scene, its area
 * sounds and the collision map. Only after that does it place the new loc through SceneryBuilder.
 * collisionMapAt chooses the one collision map that both the removal and the placement use.
 */
package unnamed;

/**
 * Changes the loc of one layer of a tile, as a zone update asks: the loc there is taken out of
 * the scene, its area sound stopped and its collision undone, then the new one, if any, is placed.
 */
public class TileLoader {
	/**
	 * layer is 0 for walls, 1 for wall decorations, 2 for game objects and 3 for floor
	 * decorations; objectId -1 only removes.
	 */
	static void applyTile(Actor world, int plane, int x, int y, int layer, int objectId, int shape, int rotation, int mask, int flags, int animationId, int guard) {
		RenderContext scene = world.scene;
		// The map is chosen once, so the removal and the new placement work on the same map.
		CollisionMap collisionMap = collisionMapAt(world, plane, x, y);
		long tag = 0L;
		if (layer == 0) {
			tag = scene.getWallTag(plane, x, y);
		} else if (layer == 1) {
			tag = scene.getDecorationTag(plane, x, y);
		} else if (layer == 2) {
			tag = scene.getGameObjectTag(plane, x, y);
		} else if (layer == 3) {
			tag = scene.getGroundTag(plane, x, y);
		}
		// A tag of 0 means the layer is empty there, so only the placement runs.
		if (tag != 0L) {
			int oldFlags = scene.getObjectFlags(plane, x, y, tag);
			int oldId = InputHandler.shiftIntFromLong(tag);
			// The flags use the same packing as TileDecoration.flags: 0x4A gives shape 10 and
			// rotation 1.
			int oldShape = oldFlags & 31;
			int oldRotation = oldFlags >> 6 & 3;
			LocDefinition definition = LocDefinitionLoader.load(oldId, 2072677661);
			SoundCache.removeLinkedEffects(plane, x, y, definition, oldRotation, (byte) -1);
			if (layer == 0) {
				scene.walls[plane][x][y] = null;
				// Collision is undone only for locs that block in the first place, those whose
				// interactType is not 0.
				if (collisionMap != null && definition.interactType * 1219976399 != 0) {
					collisionMap.clearWallFlags(x, y, oldShape, oldRotation, true);
				}
			} else if (layer == 1) {
				scene.wallDecorations[plane][x][y] = null;
			} else if (layer == 2) {
				int sizeX = definition.sizeX * 1939931417;
				int sizeY = definition.sizeY * -1608175373;
				// An odd rotation swaps width and depth: a 2 by 3 loc at rotation 1 covers 3 by 2
				// tiles.
				if ((oldRotation & 1) == 1) {
					int swap = sizeX;
					sizeX = sizeY;
					sizeY = swap;
				}
				// A game object is entered on every tile it covers, so the entry with the same tag
				// is cleared on each of them; the loops stop at the scene's edge.
				for (int tileX = x; tileX < x + sizeX && tileX < scene.sizeX; ++tileX) {
					for (int tileY = y; tileY < y + sizeY && tileY < scene.sizeY; ++tileY) {
						CacheLoaderB[] objects = scene.objects[plane][tileX][tileY];
						if (objects != null) {
							for (int index = 0; index < objects.length; ++index) {
								if (objects[index] != null && objects[index].tag * -1569410276734308073L == tag) {
									objects[index] = null;
								}
							}
						}
					}
				}
				if (collisionMap != null && definition.interactType * 1219976399 != 0) {
					// Unlike the scene loop above, this passes the unswapped sizes together with
					// the rotation.
					collisionMap.clearArea(x, y, definition.sizeX * 1939931417, definition.sizeY * -1608175373, oldRotation, true);
				}
			} else {
				scene.floorDecorations[plane][x][y] = null;
				// A floor decoration clears collision only when interactType is exactly 1, and
				// then clears only that one flag.
				if (collisionMap != null && definition.interactType * 1219976399 == 1) {
					collisionMap.clearFlags(x, y, 2097152, guard);
				}
			}
		}
		// With objectId -1 the tile is only cleared.
		if (objectId != -1) {
			SceneryBuilder.addObject(world, plane, x, y, objectId, rotation, shape, collisionMap, guard);
		}
	}

	/**
	 * The collision map that a loc on tile (x, y) of a plane blocks: a bridge tile takes the one
	 * of the plane below, and below plane 0 there is none.
	 */
	static CollisionMap collisionMapAt(Actor world, int plane, int x, int y) {
		int collisionPlane = plane;
		// When bit 2 is set in the plane-1 tile setting, the loc blocks the map one plane down. On
		// plane 0 that gives -1, so there is no collision map.
		if ((world.tileSettings[1][x][y] & 2) == 2) {
			--collisionPlane;
		}
		return collisionPlane >= 0 ? world.collisionMaps[collisionPlane] : null;
	}
}
