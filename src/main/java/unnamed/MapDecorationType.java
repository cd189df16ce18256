/*
 * Defines a fixed set of 23 decoration types with ids 0 to 22, all built once in the static block.
 * Each type keeps only its id, in a scaled typeId field that callers read by multiplying with a
 * constant. Static predicates test an int against those ids, either as a single value or as an
 * inclusive range. The class also carries other static helpers: a visibility decision for a target
 * driven by bits of client.playerNameFlags, an easing of three shared camera fields toward target
 * values, and a script handler for enum lookups that pops operands from ExecutionStack and pushes
 * results back.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecorationType;

public class MapDecorationType implements Sampler, RSWorldMapDecorationType {

	public static final MapDecorationType ICON_TYPE_0;
	static final MapDecorationType ICON_TYPE_1;
	public static final MapDecorationType ICON_TYPE_2;
	public static final MapDecorationType ICON_TYPE_3;
	public static final MapDecorationType ICON_TYPE_4;
	public static final MapDecorationType ICON_TYPE_5;
	public static final MapDecorationType ICON_TYPE_6;
	public static final MapDecorationType ICON_TYPE_7;
	public static final MapDecorationType ICON_TYPE_8;
	public static final MapDecorationType ICON_TYPE_9;
	public static final MapDecorationType ICON_TYPE_10;
	public static final MapDecorationType ICON_TYPE_11;
	static final MapDecorationType ICON_TYPE_12;
	static final MapDecorationType ICON_TYPE_13;
	static final MapDecorationType ICON_TYPE_14;
	static final MapDecorationType ICON_TYPE_15;
	static final MapDecorationType ICON_TYPE_16;
	static final MapDecorationType ICON_TYPE_17;
	static final MapDecorationType ICON_TYPE_18;
	static final MapDecorationType ICON_TYPE_19;
	static final MapDecorationType ICON_TYPE_20;
	static final MapDecorationType ICON_TYPE_21;
	static final MapDecorationType ICON_TYPE_22;
	public final int typeId;

	static {
		ICON_TYPE_0 = new MapDecorationType(0, 0);
		ICON_TYPE_1 = new MapDecorationType(1, 0);
		ICON_TYPE_2 = new MapDecorationType(2, 0);
		ICON_TYPE_3 = new MapDecorationType(3, 0);
		ICON_TYPE_9 = new MapDecorationType(9, 2);
		ICON_TYPE_4 = new MapDecorationType(4, 1);
		ICON_TYPE_5 = new MapDecorationType(5, 1);
		ICON_TYPE_6 = new MapDecorationType(6, 1);
		ICON_TYPE_7 = new MapDecorationType(7, 1);
		ICON_TYPE_8 = new MapDecorationType(8, 1);
		ICON_TYPE_12 = new MapDecorationType(12, 2);
		ICON_TYPE_13 = new MapDecorationType(13, 2);
		ICON_TYPE_14 = new MapDecorationType(14, 2);
		ICON_TYPE_15 = new MapDecorationType(15, 2);
		ICON_TYPE_16 = new MapDecorationType(16, 2);
		ICON_TYPE_17 = new MapDecorationType(17, 2);
		ICON_TYPE_18 = new MapDecorationType(18, 2);
		ICON_TYPE_19 = new MapDecorationType(19, 2);
		ICON_TYPE_20 = new MapDecorationType(20, 2);
		ICON_TYPE_21 = new MapDecorationType(21, 2);
		ICON_TYPE_10 = new MapDecorationType(10, 2);
		ICON_TYPE_11 = new MapDecorationType(11, 2);
		ICON_TYPE_22 = new MapDecorationType(22, 3);
	}

	/**
	 * Only the id reaches a field, and it is stored multiplied by a constant rather than as given.
	 * The group argument is accepted but never stored.
	 */
	MapDecorationType(int id, int group) {
		this.typeId = id * -1275325783;
	}

	/**
	 * Same test as isWithinBaseRange, except that ICON_TYPE_9's id is read through a different
	 * multiplier from the one sample uses.
	 */
	public static boolean isWithinBaseRangeSkewed(int value) {
		return value >= 857911705 * ICON_TYPE_0.typeId && value <= 857911705 * ICON_TYPE_3.typeId || value == 150659169 * ICON_TYPE_9.typeId;
	}

	/**
	 * True for values in the inclusive span between the ids of ICON_TYPE_0 and ICON_TYPE_3, or
	 * equal to ICON_TYPE_9's id; every id is read with the multiplier that sample uses.
	 */
	public static boolean isWithinBaseRange(int value) {
		return value >= 857911705 * ICON_TYPE_0.typeId && value <= 857911705 * ICON_TYPE_3.typeId || value == 857911705 * ICON_TYPE_9.typeId;
	}

	@Override
	public int sample(int guard) {
		try {
			return this.typeId * 857911705;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.aq(").append(')').toString());
		}
	}

	/**
	 * Compares against ICON_TYPE_22 read with a different multiplier from isLastType and
	 * isTypeTwentyTwo, which are identical to each other.
	 */
	public static boolean isTerminalType(int value) {
		return value == ICON_TYPE_22.typeId * 1521523967;
	}

	/**
	 * Reads SceneClipper.cacheEntries at index and has InputHandler.shiftIntFromLong turn that
	 * long into an int. An index outside the array raises an exception, which the catch rewraps.
	 */
	public static int getLookupValue(int index, int guard) {
		try {
			return InputHandler.shiftIntFromLong(SceneClipper.cacheEntries[index]);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.ad(").append(')').toString());
		}
	}

	/**
	 * The lower bound reads ICON_TYPE_10's id as sample does, but the upper bound uses a different
	 * multiplier on ICON_TYPE_11 from the one isWithinThirdRange uses.
	 */
	public static boolean isWithinFirstRange(int value) {
		return value >= 857911705 * ICON_TYPE_10.typeId && value <= 1778311642 * ICON_TYPE_11.typeId;
	}

	public static boolean isWithinSecondRange(int value) {
		return value >= 739753255 * ICON_TYPE_10.typeId && value <= -1733887537 * ICON_TYPE_11.typeId;
	}

	public static boolean isLastType(int value) {
		return value == ICON_TYPE_22.typeId * 857911705;
	}

	/**
	 * Inclusive span between the ids of ICON_TYPE_10 and ICON_TYPE_11, both read as sample reads
	 * them.
	 */
	public static boolean isWithinThirdRange(int value) {
		return value >= 857911705 * ICON_TYPE_10.typeId && value <= 857911705 * ICON_TYPE_11.typeId;
	}

	public static boolean isTypeTwentyTwo(int value) {
		return value == ICON_TYPE_22.typeId * 857911705;
	}

	@Override
	public int size() {
		return this.typeId * 965637863;
	}

	/**
	 * Decides whether target is visible from client.playerNameFlags. Zero flags give false. When
	 * target is SoundCache.sharedBuffer, only bit 8 decides. Otherwise the target is visible if
	 * AccessCheck grants access, or if MapRegionUtil.hasFlag and target.isTargeted both hold;
	 * failing both, a set bit 2 defers to target.isFriendly. Example: flags 2, another target, no
	 * access and no region flag returns whatever isFriendly gives. A guard at or below 590374018
	 * throws IllegalStateException on every path except the sharedBuffer case with bit 8 clear.
	 */
	static boolean shouldShowDecoration(BufferUtils target, int guard) {
		try {
			if (client.playerNameFlags * -44084715 == 0) {
				if (guard <= 590374018) {
					throw new IllegalStateException();
				}
				return false;
			} else if (target != SoundCache.sharedBuffer) {
				if (guard <= 590374018) {
					throw new IllegalStateException();
				}
				boolean visible;
				if (!AccessCheck.hasAccess(1329273571)) {
					if (guard <= 590374018) {
						throw new IllegalStateException();
					}
					if (!MapRegionUtil.hasFlag(-1088804478) || !target.isTargeted((short) -2716)) {
						visible = false;
					} else {
						if (guard <= 590374018) {
							throw new IllegalStateException();
						}
						visible = true;
					}
				} else {
					visible = true;
				}
				// Bit 2 is a fallback, checked only after both the access test and the targeted
				// test have failed.
				if (!visible) {
					if (guard <= 590374018) {
						throw new IllegalStateException();
					}
					boolean flagSet;
					if ((-44084715 * client.playerNameFlags & 2) != 0) {
						if (guard <= 590374018) {
							throw new IllegalStateException();
						}
						flagSet = true;
					} else {
						flagSet = false;
					}
					if (flagSet) {
						if (guard <= 590374018) {
							throw new IllegalStateException();
						}
						visible = target.isFriendly(519451403);
					}
				}
				return visible;
			} else {
				if ((client.playerNameFlags * -44084715 & 8) != 0) {
					if (guard <= 590374018) {
						throw new IllegalStateException();
					}
					return true;
				}
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.jk(").append(')').toString());
		}
	}

	/**
	 * Moves cameraX, cameraY and BitReader.sharedCounter each toward its target by baseSpeed plus
	 * speedFactor times the remaining distance divided by 1000. Each field is read through one
	 * multiplier and written back through another. Example, reading baseSpeed as 2 and speedFactor
	 * as 500: going from 0 toward 1000, the first step is 2 + 500*1000/1000 = 502 and the next is
	 * 2 + 500*498/1000 = 251.
	 */
	static final void smoothCameraTo(int targetX, int targetY, int targetZ, int guard) {
		try {
			if (CameraXState.cameraX * -1951368845 < targetX) {
				if (guard <= 1931953070) {
					throw new IllegalStateException();
				}
				// Integer division drops small products, so near the target the step shrinks to
				// about baseSpeed. If baseSpeed reads 0 and speedFactor times the distance is
				// under 1000, the step is 0 and the axis does not move.
				CameraXState.cameraX += -1532144709 * (-436943581 * CameraSettings.baseSpeed + ColorTags.speedFactor * -724193621 * (targetX - CameraXState.cameraX * -1951368845) / 1000);
				// Clamping to exactly the target keeps a step from passing it. It also stops the
				// decrease branch below from running in the same call, since the value is then
				// equal to the target, not greater.
				if (-1951368845 * CameraXState.cameraX > targetX) {
					CameraXState.cameraX = targetX * -1532144709;
				}
			}

			if (-1951368845 * CameraXState.cameraX > targetX) {
				if (guard <= 1931953070) {
					throw new IllegalStateException();
				}
				CameraXState.cameraX -= (ColorTags.speedFactor * -724193621 * (-1951368845 * CameraXState.cameraX - targetX) / 1000 + CameraSettings.baseSpeed * -436943581) * -1532144709;
				if (-1951368845 * CameraXState.cameraX < targetX) {
					// A low guard returns here before clamping, which leaves cameraX past targetX
					// and skips the Y and Z axes entirely.
					if (guard <= 1931953070) {
						return;
					}
					CameraXState.cameraX = -1532144709 * targetX;
				}
			}

			if (CameraYState.cameraY * 1411387951 < targetY) {
				if (guard <= 1931953070) {
					throw new IllegalStateException();
				}
				CameraYState.cameraY += (-436943581 * CameraSettings.baseSpeed + ColorTags.speedFactor * -724193621 * (targetY - CameraYState.cameraY * 1411387951) / 1000) * 443315407;
				if (CameraYState.cameraY * 1411387951 > targetY) {
					CameraYState.cameraY = 443315407 * targetY;
				}
			}

			if (1411387951 * CameraYState.cameraY > targetY) {
				CameraYState.cameraY -= ((CameraYState.cameraY * 1411387951 - targetY) * (ColorTags.speedFactor * -724193621) / 1000 + CameraSettings.baseSpeed * -436943581) * 443315407;
				if (CameraYState.cameraY * 1411387951 < targetY) {
					if (guard <= 1931953070) {
						throw new IllegalStateException();
					}
					CameraYState.cameraY = targetY * 443315407;
				}
			}

			if (1983512085 * BitReader.sharedCounter < targetZ) {
				BitReader.sharedCounter += (-436943581 * CameraSettings.baseSpeed + (targetZ - BitReader.sharedCounter * 1983512085) * (ColorTags.speedFactor * -724193621) / 1000) * -2115575491;
				if (1983512085 * BitReader.sharedCounter > targetZ) {
					if (guard <= 1931953070) {
						throw new IllegalStateException();
					}
					BitReader.sharedCounter = -2115575491 * targetZ;
				}
			}

			if (1983512085 * BitReader.sharedCounter > targetZ) {
				// Here a low guard returns before any decrease, whereas the X branch returns only
				// after stepping.
				if (guard <= 1931953070) {
					return;
				}
				BitReader.sharedCounter -= -2115575491 * (-436943581 * CameraSettings.baseSpeed + (1983512085 * BitReader.sharedCounter - targetZ) * (ColorTags.speedFactor * -724193621) / 1000);
				if (BitReader.sharedCounter * 1983512085 < targetZ) {
					if (guard <= 1931953070) {
						throw new IllegalStateException();
					}
					BitReader.sharedCounter = -2115575491 * targetZ;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.ij(").append(')').toString());
		}
	}

	// Handles the enum lookup opcodes; returns 2 when the opcode is not one of them.
	static int runEnumOp(int opcode, ScriptArgs frame, boolean flag, int guard) {
		try {
			// Opcode 3400 reads an enum id and a key from the int stack and pushes one string: the
			// value stored for the first matching key, or the enum's defaultString.
			if (opcode == 3400) {
				// A guard equal to 461416332 throws IllegalStateException in each of the three
				// opcodes before either stack is changed.
				if (guard == 461416332) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				int enumId = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
				int key = ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount];
				EnumDefinition definition = EnumDefinition.load(enumId, -935592626);
				if (definition.valueType != 's' && guard == 461416332) {
					throw new IllegalStateException();
				}
				for (int index = 0; index < definition.entryCount * 1660847733; index++) {
					if (definition.keys[index] == key) {
						if (guard == 461416332) {
							throw new IllegalStateException();
						}
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = definition.stringValues[index];
						// Setting definition to null marks a hit, so the default push below is
						// skipped. With duplicate keys, only the first match is used.
						definition = null;
						break;
					}
				}
				if (definition != null) {
					if (guard == 461416332) {
						throw new IllegalStateException();
					}
					ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = definition.defaultString;
				}
				return 1;
			}
			// Opcode 3408 reads key type, value type, enum id and key from four consecutive stack
			// slots. When both types match the definition, it pushes the matching value or the
			// default. Value type 115, the char code of 's', goes to the string stack; any other
			// type goes to the int stack.
			if (3408 == opcode) {
				if (guard == 461416332) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= -1880511972;
				int keyType = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
				int valueType = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
				int enumId = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 2];
				int key = ExecutionStack.intStack[3 + -408274121 * CurvePoint.instanceCount];
				EnumDefinition definition = EnumDefinition.load(enumId, -375052202);
				if (keyType == definition.keyType) {
					if (guard == 461416332) {
						throw new IllegalStateException();
					}
					if (definition.valueType == valueType) {
						for (int index = 0; index < definition.entryCount * 1660847733; index++) {
							if (guard == 461416332) {
								throw new IllegalStateException();
							}
							if (definition.keys[index] == key) {
								if (valueType == 115) {
									if (guard == 461416332) {
										throw new IllegalStateException();
									}
									ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = definition.stringValues[index];
								} else {
									ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = definition.intValues[index];
								}
								definition = null;
								break;
							}
						}
						if (definition != null) {
							if (115 == valueType) {
								if (guard == 461416332) {
									throw new IllegalStateException();
								}
								ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = definition.defaultString;
							} else {
								ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = definition.defaultInt * -1142953375;
							}
						}
						return 1;
					}
					if (guard == 461416332) {
						throw new IllegalStateException();
					}
				}
				// A type mismatch still pushes exactly one result of the kind valueType asks for:
				// StringDefaults.fallback for strings, 0 for ints.
				if (115 == valueType) {
					if (guard == 461416332) {
						throw new IllegalStateException();
					}
					ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = StringDefaults.fallback;
				} else {
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
				}
				return 1;
			}
			// Opcode 3411 pops an enum id and pushes that enum's getSize result in its place.
			if (3411 == opcode) {
				if (guard == 461416332) {
					throw new IllegalStateException();
				}
				EnumDefinition definition = EnumDefinition.load(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], -1863036826);
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = definition.getSize(2014550387);
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("od.bj(").append(')').toString());
		}
	}
}
