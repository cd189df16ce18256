/*
 * Static helpers that work on shared client state. loadModel checks that a named file exists in
 * one archive and resolves its group and child ids there. It then fetches the bytes from a second
 * archive and builds a ClippedFontRenderer from them plus several shared static tables.
 * updateTargetMarker turns a qualifying mouse press on a widget's sprite mask into a MAP_CLICK
 * packet on client.packetWriter. queueSoundEffect appends one entry across the client's parallel
 * sound-effect arrays.
 */
package unnamed;

public class EntityRenderer {
	public static final int ONE = 1;
	public static short[] SHORT_TABLE;
	static final int TWO = 2;
	static final int NEG_TWO = -2;
	public static final int ZERO = 0;
	static final int THRESHOLD = 90;

	/**
	 * Returns null when var0 lacks the file, when SkeletonBone.readBuffer rejects the resolved
	 * group and child, or when var1 has no bytes for them. A missing file throws
	 * IllegalStateException only when var4 equals -1354288391.
	 */
	public static ClippedFontRenderer loadModel(Archive var0, Archive var1, String var2, String var3, int var4) {
		try {
			if (!var0.hasFile(var2, var3, 346495018)) {
				if (var4 == -1354288391) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				int var5 = var0.getGroupId(var2, (byte) 4);
				int var6 = var0.getChildId(var5, var3, (byte) 4);
				Object var7 = null;
				if (!SkeletonBone.readBuffer(var0, var5, var6, 145522420)) {
					var7 = null;
				} else {
					byte[] var8 = var1.getFile(var5, var6, -1269787421);
					if (null == var8) {
						var7 = null;
					} else {
						// SpriteLoader2.clearCaches runs only after this constructor has been
						// handed the shared static arrays, so it must stay after construction.
						ClippedFontRenderer var9 = new ClippedFontRenderer(var8, IndexComparator.indexes, PackedStringCodec.indexTable, SpriteLoader2.widths, RegionUtil.regionFlags, SpriteLoader2.palette, SpriteLoader2.pixelData);
						SpriteLoader2.clearCaches();
						var7 = var9;
					}
				}

				return (ClippedFontRenderer) var7;
			}
		} catch (RuntimeException var10) {
			throw ExceptionWrapper.wrap(var10, "rx.aj(" + ')');
		}
	}

	/**
	 * Acts only when 419900219 * client.minimapState is 0 or 3, no menu is open, and the last
	 * button was 1, or 4 while ArrayTable.alternateButtonMode is off. var1 and var2 are the
	 * widget's origin, so the press minus them gives the offset tested against the mask.
	 */
	static final void updateTargetMarker(Widget2 var0, int var1, int var2, byte var3) {
		try {
			if (0 != 419900219 * client.minimapState) {
				if (var3 <= -50) {
					throw new IllegalStateException();
				}

				if (3 != client.minimapState * 419900219) {
					return;
				}
			}

			if (!client.isMenuOpen) {
				if (var3 <= -50) {
					throw new IllegalStateException();
				}

				if (1 == MouseState.lastButton * 265354951 || !ArrayTable.alternateButtonMode && 4 == MouseState.lastButton * 265354951) {
					SpriteMask var4 = var0.getSpriteMask(Mode.renderer, true, 768776562);
					if (var4 == null) {
						if (var3 <= -50) {
							throw new IllegalStateException();
						}

						return;
					}

					int var5 = -1073372179 * MouseState.lastPressedX - var1;
					int var6 = -1849530853 * MouseState.lastPressedY - var2;
					if (var4.containsPixel(var5, var6, (byte) -62)) {
						if (var3 <= -50) {
							throw new IllegalStateException();
						}

						// Offset of the press from the mask's centre; both values are also written
						// into the packet as bytes.
						int var7 = var5 - -8597909 * var4.width / 2;
						int var8 = var6 - 1301306069 * var4.height / 2;
						// rotate the click offset by the minimap angle
						int var9 = -781326059 * client.cameraYawTarget & 2047;
						int var10 = TrigTables.SIN_TABLE[var9];
						int var11 = TrigTables.COS_TABLE[var9];
						// The yaw is masked to 0..2047 to index the tables, and >> 11 divides each
						// product by 2048. With var7 = 10, var8 = 0, a cosine entry of 2048 and a
						// sine entry of 0, var12 = 10 and var13 = 0.
						int var12 = (var11 * var7 + var8 * var10) >> 11;
						int var13 = (var8 * var11 - var7 * var10) >> 11;
						int var14 = SoundCache.sharedBuffer.getX(-1094315846) + var12;
						int var15 = SoundCache.sharedBuffer.getY(-1282670087) - var13;
						// >> 7 divides by 128, rounding toward negative infinity, to reach tile
						// coordinates; for example 1000 >> 7 = 7.
						int var16 = var14 >> 7;
						int var17 = var15 >> 7;
						OutgoingPacket var18 = ChatState.newBuffer(PacketType.MAP_CLICK, client.packetWriter.isaacCipher, (short) 14594);
						var18.buffer.writeByte(18, -1739037188);
						var18.buffer.writeShortLE(var17 + SceneHolder.scene.baseY * -1484949025, 1931972414);
						ByteBuffer2 var10001 = var18.buffer;
						byte var19;
						// The modifier byte is 2 when keys 82 and 81 are both down, 1 when only 82
						// is, and otherwise 0.
						if (client.keyQueue.isKeyDown(82, -95509134)) {
							if (var3 <= -50) {
								throw new IllegalStateException();
							}

							if (client.keyQueue.isKeyDown(81, -95509134)) {
								if (var3 <= -50) {
									throw new IllegalStateException();
								}

								var19 = 2;
							} else {
								var19 = 1;
							}
						} else {
							var19 = 0;
						}

						var10001.writeByte(var19, -521177588);
						var18.buffer.writeShortAdd(var16 + SceneHolder.scene.baseX * 998139683, (byte) 5);
						var18.buffer.writeByte(var7, 1263139190);
						var18.buffer.writeByte(var8, -1809421882);
						var18.buffer.writeShort(-781326059 * client.cameraYawTarget, -141140661);
						// The packet layout is fixed by the order of these writes; reordering or
						// dropping one changes what is sent.
						var18.buffer.writeByte(57, 441310481);
						var18.buffer.writeByte(0, -713624815);
						var18.buffer.writeByte(0, 42737149);
						var18.buffer.writeByte(89, 1355298515);
						var18.buffer.writeShort(SoundCache.sharedBuffer.x * 1263197461, -1840428056);
						var18.buffer.writeShort(-1883460543 * SoundCache.sharedBuffer.y, -1078386566);
						var18.buffer.writeByte(63, -618011236);
						client.packetWriter.queueNode(var18, (byte) 48);
						client.destinationX = -630714187 * var16;
						client.destinationY = -1857990005 * var17;
					}

				}
			}
		} catch (RuntimeException var20) {
			throw ExceptionWrapper.wrap(var20, "rx.il(" + ')');
		}
	}

