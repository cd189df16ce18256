/*
 * Reads one NPC update packet from a buffer and applies it to the actor table. A bit-packed pass
 * first decides, for each NPC already listed in actors.npcIndices, whether it stays, takes one or
 * two steps, or is removed. A byte-packed pass then applies masked field updates to each NPC
 * queued for them. The two passes share client.removedNpcIndices, client.updatedNpcIndices and
 * their counts, which are reset at the start of every call. Cleanup of removed NPCs and length and
 * consistency checks come last, and SceneActor.readNpcData must run between the two passes. The
 * class also holds two shared instances and a digit test.
 */
package unnamed;

import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSWorldMapID;

/**
 * Implements RSWorldMapID with one final field set in the constructor; ENABLED and DISABLED are
 * built from 1 and 0.
 */
public class WorldMapId implements RSWorldMapID {
	final int mapId;

	public static final int BASE_INDEX = 37;
	static final WorldMapId ENABLED = new WorldMapId(0x1);
	static final WorldMapId DISABLED = new WorldMapId(0x0);
	static final int LIMIT = 48;

	/**
	 * Returns true only for characters from '0' to '9' inclusive, so anything below '0' or above
	 * '9' gives false; runtime exceptions are rethrown through ExceptionWrapper.wrap with a tag
	 * string.
	 */
	public static boolean isDigit(final char character, final int guard) {
		try {
			if (character >= '0') {
				if (guard <= 99678)
					throw new IllegalStateException();
				if (character <= '9') {
					if (guard <= 99678)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ke.ab(" + ')');
		}
	}

	WorldMapId(int i) {
		// Stores the argument multiplied by a fixed constant; int overflow wraps silently.
		this.mapId = i * 1283445811;
	}

	/**
	 * Expects the buffer positioned at the packet body and actors.npcIndices holding the NPC list
	 * left by the previous update. Throws a wrapped RuntimeException when the packet names more
	 * NPCs than are known, when the bytes read differ from the packet length, or when the rebuilt
	 * list points at an empty slot.
	 */
	static final void readNpcUpdates(Actor actors, boolean flag, ByteBuffer2 buffer, int guard) {
		try {
			// Both queues are emptied here so they only ever hold entries from this packet.
			client.removedNpcCount = 0;
			client.updatedNpcCount = 0;
			// Switches the buffer to bit reads; the first 8 bits give how many of the previously
			// known NPCs this packet describes.
			buffer.startBitAccess((byte) -1);
			int count = buffer.readBits(8, 1331276977);
			int index;
			// NPCs past the described count get no entry in the packet, so each is queued for
			// removal; for example, with 10 known and count 7, the indices at positions 7, 8 and 9
			// are queued.
			if (count < actors.npcCount * -959579827) {
				for (index = count; index < actors.npcCount * -959579827; ++index) {
					if (guard == 126231504)
						throw new IllegalStateException();
					client.removedNpcIndices[(client.removedNpcCount -= 521262559) * 605542881 - 1] = actors.npcIndices[index];
				}
			}

			// A count above the known total means the packet does not match the local list, so
			// parsing stops with an empty-message exception.
			if (count > actors.npcCount * -959579827)
				throw new RuntimeException("");
			else {
				// The list is rebuilt in place: each kept NPC's index is written back through the
				// counter while the loop reads the old entries in order.
				actors.npcCount = 0;

				for (index = 0; index < count; ++index) {
					int npcIndex = actors.npcIndices[index];
					SceneActor npc = actors.npcs[npcIndex];
					// A zero bit means no change; the NPC stays listed and gets the current cycle
					// stamp that the removal pass checks later.
					if (0 == buffer.readBits(1, -91655088)) {
						if (guard == 126231504)
							return;
						actors.npcIndices[(actors.npcCount -= 357701755) * -959579827 - 1] = npcIndex;
						npc.lastUpdateCycle = -1694220233 * client.cycle;
					} else {
						// Two bits pick the case: 0 keeps the NPC and queues a mask update, 1 adds
						// one NORMAL step, 2 adds a FASTER pair or a SLOW step, 3 removes. Cases 1
						// and 2 then read one more bit that queues a mask update.
						int updateType = buffer.readBits(2, -26408370);
						if (0 == updateType) {
							if (guard == 126231504)
								throw new IllegalStateException();
							actors.npcIndices[(actors.npcCount -= 357701755) * -959579827
									- 1] = npcIndex;
							npc.lastUpdateCycle = client.cycle * -1694220233;
							client.updatedNpcIndices[(client.updatedNpcCount += 1876664863) * -1148233249
									- 1] = npcIndex;
						} else if (1 == updateType) {
							if (guard == 126231504)
								throw new IllegalStateException();
							actors.npcIndices[(actors.npcCount -= 357701755) * -959579827
									- 1] = npcIndex;
							npc.lastUpdateCycle = -1694220233 * client.cycle;
							// The 3-bit value read here is passed to addStep together with the
							// speed.
							npc.addStep(buffer.readBits(3, 1187830986), MoveSpeed.NORMAL,
									(byte) 31);
							if (1 == buffer.readBits(1, -1009582446)) {
								if (guard == 126231504)
									throw new IllegalStateException();
								client.updatedNpcIndices[(client.updatedNpcCount += 1876664863)
										* -1148233249 - 1] = npcIndex;
							}
						} else if (2 == updateType) {
							actors.npcIndices[(actors.npcCount -= 357701755) * -959579827
									- 1] = npcIndex;
							npc.lastUpdateCycle = -1694220233 * client.cycle;
							// A 1 bit means two 3-bit values follow, each added as a FASTER step;
							// a 0 bit means a single SLOW step.
							if (buffer.readBits(1, 1137375669) == 1) {
								if (guard == 126231504)
									throw new IllegalStateException();
								npc.addStep(buffer.readBits(3, 1752743155), MoveSpeed.FASTER,
										(byte) 31);
								npc.addStep(buffer.readBits(3, 972454068), MoveSpeed.FASTER,
										(byte) 31);
							} else {
								npc.addStep(buffer.readBits(3, 1019601190), MoveSpeed.SLOW,
										(byte) 31);
							}

							if (1 == buffer.readBits(1, -1754704876)) {
								if (guard == 126231504)
									return;
								client.updatedNpcIndices[(client.updatedNpcCount += 1876664863)
										* -1148233249 - 1] = npcIndex;
							}
						} else if (updateType == 3) {
							// A removed NPC is neither re-listed nor stamped, so the removal pass
							// at the end clears its slot.
							if (guard == 126231504)
								return;
							client.removedNpcIndices[(client.removedNpcCount -= 521262559)
									* 605542881 - 1] = npcIndex;
						}
					}
				}

				// Runs after the bit pass with the same buffer; the mask pass below continues from
				// wherever this call leaves the buffer, so the order cannot change.
				SceneActor.readNpcData(actors, flag, buffer, 2146406282);

				// The blocks below are read in a fixed order that must match the packet layout,
				// since each block consumes bytes only when its mask bit is set.
				for (index = 0; index < -1148233249 * client.updatedNpcCount; ++index) {
					if (guard == 126231504)
						throw new IllegalStateException();
					int npcIndex = client.updatedNpcIndices[index];
					SceneActor npc = actors.npcs[npcIndex];
					// The mask grows a byte at a time: bit 0x80 adds a second byte at bits 8–15,
					// and bit 0x200 from that byte adds a third at bits 16–23. Bytes 0x81, 0x02,
					// 0x01 give 0x81 + 0x200 + 0x10000 = 0x10281.
					int mask = buffer.readUnsignedByte(-466307386);
					if (0 != (mask & 0x80)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						mask += buffer.readUnsignedByte(748340863) << 8;
					}

					if (0 != (mask & 0x200)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						mask += buffer.readUnsignedByte(2139020907) << 16;
					}

					// each override bit replaces one sequence, otherwise the definition's value is used
					int value;
					if (0 != (mask & 65536)) {
						// Fifteen sequences from idle through crawl-right use bits 1 up to 16384
						// in this order, and each reads its short with a different byte encoding.
						// For example, overrides = 5 reads idle and turn-right from the buffer and
						// copies the other thirteen.
						int overrides = buffer.readInt(-1680099670);
						if (0 != (overrides & 1)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShort(-1048225275);
						} else
							value = npc.definition.idleSequence * -1539012287;

						npc.idleSequence = 1121813349 * value;
						if (0 != (overrides & 2)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortLE((byte) 0);
						} else
							value = npc.definition.turnLeftSequence * -206631735;

						npc.turnLeftSequence = value * -1369418505;
						if (0 != (overrides & 4)) {
							if (guard == 126231504)
								return;
							value = buffer.readUnsignedShortAdd(-1848948813);
						} else
							value = npc.definition.turnRightSequence * -1926993693;

						npc.turnRightSequence = value * -17684663;
						if (0 != (overrides & 8))
							value = buffer.readUnsignedShortAddLE(955680613);
						else
							value = npc.definition.walkSequence * -545327657;

						npc.walkSequence = value * -1433310077;
						if (0 != (overrides & 16)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortAdd(-1621330686);
						} else
							value = npc.definition.walkBackSequence * 798328077;

						npc.walkBackSequence = value * 990256271;
						if (0 != (overrides & 32)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortAddLE(2083324433);
						} else
							value = npc.definition.walkLeftSequence * -70046247;

						npc.walkLeftSequence = value * -341231581;
						if (0 != (overrides & 64)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortAdd(-1756467803);
						} else
							value = npc.definition.walkRightSequence * 608377993;

						npc.walkRightSequence = 1839459633 * value;
						if (0 != (overrides & 128)) {
							if (guard == 126231504)
								return;
							value = buffer.readUnsignedShortAddLE(2096179450);
						} else
							value = npc.definition.runSequence * 37745465;

						npc.runSequence = value * 107842661;
						if (0 != (overrides & 256)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortAdd(-2010070504);
						} else
							value = npc.definition.runBackSequence * -1117893463;

						npc.runBackSequence = value * -1743210263;
						if (0 != (overrides & 512)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortLE((byte) 0);
						} else
							value = npc.definition.runLeftSequence * 1500665669;

						npc.runLeftSequence = value * 482686611;
						if (0 != (overrides & 1024))
							value = buffer.readUnsignedShortLE((byte) 0);
						else
							value = npc.definition.runRightSequence * 1300492197;

						npc.runRightSequence = value * 2049394695;
						if (0 != (overrides & 2048)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShort(-1497125672);
						} else
							value = npc.definition.crawlSequence * 1571755443;

						npc.crawlSequence = value * 812055989;
						if (0 != (overrides & 4096)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShortAddLE(1584610461);
						} else
							value = npc.definition.crawlBackSequence * 1490450937;

						npc.crawlBackSequence = value * 1029240711;
						if (0 != (overrides & 8192)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							value = buffer.readUnsignedShort(-996696480);
						} else
							value = npc.definition.crawlLeftSequence * 1165099135;

						npc.crawlLeftSequence = value * 667107005;
						if (0 != (overrides & 16384))
							value = buffer.readUnsignedShortLE((byte) 0);
						else
							value = npc.definition.crawlRightSequence * 478583057;

						npc.crawlRightSequence = value * -243958783;
					}

					// Mask bit 1 carries a hit-splat list followed by a health-bar list; both
					// counts may be zero.
					if (0 != (mask & 1)) {
						int hitCount = buffer.readUnsignedByte(-1616501891);
						if (hitCount > 0) {
							if (guard == 126231504)
								throw new IllegalStateException();
							for (int hit = 0; hit < hitCount; ++hit) {
								int secondaryType = -1;
								int damage = -1;
								int secondaryDamage = -1;
								// Value 32767 escapes to a full splat (type, damage, secondary
								// type, secondary damage); 32766 means no type and no damage; any
								// other value is the type followed by a damage value. Every splat
								// then reads a delay and is stamped with the current cycle.
								int type = buffer.readSmart(1730023236);
								if (32767 == type) {
									if (guard == 126231504)
										throw new IllegalStateException();
									type = buffer.readSmart(1730023236);
									damage = buffer.readSmart(1730023236);
									secondaryType = buffer.readSmart(1730023236);
									secondaryDamage = buffer.readSmart(1730023236);
								} else if (32766 != type) {
									if (guard == 126231504)
										return;
									damage = buffer.readSmart(1730023236);
								} else {
									type = -1;
								}

								int delay = buffer.readSmart(1730023236);
								npc.addHitSplat(type, damage, secondaryType, secondaryDamage,
										271071563 * client.cycle, delay, 996611359);
							}
						}

						// A bar duration of 32767 removes the bar of that type. Otherwise a delay
						// and start value follow, and an end value only when the duration is
						// positive. For duration 0, end equals start.
						int barCount = buffer.readUnsignedByteAdd(449210301);
						if (barCount > 0) {
							for (int bar = 0; bar < barCount; ++bar) {
								if (guard == 126231504)
									throw new IllegalStateException();
								int barType = buffer.readSmart(1730023236);
								int barDuration = buffer.readSmart(1730023236);
								if (barDuration != 32767) {
									if (guard == 126231504)
										throw new IllegalStateException();
									int barDelay = buffer.readSmart(1730023236);
									int barValue = buffer.readUnsignedByteAdd(-615196852);
									int nextValue;
									if (barDuration > 0) {
										if (guard == 126231504)
											throw new IllegalStateException();
										nextValue = buffer.readUnsignedByteSub(-853439263);
									} else
										nextValue = barValue;

									int endValue = nextValue;
									npc.updateHealthBar(barType, client.cycle * 271071563,
											barDuration, barDelay, barValue, endValue, (byte) 11);
								} else
									npc.removeHealthBar(barType, (byte) 40);
							}
						}
					}

					// Each spot animation packs height into the high 16 bits, using a signed
					// shift, and delay into the low 16; for example, 0x00640005 gives height 100
					// and delay 5.
					if (0 != (mask & 262144)) {
						if (guard == 126231504)
							return;
						int spotCount = buffer.readUnsignedByte(1941835600);

						for (int spot = 0; spot < spotCount; ++spot) {
							if (guard == 126231504)
								throw new IllegalStateException();
							int slot = buffer.readUnsignedByte(343093499);
							int spotId = buffer.readUnsignedShortAdd(-1694387046);
							int packed = buffer.readInt(-2011504644);
							int height = packed >> 16;
							int delay = packed & '\uffff';
							npc.addSpotAnimation(slot, spotId, height, delay, -2051593845);
						}
					}

					animation: {
						if (0 != (mask & 8)) {
							if (guard == 126231504)
								throw new IllegalStateException();
							// 65535 is read as no sequence (-1), which can still be assigned below
							// to stop the current animation.
							int sequenceId = buffer.readUnsignedShortAddLE(1671767594);
							if (65535 == sequenceId) {
								if (guard == 126231504)
									throw new IllegalStateException();
								sequenceId = -1;
							}

							int delay = buffer.readUnsignedByteNeg(1150554966);
							// Resending the running sequence does not restart it. Restart mode 1
							// rewinds frames and reapplies the delay, mode 2 only clears
							// remainingTicks, and other modes change nothing. The labelled break
							// then skips the full reset; a repeated -1 falls through instead.
							if (sequenceId == npc.animationId * -614178723) {
								if (guard == 126231504)
									throw new IllegalStateException();
								if (-1 != sequenceId) {
									int restartMode = LazyDefinitionLoader
											.getSequenceDefinition(sequenceId, 849267466).restartMode * -543932181;
									if (restartMode == 1) {
										if (guard == 126231504)
											throw new IllegalStateException();
										npc.frameSlot = 0;
										npc.frameAccumulator = 0;
										npc.animationPause = 1619834547 * delay;
										npc.remainingTicks = 0;
									}

									if (2 == restartMode) {
										if (guard == 126231504)
											throw new IllegalStateException();
										npc.remainingTicks = 0;
									}
									break animation;
								}
							}

							// Clearing to -1 always applies, as does any sequence when nothing is
							// running. Otherwise the priority check below lets an equal priority
							// replace the current one.
							if (-1 != sequenceId) {
								if (guard == 126231504)
									throw new IllegalStateException();
								if (-1 != npc.animationId * -614178723) {
									if (guard == 126231504)
										return;
									// a running sequence of higher priority is kept
									if (LazyDefinitionLoader
											.getSequenceDefinition(sequenceId, 528289293).priority * 2074913605 < LazyDefinitionLoader
													.getSequenceDefinition(npc.animationId * -614178723, 544348383)
													.priority
													* 2074913605)
										break animation;
									if (guard == 126231504)
										throw new IllegalStateException();
								}
							}

							// A newly started sequence resets all frame state and takes holdTicks
							// from pathLength.
							npc.animationId = -706841611 * sequenceId;
							((NumberUtil) npc).animationChanged(-1);
							npc.frameSlot = 0;
							npc.frameAccumulator = 0;
							npc.animationPause = delay * 1619834547;
							npc.remainingTicks = 0;
							npc.holdTicks = -1399280529 * npc.pathLength;
						}
					}

					// Mask bit 8192 carries a single signed byte.
					if (0 != (mask & 8192))
						npc.extraValue = -484950701 * buffer.readByte(-1837249426);

					if (0 != (mask & 2048)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						// Tint start and end are sent as offsets from the current cycle, followed
						// by hue, saturation, luminance and amount bytes.
						npc.tintStartCycle = (client.cycle * 271071563 + buffer
								.readUnsignedShort(-837099925)) * -2098239919;
						npc.tintEndCycle = (client.cycle * 271071563 + buffer
								.readUnsignedShortLE((byte) 0)) * 1720099395;
						npc.tintHue = buffer.readByteNegated((byte) -54);
						npc.tintSaturation = buffer.readByteSubtract((byte) 9);
						npc.tintLuminance = buffer.readByteSubtract((byte) 9);
						npc.tintAmount = (byte) buffer.readUnsignedByteNeg(1570504793);
					}

					if (0 != (mask & 16)) {
						// The listener is told of the new definition before the field is replaced,
						// and the refresh calls run after it. Because this block precedes the
						// model-override blocks, it also sets the recolor and retexture counts
						// they read.
						CacheTableC definition = RsaUtils
								.getDefinition(buffer.readUnsignedShortAdd(-1716641411), (byte) -108);
						npc.onDefinitionChanged((RSNPCComposition) definition);
						npc.definition = definition;
						BaseHandler.refreshNpc(npc, -921158618);
						npc.refreshDefinition((byte) -41);
					}

					if (0 != (mask & 4096)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						npc.setFacing(buffer.readUnsignedByteNeg(62000240), (byte) -13);
					}

					// The target index is 24 bits: a short for the low 16, then a byte shifted to
					// bits 16–23, with interactingChanged fired after each write. 16777215, all 24
					// bits set, means no target and is replaced by a fixed stored value.
					if (0 != (mask & 32)) {
						npc.targetIndex = buffer.readUnsignedShort(-576843352) * -1681434671;
						((NumberUtil) npc).interactingChanged(-1);
						npc.targetIndex += (buffer.readUnsignedByte(1019148637) << 16) * -1681434671;
						((NumberUtil) npc).interactingChanged(-1);
						if (16777215 == 871522609 * npc.targetIndex) {
							if (guard == 126231504)
								throw new IllegalStateException();
							npc.targetIndex = 1681434671;
							((NumberUtil) npc).interactingChanged(-1);
						}
					}

					if (0 != (mask & '耀')) {
						if (guard == 126231504)
							return;
						// Flag 1 clears the override and nothing else is read. Otherwise flag 2
						// sends a model list (65535 becomes -1), flags 4 and 8 send one short per
						// recolorFrom or retextureFrom entry of the current definition (none when
						// that array is null), and flag 16 sends a byte where 1 sets the boolean.
						int overrideFlags = buffer.readUnsignedByteNeg(1332780606);
						if ((overrideFlags & 1) == 1) {
							npc.clearModelOverride(-1090831740);
						} else {
							int[] models = null;
							if ((overrideFlags & 2) == 2) {
								if (guard == 126231504)
									throw new IllegalStateException();
								int modelCount = buffer.readUnsignedByte(-1095034018);
								models = new int[modelCount];

								for (int model = 0; model < models.length; ++model) {
									if (guard == 126231504)
										throw new IllegalStateException();
									int modelId = buffer.readUnsignedShortLE((byte) 0);
									if (65535 == modelId) {
										if (guard == 126231504)
											throw new IllegalStateException();
										modelId = -1;
									}

									models[model] = modelId;
								}
							}

							short[] recolors = null;
							if (0 != (overrideFlags & 4)) {
								int length = 0;
								if (null != npc.definition.recolorFrom) {
									if (guard == 126231504)
										return;
									length = npc.definition.recolorFrom.length;
								}

								recolors = new short[length];

								for (int color = 0; color < recolors.length; ++color) {
									if (guard == 126231504)
										return;
									recolors[color] = (short) buffer.readUnsignedShortLE((byte) 0);
								}
							}

							short[] retextures = null;
							if (8 == (overrideFlags & 8)) {
								if (guard == 126231504)
									throw new IllegalStateException();
								int length = 0;
								if (npc.definition.retextureFrom != null) {
									if (guard == 126231504)
										return;
									length = npc.definition.retextureFrom.length;
								}

								retextures = new short[length];

								for (int texture = 0; texture < retextures.length; ++texture) {
									if (guard == 126231504)
										throw new IllegalStateException();
									retextures[texture] = (short) buffer.readUnsignedShortAdd(-1901431774);
								}
							}

							boolean overrideFlag = false;
							if (0 != (overrideFlags & 16)) {
								if (guard == 126231504)
									return;
								if (buffer.readUnsignedByte(1552337370) == 1) {
									if (guard == 126231504)
										throw new IllegalStateException();
									overrideFlag = true;
								}
							}

							// Each new override takes a fresh id from
							// SceneActor.modelOverrideCounter, updated before ColorTags is built.
							long overrideId = (SceneActor.modelOverrideCounter -= 1332650977)
									* -1582882849 - 1;
							npc.setModelOverride(new ColorTags(overrideId, models, recolors, retextures, overrideFlag),
									-549252376);
						}
					}

					if (0 != (mask & 16384)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						// Same flag layout as the previous block, but the byte encodings differ,
						// and it sets the alternate override with its own counter.
						int overrideFlags = buffer.readUnsignedByteAdd(-1274166041);
						if ((overrideFlags & 1) == 1) {
							if (guard == 126231504)
								throw new IllegalStateException();
							npc.clearAlternateOverride((byte) 8);
						} else {
							int[] models = null;
							if (2 == (overrideFlags & 2)) {
								if (guard == 126231504)
									throw new IllegalStateException();
								int modelCount = buffer.readUnsignedByteSub(-618763097);
								models = new int[modelCount];

								for (int model = 0; model < models.length; ++model) {
									if (guard == 126231504)
										throw new IllegalStateException();
									int modelId = buffer.readUnsignedShort(-2080619831);
									if (modelId == 65535) {
										if (guard == 126231504)
											return;
										modelId = -1;
									}

									models[model] = modelId;
								}
							}

							short[] recolors = null;
							if (0 != (overrideFlags & 4)) {
								int length = 0;
								if (npc.definition.recolorFrom != null) {
									if (guard == 126231504)
										throw new IllegalStateException();
									length = npc.definition.recolorFrom.length;
								}

								recolors = new short[length];

								for (int color = 0; color < recolors.length; ++color)
									recolors[color] = (short) buffer.readUnsignedShortAdd(-1766972165);
							}

							short[] retextures = null;
							if ((overrideFlags & 8) == 8) {
								if (guard == 126231504)
									throw new IllegalStateException();
								int length = 0;
								if (null != npc.definition.retextureFrom) {
									if (guard == 126231504)
										throw new IllegalStateException();
									length = npc.definition.retextureFrom.length;
								}

								retextures = new short[length];

								for (int texture = 0; texture < retextures.length; ++texture) {
									if (guard == 126231504)
										return;
									retextures[texture] = (short) buffer.readUnsignedShort(-526775521);
								}
							}

							boolean overrideFlag = false;
							if (0 != (overrideFlags & 16)) {
								if (guard == 126231504)
									throw new IllegalStateException();
								overrideFlag = buffer
										.readUnsignedByteSub(-236458566) == 1;
							}

							long overrideId = (SceneActor.alternateOverrideCounter -= 1858497293)
									* 2050335803 - 1;
							npc.setAlternateOverride(new ColorTags(overrideId, models, recolors, retextures, overrideFlag),
									-740821724);
						}
					}

					if (0 != (mask & 4)) {
						if (guard == 126231504)
							return;
						// overheadTextChanged runs after the text is stored; the display cycle is
						// then set to a fixed value, not one derived from client.cycle.
						npc.overheadText = buffer.readString(-1805035504);
						((NumberUtil) npc).overheadTextChanged(-1);
						npc.overheadTextCycle = -1728959604;
					}

					if (0 != (mask & 1024)) {
						if (guard == 126231504)
							return;
						// The four signed byte offsets are relative to the NPC's first path point
						// and have pathX[0] and pathY[0] added after all reads. The two cycles are
						// offsets from the current cycle, and pathLength and holdTicks are reset.
						npc.targetTileX = buffer
								.readByteAdd(769603281) * 219466703;
						npc.targetTileY = buffer.readByteSubtract((byte) 9) * -1104436861;
						npc.moveEndX = buffer.readByteAdd(769603281)
								* 797621859;
						npc.moveEndY = buffer.readByteAdd(769603281)
								* -225899717;
						npc.moveEndCycle = (client.cycle * 271071563 + buffer
								.readUnsignedShort(-460474187)) * 2090344825;
						((NumberUtil) npc).spotAnimationChanged(-1);
						npc.exactMoveEndCycle = (client.cycle * 271071563 + buffer
								.readUnsignedShort(-1674063478)) * -1266258333;
						npc.movementDirection = buffer.readUnsignedShortAdd(-2046067639) * -709080447;
						npc.pathLength = -1505451289;
						npc.holdTicks = 0;
						npc.targetTileX += 219466703 * npc.pathX[0];
						npc.targetTileY += -1104436861 * npc.pathY[0];
						npc.moveEndX += npc.pathX[0] * 797621859;
						npc.moveEndY += -225899717 * npc.pathY[0];
					}

					if (0 != (mask & 256)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						// Mask bit 256 carries a string passed to setNameOverride.
						npc.setNameOverride(buffer.readString(-2046957347),
								382991979);
					}

					if (0 != (mask & 2)) {
						if (guard == 126231504)
							throw new IllegalStateException();
						// Mask bit 2 carries a short and an int that are read and discarded, which
						// keeps the later blocks aligned.
						buffer.readUnsignedShortAddLE(1675955708);
						buffer.readIntMiddle((byte) 34);
					}

					if (0 != (mask & 131072)) {
						if (guard == 126231504)
							return;
						// Eight slots share one mask byte: a set bit reads a little-endian int id
						// and a short, and a clear bit stores -1 for both. For example, slotMask
						// 0x05 reads slots 0 and 2 only.
						int slotMask = buffer.readUnsignedByteSub(-1631997054);
						int[] slotIds = new int[8];
						short[] slotValues = new short[8];

						for (int slot = 0; slot < 8; ++slot) {
							if ((slotMask & 1 << slot) != 0) {
								if (guard == 126231504)
									throw new IllegalStateException();
								slotIds[slot] = buffer.readIntLE(-1491610343);
								slotValues[slot] = (short) buffer.readShort((short) -32567);
							} else {
								slotIds[slot] = -1;
								slotValues[slot] = -1;
							}
						}

						npc.setSlotOverrides(slotIds, slotValues, 429368392);
					}

					if (0 != (mask & 64)) {
						if (guard == 126231504)
							return;
						// The face point is two shorts with different byte orders, then a byte
						// where 1 makes the turn instant.
						int faceX = buffer.readUnsignedShortLE((byte) 0);
						int faceY = buffer.readUnsignedShort(-874511926);
						boolean instant;
						if (buffer.readUnsignedByteSub(-312890216) == 1) {
							if (guard == 126231504)
								throw new IllegalStateException();
							instant = true;
						} else
							instant = false;
						npc.faceInstantly = instant;
						npc.faceX = -1544117589 * faceX;
						npc.faceY = faceY * 1041702195;
					}
				}

				// drop npcs that were not refreshed in this cycle
				for (index = 0; index < 605542881 * client.removedNpcCount; ++index) {
					if (guard == 126231504)
						throw new IllegalStateException();
					int npcIndex = client.removedNpcIndices[index];
					// The stamp is compared using the same product it was stored with. Any queued
					// NPC stamped this cycle is kept; the rest are reported to the listener with a
					// null definition before the slot is emptied and cachedNPCsChanged is called.
					if (actors.npcs[npcIndex].lastUpdateCycle != -1694220233 * client.cycle) {
						if (guard == 126231504)
							return;
						SceneActor npc = actors.npcs[npcIndex];
						actors.npcs[npcIndex].onDefinitionChanged((RSNPCComposition) null);
						npc.definition = null;
						actors.npcs[npcIndex] = null;
						actors.cachedNPCsChanged(npcIndex);
					}
				}

				// After all reads the buffer offset must equal the packet length; otherwise both
				// values, joined by the separator, form the exception message.
				if (-870602463 * client.packetWriter.serverPacketLength != -57914867 * buffer.offset) {
					if (guard == 126231504)
						throw new IllegalStateException();
					throw new RuntimeException(
							buffer.offset * -57914867 + GameConstants2.separator + client.packetWriter.serverPacketLength * -870602463);
				}

				// Every rebuilt list entry must point at an occupied slot; otherwise the position
				// and count are reported.
				for (index = 0; index < -959579827 * actors.npcCount; ++index) {
					if (actors.npcs[actors.npcIndices[index]] == null) {
						if (guard == 126231504)
							throw new IllegalStateException();
						throw new RuntimeException(
								index + GameConstants2.separator + actors.npcCount * -959579827);
					}
				}
			}
		} catch (RuntimeException exception) {
			// Any runtime failure above is rethrown wrapped with a tag for this method.
			throw ExceptionWrapper.wrap(exception, "ke.lv(" + ')');
		}
	}
}
