/*
 * Gathers three separate static routines. loadModel returns a TaskRunner for a packed group/file
 * id, first from LabelHolder.cache, otherwise by reading the file from one archive and checking
 * that the linked archive holds the group named by bytes 1 and 2 of that data. It then builds the
 * runner and caches it. runOpcode executes script instructions 3300 to 3332 against the shared
 * ExecutionStack.intStack, whose top is tracked in scaled form by CurvePoint.instanceCount.
 * processQueue drains ArchiveDiskActionHandler.responseQueue, handing each finished disk action to
 * its group.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClientScript implements ClientComponent {
	public static final int CACHE_SIZE = 512;

	/**
	 * Returns null when either archive lacks the data or the runner constructor throws. Null
	 * results are not cached, so the next call for the same id tries again.
	 */
	public static TaskRunner loadModel(int file, int dummy) {
		try {
			TaskRunner cached = (TaskRunner) LabelHolder.cache.get(file);
			if (null != cached) {
				// Each dummy check here throws IllegalStateException only when dummy is
				// -1152520618 or lower; otherwise the path continues as normal.
				if (dummy <= -1152520618) {
					throw new IllegalStateException();
				}
				return cached;
			} else {
				Archive archive = ShadeCache.loginState;
				Archive linkedArchive = LabelSizeLevel.labelCache;
				// The id packs the group in its upper 16 bits and the file in its lower 16, so
				// 327683 gives group 5 and file 3.
				byte[] data = archive.getFile(file >> 16 & 65535, file & 65535, -1870683326);
				boolean available;
				if (null == data) {
					if (dummy <= -1152520618) {
						throw new IllegalStateException();
					}
					available = false;
				} else {
					// Bytes 1 and 2 form a big-endian group id in the linked archive, read as file
					// 0; for example 0x01 and 0x2C give 300. Only the presence of that group is
					// checked. Data shorter than three bytes throws, and the outer catch wraps the
					// exception.
					available = null != linkedArchive.getFile((data[1] & 255) << 8 | data[2] & 255, 0, -826794440);
				}

				boolean ready = available;
				TaskRunner result;
				if (!ready) {
					if (dummy <= -1152520618) {
						throw new IllegalStateException();
					}
					result = null;
				} else {
					// The pool is created lazily, on the first load that gets this far. It has no
					// core threads, a maximum and a queue capacity derived from the processor
					// count, and threads from AnimLoadThreadFactory.
					if (TaskRunner.executor == null) {
						if (dummy <= -1152520618) {
							throw new IllegalStateException();
						}
						TaskRunner.threadCount = -968217151 * Runtime.getRuntime().availableProcessors();
						TaskRunner.executor = new ThreadPoolExecutor(0, TaskRunner.threadCount * -1471749567, 0L,
								TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + TaskRunner.threadCount * -1146068636),
								new AnimLoadThreadFactory());
					}

					TaskRunner runner;
					try {
						runner = new TaskRunner(archive, linkedArchive, file, false);
					} catch (Exception e) {
						runner = null;
					}

					result = runner;
				}

				TaskRunner loaded = result;
				if (null != loaded) {
					if (dummy <= -1152520618) {
						throw new IllegalStateException();
					}
					// The cache key is the same packed id looked up at the top, so a later call
					// returns this runner directly.
					LabelHolder.cache.put(loaded, file);
				}

				return loaded;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fp.al(" + ')');
		}
	}

	// returns 1 when the opcode was handled here, 2 otherwise
	static int runOpcode(int opcode, ScriptArgs args, boolean dummy, int guard) {
		try {
			// CurvePoint.instanceCount is kept scaled. Adding 603613831 pushes one slot, and
			// multiplying by -408274121 gives the index, so (count += 603613831) * -408274121 - 1
			// addresses the new top. Guarded handlers throw IllegalStateException when guard is
			// 1493718317 or more; opcodes 3305, 3308, 3309, 3310, 3321, 3324 and 3332 have no such
			// check.
			if (opcode == 3300) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.cycle
						* 271071563;
				return 1;
			} else if (opcode == 3301) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				// Subtracting 1207227662, which is twice the one-slot step, pops two arguments.
				// The first argument pushed is at the new index and the second just above it, and
				// the result is pushed back into the first slot.
				CurvePoint.instanceCount -= 1207227662;
				int rawX = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
				int rawY = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = MiscUtils2
						.getDefinitionValue(rawX, rawY, (byte) -2);
				return 1;
			} else if (3302 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				int plane = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
				int rawX = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = LeftArrowSprite
						.getCount(plane, rawX, -458350569);
				return 1;
			} else if (opcode == 3303) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				int rawX = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
				int rawY = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = PointCodec
						.sumByKey(rawX, rawY, -1609232635);
				return 1;
			} else if (opcode == 3304) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				// Popping one step reads the old top, and the push then writes the result into
				// that same slot, so the stack depth is unchanged.
				int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = InvDefinition
						.getDefinition(id).count * 142521319;
				return 1;
			} else if (opcode == 3305) {
				// The popped value indexes client.currentStats directly. An out-of-range value
				// throws ArrayIndexOutOfBoundsException, which the catch wraps; 3306, 3307 and
				// 3332 behave the same for their arrays.
				int state = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121
						- 1] = client.currentStats[state];
				return 1;
			} else if (3306 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				int flag = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121
						- 1] = client.baseStats[flag];
				return 1;
			} else if (3307 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				int flag = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121
						- 1] = client.statExperience[flag];
				return 1;
			} else if (3308 == opcode) {
				int x = -1735177445 * SceneHolder.scene.plane;
				// The local position is shifted right by 7 and added to the scene base; for
				// example, a product of 6400 adds 50 to baseX.
				int y = 998139683 * SceneHolder.scene.baseX
						+ (1263197461 * SoundCache.sharedBuffer.x >> 7);
				int z = -1484949025 * SceneHolder.scene.baseY
						+ (-1883460543 * SoundCache.sharedBuffer.y >> 7);
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Coord.pack(x,
						y, z, 2034244620);
				return 1;
			} else if (3309 == opcode) {
				int point = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Coord
						.unpackRegionX(point, (byte) 64);
				return 1;
			} else if (3310 == opcode) {
				int point = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Coord
						.unpackLevelAlt(point, -1910742205);
				return 1;
			} else if (3311 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				int point = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Coord
						.unpackYCoord(point, 1941190192);
				return 1;
			} else if (3312 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.isMembers
						? 1
						: 0;
				return 1;
			} else if (opcode == 3313) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				// This matches 3301 except that 32768 is added to the first argument, so 5 becomes
				// 32773. Opcodes 3314 and 3315 make the same change to 3302 and 3303.
				int rawX = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121] + 32768;
				int rawY = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = MiscUtils2
						.getDefinitionValue(rawX, rawY, (byte) 21);
				return 1;
			} else if (3314 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				int plane = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121] + 32768;
				int rawX = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = LeftArrowSprite
						.getCount(plane, rawX, -1790849560);
				return 1;
			} else if (opcode == 3315) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				int rawX = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121] + 32768;
				int rawY = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = PointCodec
						.sumByKey(rawX, rawY, -1609232635);
				return 1;
			} else if (opcode == 3316) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				// Levels below 2 are reported as 0, so scripts see either 0 or a value of at least
				// 2.
				if (-1441000797 * client.staffLevel >= 2) {
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1441000797
							* client.staffLevel;
				} else {
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
				}

				return 1;
			} else if (3317 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -792048985
						* client.rebootTimer;
				return 1;
			} else if (3318 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1545207573
						* client.worldId;
				return 1;
			} else if (opcode == 3321) {
				// Integer division truncates: a product of 7550 pushes 75, while 3331 pushes the
				// same product, 7550, undivided.
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.runEnergy
						* 964069107 / 100;
				return 1;
			} else if (3322 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1047853455
						* client.weight;
				return 1;
			} else if (3323 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121
						- 1] = client.playerModerator ? 1 : 0;
				return 1;
			} else if (opcode == 3324) {
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.clientFlags
						* -420267913;
				return 1;
			} else if (3325 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				// Subtracting -1880511972 equals subtracting four steps of 603613831 once wrapped
				// to 32 bits, so this pops four slots. The arguments are read in push order, and
				// one result replaces the first.
				CurvePoint.instanceCount -= -1880511972;
				int dx = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
				int dy = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
				int z = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
				int originDy = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 3];
				// dx is added to the packed result rather than passed into pack; the other three
				// arguments go to pack in the order z, dy, originDy.
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = dx
						+ Coord.pack(z, dy, originDy, 1417273235);
				return 1;
			} else if (opcode == 3326) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1099081089
						* client.clientMode;
				return 1;
			} else if (3327 == opcode) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1934712737
						* client.clientType;
				return 1;
			} else if (opcode == 3331) {
				if (guard >= 1493718317) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = client.runEnergy
						* 964069107;
				return 1;
			} else if (opcode == 3332) {
				int slot = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121
						- 1] = client.statBoosts[slot];
				return 1;
			} else {
				// Opcodes not handled above leave the stack untouched.
				return 2;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fp.bt(" + ')');
		}
	}

	/**
	 * Loops until removeFirst yields null, delivering queued actions in queue order.
	 */
	public static void processQueue(int i) {
		try {
			while (true) {
				ArchiveDiskAction activeMethod;
				// Only the removal holds the lock; receiveData runs after the lock is released, so
				// the lock is not held during delivery.
				synchronized (ArchiveDiskActionHandler.lock) {
					activeMethod = (ArchiveDiskAction) ArchiveDiskActionHandler.responseQueue.removeFirst();
				}
				if (activeMethod == null) {
					// On an empty queue, an i of 1210605724 or more throws IllegalStateException
					// instead of taking the normal exit.
					if (i >= 1210605724) {
						throw new IllegalStateException();
					}
					break;
				}
				// The cast narrows the long key to int, keeping its low 32 bits.
				activeMethod.group.receiveData(activeMethod.archiveDisk, (int) activeMethod.key, activeMethod.data, false,
						(short) 27798);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fp.ag(" + ')');
		}
	}
}