	/** The logged-in account's user id, -1 while it is not known. */
	static long getUserId(byte var0) {
		try {
			return -1069174027776292633L * client.userId;
		} catch (RuntimeException var2) {
			throw ExceptionWrapper.wrap(var2, "rx.he(" + ')');
		}
	}

	/**
	 * Does nothing when var0 is null, or when var0.end is zero and var3 is false. Otherwise it
	 * fills the slot at the current soundEffectCount in each parallel array.
	 */
	static void queueSoundEffect(TileSlot var0, int var1, int var2, boolean var3, int var4) {
		try {
			if (null == var0) {
				if (var4 <= -1393177414) {
					throw new IllegalStateException();
				}

			} else {
				if (var0.end * -1233321151 == 0) {
					if (!var3) {
						return;
					}

					client.soundEffectLocations[client.soundEffectCount * 395295339] = 0;
				} else {
					// Subtracting 64 before dividing by 128 maps a position to its tile: 832 gives
					// 768 / 128 = 6, and the division truncates toward zero.
					int var5 = (var1 - 64) / 128;
					// With tile x 6, tile y 3 and end 5, the packed location is (6 << 16) + (3 <<
					// 8) + 5 = 393989.
					int var6 = (var2 - 64) / 128;
					// packs tile x, tile y and the effect value into one int
					client.soundEffectLocations[client.soundEffectCount * 395295339] = (var5 << 16) + (var6 << 8) + -1233321151 * var0.end;
				}

				client.soundEffectIds[client.soundEffectCount * 395295339] = var0.id * 443044167;
				client.soundEffectLoops[client.soundEffectCount * 395295339] = var0.start * -363435057;
				client.soundEffectDelays[client.soundEffectCount * 395295339] = 0;
				client.soundEffects[395295339 * client.soundEffectCount] = null;
				client.soundEffectRanges[client.soundEffectCount * 395295339] = var0.step * -1599145757;
				// The count advances only after every array holds the new entry, and then
				// queuedSoundEffectCountChanged is notified.
				client.soundEffectCount += 601891395;
				client.queuedSoundEffectCountChanged(-1);
			}
		} catch (RuntimeException var7) {
			throw ExceptionWrapper.wrap(var7, "rx.iv(" + ')');
		}
	}

	/**
	 * Throws Error, so the class is never instantiated and is used only through its statics.
	 */
	EntityRenderer() throws Throwable {
		throw new Error();
	}
}
