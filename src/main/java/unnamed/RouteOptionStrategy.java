/*
 * Provides a route strategy whose move checks depend only on two stored route fields, plus two
 * static helpers used elsewhere in the client. The move checks compare the flags and y arguments
 * against routeFlags and routeY; x and the collision map are never read. loadDefinition returns a
 * ParamDefinition from a shared cache and fills a cache miss from archive 11. executeOptionOp runs
 * script opcodes that queue sounds, apply track lists and set, read, test or bound device and game
 * options. It shares ExecutionStack.intStack with other script code, using
 * CurvePoint.instanceCount as the stack counter: arguments are popped by lowering the counter and
 * results pushed by raising it.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSApproximateRouteStrategy;

/**
 * All four movement tests use the same rule, so whether a step is accepted never depends on
 * terrain or on the x coordinate.
 */
public class RouteOptionStrategy extends RouteStrategyBase implements RSApproximateRouteStrategy
{
	static final int ROUTE_LIMIT_A = 22;

	static final int ROUTE_LIMIT_B = 32;

	static int[][] routeTable;

	static CacheArchive routeCache;

	public static final int ROUTE_FLAG_A = 16;

	public static final int ROUTE_FLAG_B = 13;

	RouteOptionStrategy()
	{
	}

	@Override
	protected boolean tryMoveWithCost(int x, int flags, int y, CollisionMap collisionMap, int cost)
	{
		try {
			// The flags argument is compared against routeFlags and y against routeY. Both must match
			// for a true result.
			if (-1910215425 * this.routeFlags == flags) {
				if (cost == 1444935192) {
					throw new IllegalStateException();
				}

				// routeY is compared only after flags has matched, so a flags mismatch returns
				// false without looking at y.
				if (this.routeY * -2088073837 == y) {
					if (cost == 1444935192) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cq.aq(" + ')');
		}
	}

	/**
	 * Same test as tryMoveWithCost, minus the cost argument: true only when flags equals the
	 * scaled routeFlags and y equals the scaled routeY.
	 */
	@Override
	protected boolean tryMoveStraight(int x, int flags, int y, CollisionMap collisionMap)
	{
		return -1910215425 * this.routeFlags == flags && this.routeY * -2088073837 == y;
	}

	@Override
	protected boolean tryMoveDiagonal(int x, int flags, int y, CollisionMap collisionMap)
	{
		return -1910215425 * this.routeFlags == flags && this.routeY * -2088073837 == y;
	}

	@Override
	protected boolean tryMoveBlocked(int x, int flags, int y, CollisionMap collisionMap)
	{
		return -1910215425 * this.routeFlags == flags && this.routeY * -2088073837 == y;
	}

	/**
	 * Returns the param definition for fontId, using ParamDefinition.cache before fetching from archive 11.
	 */
	public static ParamDefinition loadDefinition(int fontId, int guard) {
		try {
			ParamDefinition font = (ParamDefinition) ParamDefinition.cache.get(fontId);
			if (font != null) {
				if (guard == 164036445) {
					throw new IllegalStateException();
				}

				return font;
			} else {
				// On a cache miss the raw bytes are fetched from archive 11 under the same id that
				// keys the cache.
				byte[] data = HandlerHolder.handler.getFile(11, fontId, -2090494950);
				font = new ParamDefinition();
				// With no file the definition stays unloaded but is still finished and cached, so
				// later calls for this id return that default object instead of fetching again.
				if (null != data) {
					if (guard == 164036445) {
						throw new IllegalStateException();
					}

					font.load(new PacketBuffer(data), 2019058669);
				}

				font.finish(1778069322);
				// Caching only after finish means any caller, including a later cache hit, gets a
				// finished definition.
				ParamDefinition.cache.put(font, fontId);
				return font;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cq.ad(" + ')');
		}
	}

	// Handles the client option script opcodes; returns 2 for an opcode it does not know.
	static int executeOptionOp(int opcode, ScriptArgs args, boolean flag, byte guard) {
		try {
			// Each branch lowers CurvePoint.instanceCount, which times a fixed multiplier gives
			// the stack index, then reads upward from the new top. To push a result, it raises the
			// counter and writes one slot below the new top.
			if (opcode == 3200) {
				CurvePoint.instanceCount -= 1810841493;
				// The three values read from the stack are passed in stack order to
				// SoundCache.queueSoundEffect.
				SoundCache.queueSoundEffect(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2], 1586883341);
				return 1;
			}
			if (opcode == 3201) {
				CurvePoint.instanceCount-=(-1276898141);
				int id = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
				int loop = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
				int trackFrom = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
				int trackStart = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 3];
				int trackEnd = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 4];
				// The single id is wrapped in a list so this opcode can share ColorTable.applyList
				// with 3221, which passes two ids.
				ArrayList<Integer> track = new ArrayList<>();
				track.add(id);
				ColorTable.applyList(track, loop, trackFrom, trackStart, trackEnd, -2030606940);

				return 1;
			}

			if (3202 == opcode) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				CurvePoint.instanceCount -= 1207227662;
				// Two values are read and passed in stack order to sendChatEntry.
				LoginFireAnimation.sendChatEntry(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1], 2099942285);
				return 1;
			}

			// every remaining opcode except 3212 is rejected here when the guard byte is too small
			if (3212 != opcode && guard <= 4) {
				throw new IllegalStateException();
			}

			// set a device or game option
			if (3212 == opcode || 3213 == opcode || 3209 == opcode || 3181 == opcode || 3203 == opcode || 3205 == opcode || 3207 == opcode) {
				ScriptCode device = ScriptCode.NONE;
				Priority game = Priority.NONE;
				// The value is popped before any option id, so a script pushes the option id first
				// and the value last. Opcodes 3181, 3203, 3205 and 3207 pop only the value because
				// their option is fixed.
				int value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				if (opcode == 3212) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					// 3212 searches only the device options, and an id that is not found is an
					// error.
					device = (ScriptCode) ShapeType.findByValue(ScriptCode.values(), option, 507734117);
					if (device == null) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						throw new RuntimeException(String.format("Unrecognized device option %d", new Object[] { Integer.valueOf(option) }));
					}
				}

				if (3213 == opcode) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					game = (Priority) ShapeType.findByValue(Priority.values(), option, -840674171);
					if (game == null) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						throw new RuntimeException(String.format("Unrecognized game option %d", new Object[] { Integer.valueOf(option) }));
					}
				}

				if (3209 == opcode) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					// 3209 accepts either kind of id: the device table is tried first and the game
					// table only when that fails, so an id present in both resolves as a device
					// option.
					int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					device = (ScriptCode) ShapeType.findByValue(ScriptCode.values(), option, -1896346884);
					if (device == null) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						game = (Priority) ShapeType.findByValue(Priority.values(), option, 475231969);
						if (game == null) {
							if (guard <= 4) {
								throw new IllegalStateException();
							}

							throw new RuntimeException(String.format("Unrecognized client option %d", new Object[] { Integer.valueOf(option) }));
						}
					}
				} else if (3181 == opcode) {
					device = ScriptCode.FIVE;
				} else if (3203 == opcode) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					game = Priority.MEDIUM;
				} else if (3205 == opcode) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					game = Priority.HIGH;
				} else if (3207 == opcode) {
					game = Priority.CRITICAL;
				}

				// game stays NONE unless a game option was chosen, so this test picks which of the
				// two switches applies the value.
				if (game == Priority.NONE) {
					switch (device.code * 1580717867) {
					case 1:
						Bounds.volumeControl.setEnabled(value == 1, 1792252224);
						break;
					case 2:
						Bounds.volumeControl.setMuted(value == 1, (byte) 24);
						break;
					case 3:
						Bounds.volumeControl.setFpsEnabled(value == 1, -1501958614);
						break;
					case 4:
						// Negative draw distances are clamped to zero. There is no upper clamp,
						// which matches the range opcode reporting Integer.MAX_VALUE as the
						// maximum.
						if (value < 0) {
							if (guard <= 4) {
								throw new IllegalStateException();
							}

							value = 0;
						}

						Bounds.volumeControl.setDrawDistance(value, 1510132892);
						break;
					case 5:
						DeviceSettings.setLevel(value, -1423674669);
						break;
					default:
						throw new RuntimeException(String.format("Unkown device option: %s.", new Object[] { device.toString() }));
					}
				} else {
					switch (1435071827 * game.level) {
					case 1:
						Bounds.volumeControl.setOn(value == 1, 1002772130);
						break;
					case 2:
						// The value is clamped to 0..100 and scaled to 0..255 with rounding. For
						// example, 50 gives 12750/100 = 127.5, rounded to 128; 150 clamps to 100
						// and gives 255; -5 gives 0.
						ScriptArgs.setVolume(Math.round((float) (Math.min(Math.max(value, 0), 100) * 255) / 100.0F), (byte) -121);
						break;
					case 3:
						// Same clamp, scaled to 0..127: 50 gives 6350/100 = 63.5, rounded to 64.
						Bounds.setVolume(Math.round((float) (Math.min(Math.max(value, 0), 100) * 127) / 100.0F), (byte) 0);
						break;
					case 4:
						FlagCodec.setVolumeLevel(Math.round((float) (127 * Math.min(Math.max(value, 0), 100)) / 100.0F), 996517578);
						break;
					default:
						throw new RuntimeException(String.format("Unkown game option: %s.", new Object[] { game.toString() }));
					}
				}

				return 1;
			}

			// read a device or game option
			if (opcode == 3214 || 3215 == opcode || opcode == 3210 || opcode == 3182 || opcode == 3204 || opcode == 3206 || 3208 == opcode) {
				ScriptCode device = ScriptCode.NONE;
				Priority game = Priority.NONE;
				int integerReturn = 0;
				if (opcode == 3214) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					// Unlike 3212, this lookup failure throws whatever the guard value is.
					device = (ScriptCode) ShapeType.findByValue(ScriptCode.values(), option, -1199196811);
					if (device == null) {
						throw new RuntimeException(String.format("Unrecognized device option %d", new Object[] { Integer.valueOf(option) }));
					}
				}

				if (opcode == 3215) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					game = (Priority) ShapeType.findByValue(Priority.values(), option, -1850210554);
					if (game == null) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						throw new RuntimeException(String.format("Unrecognized game option %d", new Object[] { Integer.valueOf(option) }));
					}
				}

				if (opcode == 3210) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
					device = (ScriptCode) ShapeType.findByValue(ScriptCode.values(), option, -530538883);
					if (device == null) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						// As in 3209, the device table wins and the game table is consulted only
						// when the id is not a device option.
						game = (Priority) ShapeType.findByValue(Priority.values(), option, -1331353049);
						if (game == null) {
							if (guard <= 4) {
								throw new IllegalStateException();
							}

							throw new RuntimeException(String.format("Unrecognized client option %d", new Object[] { Integer.valueOf(option) }));
						}
					}
				} else if (opcode == 3182) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					device = ScriptCode.FIVE;
				} else if (opcode == 3204) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					game = Priority.MEDIUM;
				} else if (opcode == 3206) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					game = Priority.HIGH;
				} else if (opcode == 3208) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					game = Priority.CRITICAL;
				}

				if (Priority.NONE == game) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					switch (device.code * 1580717867) {
					case 1:
						integerReturn = Bounds.volumeControl.isEnabled(1181976244) ? 1 : 0;
						break;
					case 2:
						integerReturn = Bounds.volumeControl.isMuted((byte) -91) ? 1 : 0;
						break;
					case 3:
						integerReturn = Bounds.volumeControl.isActive(-1285799567) ? 1 : 0;
						break;
					case 4:
						integerReturn = Bounds.volumeControl.getDrawDistance((short) 14927);
						break;
					case 5:
						// The getter for device option 5 reads WorldMapArea.randomOffset, while
						// the setter writes through DeviceSettings.setLevel.
						integerReturn = WorldMapArea.randomOffset(-2034078464);
						break;
					default:
						throw new RuntimeException(String.format("Unkown device option: %s.", new Object[] { device.toString() }));
					}
				} else {
					switch (1435071827 * game.level) {
					case 1:
						integerReturn = Bounds.volumeControl.isOn((short) 25395) ? 1 : 0;
						break;
					case 2:
						// Reverses the 0..255 scaling. A stored 128 gives 12800/255 ≈ 50.2,
						// rounded to 50, so a value set as 50 reads back as 50.
						integerReturn = Math.round((float) (Bounds.volumeControl.getSetting((short) -19070) * 100) / 255.0F);
						break;
					case 3:
						// Reverses the 0..127 scaling. A stored 64 gives 6400/127 ≈ 50.4, rounded
						// to 50.
						integerReturn = Math.round((float) (100 * Bounds.volumeControl.getVolume(1671713491)) / 127.0F);
						break;
					case 4:
						integerReturn = Math.round((float) (Bounds.volumeControl.getLevel(-1903839385) * 100) / 127.0F);
						break;
					default:
						throw new RuntimeException(String.format("Unkown game option: %s.", new Object[] { game.toString() }));
					}
				}

				// Exactly one result is pushed, and only after a switch case has assigned it;
				// unknown options throw first.
				ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831) * -408274121 - 1] = integerReturn;
				return 1;
			}

			// 3211 counts as handled but neither pops nor pushes anything.
			if (opcode == 3211) {
				return 1;
			}

			if (3216 == opcode) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				boolean supported = false;
				ScriptCode device = (ScriptCode) ShapeType.findByValue(ScriptCode.values(), option, -728956561);
				if (null != device) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					// An id counts as supported only if it names a device option other than NONE.
					// An unknown id pushes 0 instead of throwing, unlike the set and get opcodes.
					supported = device != ScriptCode.NONE;
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831) * -408274121 - 1] = supported ? 1 : 0;
				return 1;
			}

			if (opcode == 3218) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				boolean supported = false;
				Priority game = (Priority) ShapeType.findByValue(Priority.values(), option, -716252146);
				if (null != game) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					// Same test against the game options: found and not Priority.NONE pushes 1,
					// anything else pushes 0.
					supported = Priority.NONE != game;
				}

				ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831) * -408274121 - 1] = supported ? 1 : 0;
				return 1;
			}

			// Only 3217 and 3219 reach the range code below. 3220 to 3222 return inside this
			// block, and any other opcode returns 2.
			if (opcode != 3217) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				if (3219 != opcode) {
					if (opcode == 3220) {
						CurvePoint.instanceCount -= 1207227662;
						// Two values are read and passed in stack order to Priority2.resetQueues.
						Priority2.resetQueues(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1], 247068368);
						return 1;
					}

					if (opcode == 3221) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						CurvePoint.instanceCount -= -673284310;
						// Six slots are read: the two ids that go into the list, then the loop
						// value and the three track values in the same order 3201 uses.
						int firstId = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
						int secondId = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
						int loop = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
						int trackFrom = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 3];
						int trackStart = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 4];
						int trackEnd = ExecutionStack.intStack[5 + CurvePoint.instanceCount * -408274121];
						ArrayList track = new ArrayList();
						track.add(firstId);
						track.add(secondId);
						ColorTable.applyList(track, loop, trackFrom, trackStart, trackEnd, -2043587534);
						return 1;
					}

					if (opcode == 3222) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						CurvePoint.instanceCount -= -1880511972;
						// Four values are read and passed in stack order to
						// InteractionHandler.rearrangeFrames.
						InteractionHandler.rearrangeFrames(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1], ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 2], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 3], 1115336218);
						return 1;
					}

					return 2;
				}

				if (guard <= 4) {
					throw new IllegalStateException();
				}
			}

			// push the value range of a device or game option
			ScriptCode device = ScriptCode.NONE;
			Priority game = Priority.NONE;
			// Both start at -1, but every reachable case either assigns both or throws, so -1 is
			// never pushed.
			int min = -1;
			int max = -1;
			// 3217 resolves a device option and leaves game as NONE, so the device switch below
			// supplies the range.
			if (opcode == 3217) {
				int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				device = (ScriptCode) ShapeType.findByValue(ScriptCode.values(), option, -70707094);
				if (null == device) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					throw new RuntimeException(String.format("Unrecognized device option %d", new Object[] { Integer.valueOf(option) }));
				}
			}

			// 3219 resolves a game option and leaves device as NONE, so the game switch supplies
			// the range whenever the id is not Priority.NONE.
			if (opcode == 3219) {
				int option = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				game = (Priority) ShapeType.findByValue(Priority.values(), option, -2138693711);
				if (game == null) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					throw new RuntimeException(String.format("Unrecognized game option %d", new Object[] { Integer.valueOf(option) }));
				}
			}

			if (Priority.NONE == game) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				switch (device.code * 1580717867) {
				case 1:
					max = 1;
					min = 0;
					break;
				case 2:
					min = 0;
					max = 1;
					break;
				case 3:
					min = 0;
					max = 1;
					break;
				case 4:
					min = 0;
					// Draw distance has no upper bound, consistent with the setter clamping only
					// negative values.
					max = Integer.MAX_VALUE;
					break;
				case 5:
					min = 0;
					max = 100;
					break;
				default:
					throw new RuntimeException(String.format("Unkown device option: %s.", new Object[] { device.toString() }));
				}
			} else {
				switch (1435071827 * game.level) {
				case 1:
					min = 0;
					max = 1;
					break;
				case 2:
					min = 0;
					max = 100;
					break;
				case 3:
					min = 0;
					max = 100;
					break;
				case 4:
					min = 0;
					max = 100;
					break;
				default:
					throw new RuntimeException(String.format("Unkown game option: %s.", new Object[] { game.toString() }));
				}
			}

			// min is pushed first and max second, so max ends on top and a script pops it first.
			ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831) * -408274121 - 1] = min;
			ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831) * -408274121 - 1] = max;
			return 1;

		} catch (RuntimeException e) {
			// Every runtime failure, including the unrecognized-option errors, is rethrown through
			// ExceptionWrapper.wrap with a fixed tag string.
			throw ExceptionWrapper.wrap(e, "cq.ar(" + ')');
		}
	}
}
