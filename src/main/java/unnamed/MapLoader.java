/*
 * Provides static map helpers: a signed shortest turn between two angles, a reload step that logs
 * a message, and a decoder for a packed stream of object placements. The decoder reads groups,
 * each an id delta followed by position deltas up to a zero. It passes every placement inside the
 * actor's tile bounds to SceneryBuilder.addObject, together with the collision map of its plane.
 */
package unnamed;

public class MapLoader {
	public static final int TWELVE = 12;
	static final int TEN = 10;
	public static final int NINE = 9;
	static final int HUNDRED = 100;

	/**
	 * Always throws, so the class is reached only through its static members.
	 */
	MapLoader() throws Throwable {
		throw new Error();
	}

	// Shortest signed difference between two angles measured in 2048 units per turn.
	public static MapCounter directionFrom(int diff, int to) {
		diff -= to;
		// Masking with 2047 wraps any int, negatives included, into 0..2047; 100 against 2000
		// gives -1900, which masks to 148 with a positive sign.
		diff &= 2047;

		SignedDirection direction = SignedDirection.POSITIVE_ONE;

		// Beyond half a turn the other way round is shorter: 2000 against 100 gives 1900, reported
		// as 148 with a negative sign; exactly 1024 stays positive.
		if (diff > 1024) {
			diff = 2048 - diff;
			direction = SignedDirection.NEGATIVE_ONE;
		}
		return new MapCounter(direction, diff);
	}

	static final void reloadWidget(int check) {
		try {
			WorldMapIcon2.logMessage(Strings.reloadMessage, -2084335130);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jd.ax(" + ')');
		}
	}

	static final void decodeTileData(Actor actor, byte[] data, int baseX, int baseY, int check) {
		try {
			PacketBuffer buffer = new PacketBuffer(data);
			// Starting at -1 means a first id delta of 1 yields 0; a zero id delta ends the whole
			// stream.
			int regionOffset = -1;

			while (true) {
				int idDelta = buffer.readDeltaSmart(1317767971);
				if (idDelta == 0) {
					if (check <= 855566440) {
						return;
					}

					return;
				}

				regionOffset += idDelta;
				// Position offsets restart at zero for each id group, and each nonzero delta adds
				// the delta minus one.
				int locOffset = 0;

				while (true) {
					int positionDelta = buffer.readSmart(1730023236);
					if (positionDelta == 0) {
						break;
					}

					locOffset += positionDelta - 1;
					// Bits 0-5 give localX, bits 6-11 localY and the rest the plane, so 4161
					// decodes to 1, 1 and 1.
					int localX = locOffset & 63;
					int localY = locOffset >> 6 & 63;
					int z = locOffset >> 12;
					int attributes = buffer.readUnsignedByte(-1222959261);
					// The upper six bits are the type and the low two the orientation, so 45 gives
					// type 11 and orientation 1.
					int type = attributes >> 2;
					int orientation = attributes & 3;
					int tileX = baseX + localY;
					int tileY = baseY + localX;
					if (tileX > 0) {
						if (check <= 855566440) {
							throw new IllegalStateException();
						}

						if (tileY > 0) {
							if (check <= 855566440) {
								throw new IllegalStateException();
							}

							// Placements on row or column 0, or in the last two of tileHeights,
							// are skipped.
							if (tileX < actor.tileHeights[0].length - 2) {
								if (check <= 855566440) {
									throw new IllegalStateException();
								}

								if (tileY < actor.tileHeights[0][0].length - 2) {
									int collisionPlane = z;
									// Bridge tiles take the collision map of the plane below.
									if ((actor.tileSettings[1][tileX][tileY] & 2) == 2) {
										--collisionPlane;
									}

									CollisionMap collisionMap = null;
									// A bridge tile on plane 0, or a missing collisionMaps array,
									// leaves the map null.
									if (collisionPlane >= 0 && actor.collisionMaps != null) {
										if (check <= 855566440) {
											throw new IllegalStateException();
										}

										collisionMap = actor.collisionMaps[collisionPlane];
									}

									SceneryBuilder.addObject(actor, z, tileX, tileY, regionOffset, orientation, type, collisionMap, 1271298547);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jd.ab(" + ')');
		}
	}

}
