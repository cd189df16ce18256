/*
 * Draws the minimap into a widget's masked area at (x, y). It fetches the widget's SpriteMask and
 * clips drawing to that mask's rectangle. When client.minimapState is 2 or 5, it only fills the
 * mask shape with 0. Otherwise it draws the rotated map centred on SoundCache.sharedBuffer, then
 * markers for the client marker list, ground-item tiles, NPCs, other players, the blinking target
 * hint and the destination flag, and finally a 3x3 square at the centre. Every marker position is
 * an offset from SoundCache.sharedBuffer's coordinates divided by 32, and each drawMinimapMarker
 * call receives the mask.
 */
package unnamed;

public class SceneRenderer {
	// Every check on guard aborts the draw when guard is not 1.
	static final void drawMinimapEntities(Widget2 widget, int x, int y, int index, byte guard) {
		// Any RuntimeException raised below is passed to ExceptionWrapper.wrap with a fixed tag, and
		// the wrapped result is thrown.
		try {
			// Runs before the mask lookup, so it happens even when nothing is drawn.
			ArchiveLoader.resetProgress(1471910811);
			SpriteMask sprite = widget.getSpriteMask(Mode.renderer, false, -30064335);
			if (sprite == null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return;
			}
			// Limits later drawing to a box that starts at (x, y) and is sized by the mask's width
			// and height.
			Rasterizer2.narrowClip(x, y, -8597909 * sprite.width + x, 1301306069 * sprite.height + y);

			// States 2 and 5 both skip the map and all markers, and only fill the mask shape with
			// 0 in the else branches below.
			if (419900219 * client.minimapState != 2) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (5 != 419900219 * client.minimapState) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					// Masking with 2047 keeps the angle in 0..2047 even when the product is
					// negative; for example, 2100 becomes 52.
					int angle = -781326059 * client.cameraYawTarget & 2047;
					// The centre is the reference position divided by 32, offset by 48 in x and
					// subtracted from 464 in y; getX() 3200 and getY() 3200 give centerX 148 and
					// centerY 364.
					int centerX = 48 + SoundCache.sharedBuffer.getX(-1094315846) / 32;
					int centerY = 464 - SoundCache.sharedBuffer.getY(-1596491766) / 32;
					MinimapRenderer.minimap.drawRotatedMasked(x, y, -8597909 * sprite.width, 1301306069 * sprite.height, centerX, centerY, angle, 256, sprite.xStarts, sprite.xWidths);

					// The marker arrays share index i, so markerOffsetX, markerOffsetY and
					// markerColors must each hold at least markerCount items.
					for (int i = 0; i < -1261127601 * client.markerCount; ++i) {
						if (guard != 1) {
							return;
						}
						// Each offset unit is 4 pixels, +2 centres the marker in its 4-pixel cell,
						// and the reference position /32 is subtracted; offset 10 with getX() 1600
						// gives 40+2-50 = -8.
						int markerX = client.markerOffsetX[i] * 4 + 2 - SoundCache.sharedBuffer.getX(-1094315846) / 32;
						int markerY = client.markerOffsetY[i] * 4 + 2 - SoundCache.sharedBuffer.getY(-1283922848) / 32;
						CacheArchive.drawMinimapMarker(x, y, markerX, markerY, client.markerColors[i], sprite, 667947694);
					}

					// Mark every tile of the current plane that holds an entry.
					for (int tileX = 0; tileX < 104; ++tileX) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						for (int tileY = 0; tileY < 104; ++tileY) {
							if (SceneHolder.scene.groundItems[SceneHolder.scene.plane * -1735177445][tileX][tileY] != null) {
								// The 104 by 104 grid uses the same 4-pixel cell formula as the
								// marker list, indexed by tile instead of stored offset.
								int markerX = tileX * 4 + 2 - SoundCache.sharedBuffer.getX(-1094315846) / 32;
								int markerY = tileY * 4 + 2 - SoundCache.sharedBuffer.getY(-605770135) / 32;
								CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[0], sprite, 348135043);
							}
						}
					}

					for (int i = 0; i < -959579827 * SceneHolder.scene.npcCount; ++i) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						// npcIndices maps the loop position to a slot in npcs, and empty slots are
						// skipped.
						SceneActor npc = SceneHolder.scene.npcs[SceneHolder.scene.npcIndices[i]];
						if (npc != null) {
							if (guard != 1) {
								return;
							}
							if (npc.isVisible(1756478951)) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								CacheTableC config = npc.definition;
								if (null != config) {
									if (guard != 1) {
										return;
									}
									// When the definition has a morph, the result of getMorph
									// replaces it; if that result is null, the NPC gets no marker.
									if (config.morph != null) {
										if (guard != 1) {
											throw new IllegalStateException();
										}
										config = config.getMorph(1850861146);
									}
								}

								if (config != null) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									// Both flags must be true for the NPC to get a marker.
									if (config.minimapVisible && config.minimapInteract) {
										if (guard != 1) {
											throw new IllegalStateException();
										}
										// NPC and player markers use the scene position divided by
										// 32 directly, without the 4-pixel cell step used for
										// tiles.
										int markerX = npc.x * 1263197461 / 32 - SoundCache.sharedBuffer.getX(-1094315846) / 32;
										int markerY = npc.y * -1883460543 / 32 - SoundCache.sharedBuffer.getY(-257893661) / 32;
										CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[1], sprite, 772807788);
									}
								}
							}
						}
					}

					// Only the first activeCount entries of activeIndices are read, and slots
					// whose player is null are skipped.
					int playerCount = 1390831493 * SceneHolder.scene.playerIndexList.activeCount;
					int[] playerIndices = SceneHolder.scene.playerIndexList.activeIndices;

					for (int i = 0; i < playerCount; ++i) {
						BufferUtils player = SceneHolder.scene.players[playerIndices[i]];
						if (null != player) {
							if (guard != 1) {
								throw new IllegalStateException();
							}
							// SoundCache.sharedBuffer itself is never drawn here. Its own spot is
							// drawn as the square further down.
							if (player.isVisible(1756478951) && !player.invisible && player != SoundCache.sharedBuffer) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								int markerX = player.x * 1263197461 / 32 - SoundCache.sharedBuffer.getX(-1094315846) / 32;
								int markerY = player.y * -1883460543 / 32 - SoundCache.sharedBuffer.getY(-1710565902) / 32;
								// Category order is targeted, then matching team, then in combat,
								// then friendly, else the default icon, so each player gets
								// exactly one icon.
								if (player.isTargeted((short) 24542)) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[3], sprite, 59542182);
								} else {
									// A team match needs both team ids to be non-zero and equal;
									// continue then skips the combat and friendly checks for this
									// player.
									if (SoundCache.sharedBuffer.teamId * 1196811517 != 0) {
										if (guard != 1) {
											throw new IllegalStateException();
										}
										if (0 != 1196811517 * player.teamId) {
											if (guard != 1) {
												return;
											}
											if (1196811517 * SoundCache.sharedBuffer.teamId == player.teamId * 1196811517) {
												if (guard != 1) {
													throw new IllegalStateException();
												}
												CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[4], sprite, 6243070);
												continue;
											}
										}
									}

									if (player.isInCombat(-1947378964)) {
										if (guard != 1) {
											return;
										}
										CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[5], sprite, -1588168799);
									} else if (player.isFriendly(1671772168)) {
										if (guard != 1) {
											throw new IllegalStateException();
										}
										CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[6], sprite, -632151683);
									} else {
										CacheArchive.drawMinimapMarker(x, y, markerX, markerY, MarkerSprites.icons[2], sprite, 1080455925);
									}
								}
							}
						}
					}

					// A non-zero targetType enables the hint: type 1 points at an NPC, 2 at the
					// hint-arrow position, and 10 at a player.
					if (client.targetType * 1949011067 != 0) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						// The hint is shown during the first 10 of every 20 cycles, so it blinks;
						// a negative cycle value gives a negative remainder and is always shown.
						if (271071563 * client.cycle % 20 < 10) {
							if (guard != 1) {
								return;
							}
							if (1949011067 * client.targetType == 1 && client.targetIndex * 72526637 >= 0) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								// The index is checked against npcs.length before use, so an
								// out-of-range index draws nothing.
								if (72526637 * client.targetIndex < SceneHolder.scene.npcs.length) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									SceneActor targetNpc = SceneHolder.scene.npcs[72526637 * client.targetIndex];
									if (targetNpc != null) {
										CacheArchive.drawMinimapMarker(x, y, targetNpc.x * 1263197461 / 32 - SoundCache.sharedBuffer.getX(-1094315846) / 32, targetNpc.y * -1883460543 / 32 - SoundCache.sharedBuffer.getY(-2096425933) / 32, LoginClickHandler.entries[1], sprite, 296381346);
									}
								}
							}

							if (2 == 1949011067 * client.targetType) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								int markerX = 1417249044 * client.hintArrowX - SceneHolder.scene.baseX * -302408564 + 2 - SoundCache.sharedBuffer.getX(-1094315846) / 32;
								int markerY = client.hintArrowY * 162596780 - -1644828804 * SceneHolder.scene.baseY + 2 - SoundCache.sharedBuffer.getY(135822548) / 32;
								CacheArchive.drawMinimapMarker(x, y, markerX, markerY, LoginClickHandler.entries[1], sprite, 296381346);
							}

							if (10 == 1949011067 * client.targetType) {
								if (guard != 1) {
									return;
								}
								if (-2002022847 * client.targetPlayer >= 0) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									// The same bounds check as for NPCs, here against
									// players.length.
									if (-2002022847 * client.targetPlayer < SceneHolder.scene.players.length) {
										BufferUtils targetPlayer = SceneHolder.scene.players[-2002022847 * client.targetPlayer];
										if (targetPlayer != null) {
											if (guard != 1) {
												throw new IllegalStateException();
											}
											CacheArchive.drawMinimapMarker(x, y, targetPlayer.x * 1263197461 / 32 - SoundCache.sharedBuffer.getX(-1094315846) / 32, targetPlayer.y * -1883460543 / 32 - SoundCache.sharedBuffer.getY(-589046105) / 32, LoginClickHandler.entries[1], sprite, 296381346);
										}
									}
								}
							}
						}
					}

					// A destinationX of zero means no flag; destinationY is not checked on its
					// own.
					if (client.destinationX * 2100059549 != 0) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						int markerX = client.destinationX * -189696396 + 2 - SoundCache.sharedBuffer.getX(-1094315846) / 32;
						int markerY = 1073484940 * client.destinationY + 2 - SoundCache.sharedBuffer.getY(-1812055351) / 32;
						CacheArchive.drawMinimapMarker(x, y, markerX, markerY, LoginClickHandler.entries[0], sprite, 1575465585);
					}

					if (!SoundCache.sharedBuffer.invisible) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						// The 3x3 square starts one pixel left of and above the mask centre so
						// that it sits on the centre, and it is drawn in 0xFFFFFF; it is skipped
						// when the reference is invisible.
						Rasterizer2.drawRect(x + sprite.width * -8597909 / 2 - 1, y + sprite.height * 1301306069 / 2 - 1, 3, 3, 16777215);
					}
				} else {
					Rasterizer2.fillMaskedRectangle(x, y, 0, sprite.xStarts, sprite.xWidths);
				}
			} else {
				Rasterizer2.fillMaskedRectangle(x, y, 0, sprite.xStarts, sprite.xWidths);
			}

			// Reached only after a full draw or a fill; the null-mask return and any exception
			// leave the flag unchanged.
			client.drawn[index] = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ru.od(").append(')').toString());
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	SceneRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Single-bit masks that can be combined with bitwise OR; 131072 is 1 << 17.
	 */
	public static final int FLAG_HIDDEN = 131072;
	public static final int FLAG_HIGHLIGHT = 0x2;
	public static final int FLAG_TRANSPARENT = 0x100;
	public static final int FLAG_VISIBLE = 0x1;
	public static final int FLAG_SELECTED = 0x80;
	public static final int FLAG_MARKED = 0x8;
}
