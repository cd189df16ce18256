/*
 * Downloads cache files over a socket stream. Callers queue (archive, file) requests keyed as
 * (archiveId << 16) + fileId. A periodic pump sends them as 4-byte request packets, rebuilds each
 * reply from its 8-byte header and 512-byte blocks, checks its CRC and hands it to the request's
 * CacheArchive. Urgent requests move from priorityQueue to sentQueue; others move from
 * readyList/requestIndex to waitingQueue. Each table has a counter the pump reads to keep at most
 * 200 requests of each kind in flight. A stream must be attached before pumping, and attaching
 * requeues everything already sent; the reply for key (255 << 16) + 255 is kept to refresh the
 * archives registered in groupSlots.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSJagNetThread;

/**
 * Holds the transfer state for one connection. No method here synchronizes: the queues, buffers
 * and counters are changed in place by whichever method is called.
 */
public class ResourceDownloader implements RSJagNetThread {

	/**
	 * Grows by the elapsed time on each pump step, capped at 200 per call, and is reset whenever
	 * bytes arrive. Past 30000 the pump treats the connection as dead.
	 */
	int idleTicks;
	static final int HEADER_SIZE = 4;

	/**
	 * The request whose reply is being read. Null means the next 8 bytes are a reply header.
	 */
	ActorUpdater pendingRequest;
	static CacheArchive sharedArchive;
	/** Archive 11. */
	static CacheArchive lastGroup;

	/**
	 * Position inside the current 512-byte block of reply data. Zero means the next byte is a
	 * block marker rather than file data.
	 */
	int readState;

	/**
	 * Urgent requests not yet sent, keyed by (archiveId << 16) + fileId.
	 */
	NodeHashTable2 priorityQueue;

	int priorityCount;
	/**
	 * Urgent requests already sent and awaiting a reply. A reply header is looked up here before
	 * waitingQueue.
	 */
	NodeHashTable2 sentQueue;
	int sentCount;
	/**
	 * Non-urgent requests in send order. requestIndex holds the same nodes by key, so lookups need
	 * not walk this list.
	 */
	SentinelHolder readyList;
	NodeHashTable2 requestIndex;
	int readyCount;
	/**
	 * Non-urgent requests already sent and awaiting a reply.
	 */
	NodeHashTable2 waitingQueue;
	int waitingCount;

	AbstractSocketStream stream;
	/**
	 * True when pendingRequest was found in sentQueue, false when found in waitingQueue. It
	 * decides which counter the completion adjusts and is passed on to writeGroupChecked.
	 */
	boolean pendingFromSent;

	long lastTickTime;
	/**
	 * Eight-byte scratch buffer for reply headers and the one-byte block markers.
	 */
	PacketBuffer readBuffer;
	/**
	 * Destination for the file being received, sized length + 5 or 9 + pendingRequest.headerSize.
	 * Its first five bytes are the flag and length copied from the header.
	 */
	PacketBuffer fileBuffer;

	static final int DEFAULT_FLAG = 0;
	static final int chunkLimit = 1;

	/**
	 * The finished reply for key 16711935, which is (255 << 16) + 255. Once it is set, group
	 * registrations are answered from it directly instead of queueing another request.
	 */
	PacketBuffer completeBuffer;
	/**
	 * Archives registered before completeBuffer arrived, indexed 0 to 255. Each non-null slot is
	 * refreshed when that reply completes.
	 */
	CacheArchive[] groupSlots;
	int maxLevel;
	int minLevel;
	/**
	 * When nonzero, every received byte is XORed with it before use. It is rerolled to a value
	 * from 1 to 255 after a checksum failure and sent to the server on the next attach.
	 */
	byte xorKey;
	/**
	 * Changed on each CRC mismatch and cleared, together with ioErrors, after every verified file.
	 */
	public int checksumErrors;
	public int ioErrors;
	/**
	 * One instance reused for every file; it is reset before each update.
	 */
	CRC32 crc;

	/**
	 * Queues a request unless the same key is already urgent-queued or urgent-sent. If a
	 * non-urgent request for the key is still waiting to be sent, an urgent call promotes it and
	 * any other call leaves it alone. New urgent requests go to priorityQueue; others go to the
	 * front of readyList and into requestIndex. size is stored as the checksum that the finished
	 * file's CRC is compared to, and flag as the count of trailing bytes left unfilled in
	 * fileBuffer.
	 */
	void enqueueFile(CacheArchive archive, int archiveId, int fileId, int size, byte flag, boolean urgent) {
		// Example: archive 2, file 5 gives (2 << 16) + 5 = 131077. The shift is done in int
		// arithmetic before the sum is widened to long.
		long key = (archiveId << 16) + fileId;
		if (null != (ActorUpdater) priorityQueue.findNode(key)) {
			return;
		}
		if ((ActorUpdater) sentQueue.findNode(key) != null) {
			return;
		}
		ActorUpdater request = (ActorUpdater) requestIndex.findNode(key);
		if (request != null) {
			if (urgent) {
				// unlink2 takes the node out of readyList before it is filed in priorityQueue, so
				// it is not sent on both channels.
				request.unlink2();
				priorityQueue.putNode(request, key);
				readyCount -= 1809974431;
				priorityCount -= 1805311477;
			}
			return;
		}
		// An urgent request for a file already sent on the non-urgent channel is not stopped here:
		// it is queued again as urgent.
		if (!urgent && null != (ActorUpdater) waitingQueue.findNode(key)) {
			return;
		}
		ActorUpdater request2 = new ActorUpdater();
		request2.archive = archive;
		request2.checksum = size * 1891267331;
		request2.headerSize = flag;
		if (urgent) {
			priorityQueue.putNode(request2, key);
			priorityCount -= 1805311477;
		} else {
			readyList.addFirst(request2);
			requestIndex.putNode(request2, key);
			readyCount += 1809974431;
		}

	}

	/**
	 * Runs one pump step. It adds the elapsed time, sends queued requests, then reads up to 100
	 * rounds of reply data. It returns true when nothing is queued or the step finished normally,
	 * and false when there is no stream or the stream was dropped after an I/O or checksum
	 * failure. Passing mode 1 throws IllegalStateException at the first checkpoint reached.
	 * RuntimeExceptions are rethrown through ExceptionWrapper.wrap with a context string.
	 */
	public boolean processPending(byte mode) {
		try {
			long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);
			// Measures the time since the last call. lastTickTime is written straight after, so
			// the next call measures from now.
			int i = (int) (now - lastTickTime * -831200158254530275L);
			lastTickTime = 9150805931172251957L * now;


			// The clamp keeps one long gap between calls from pushing idleTicks past the 30000
			// limit in a single step.
			if (i > 200) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				i = 200;
			}
			idleTicks += -2029472787 * i;


			// All four counters at zero means there is no work, so the step reports success even
			// without a stream.
			if (waitingCount * 538790613 == 0) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				if (0 == sentCount * -1839274781) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					if (-175499425 * readyCount == 0) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						if (priorityCount * 893442467 == 0) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}


			// Work is queued but no connection is attached, so nothing can be sent or read.
			if (null == stream) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				return false;
			}

			try {
				// No bytes have arrived for too long. The IOException is caught below, which
				// closes and drops the stream.
				if (-1469341211 * idleTicks > 30000) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					throw new IOException();
				}
				ActorUpdater request;


				PacketBuffer out;
				// Sends urgent requests while fewer than 200 are in flight. Each packet is opcode
				// 1 followed by the 24-bit key, four bytes in all.
				while (-1839274781 * sentCount < 200) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					if (priorityCount * 893442467 <= 0) {
						break;
					}
					if (mode == 1) {
						throw new IllegalStateException();
					}
					request = (ActorUpdater) priorityQueue.firstNode();
					out = new PacketBuffer(4);
					out.writeByte(1, 1727168122);
					// writeMedium keeps the low 24 bits of the hash: 8 bits of archive id and 16
					// bits of file id. This matches the one-byte archive and two-byte file fields
					// in reply headers.
					out.writeMedium((int) request.hash, 641629286);
					stream.writeBytesFlagged(out.data, 0, 4, -1963257300);
					sentQueue.putNode(request, request.hash);
					priorityCount -= -1805311477;
					sentCount += 312836299;
				}

				// Does the same for non-urgent requests with opcode 0. They are taken from the
				// head of readyList and moved to waitingQueue once written.
				while (waitingCount * 538790613 < 200) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					if (readyCount * -175499425 <= 0) {
						break;
					}
					if (mode == 1) {
						throw new IllegalStateException();
					}
					request = (ActorUpdater) readyList.first();
					out = new PacketBuffer(4);
					out.writeByte(0, -1716314231);
					out.writeMedium((int) request.hash, 1262466839);
					stream.writeBytesFlagged(out.data, 0, 4, -2080697018);

					request.unlink2();
					waitingQueue.putNode(request, request.hash);
					readyCount -= 1809974431;
					waitingCount -= 487088515;
				}

				// At most 100 read rounds per call, so one call cannot keep looping on a stream
				// that always has data.
				for (int attempt = 0; attempt < 100; attempt++) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					// A negative count is treated as an I/O failure. Zero ends this step because
					// there is nothing more to read yet.
					int available = stream.readUnsigned(1388381297);
					if (available < 0) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						throw new IOException();
					}
					if (available == 0) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						break;
					}
					// Any received data restarts the idle timer.
					idleTicks = 0;
					// wanted is 8 when a reply header is due and 1 when a block marker is due. It
					// stays 0 while inside a block of file data, which selects the else branch.
					int wanted = 0;
					if (null == pendingRequest) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						wanted = 8;
					} else if (readState * -2124691059 == 0) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						wanted = 1;
					}
					if (wanted > 0) {
						if (mode == 1) {
							throw new IllegalStateException();
						}
						// Reads only what is still missing from the header or marker, so a header
						// split across calls is finished from readBuffer.offset. Example: 3 bytes
						// held and 10 available gives chunk = 5.
						int chunk = wanted - readBuffer.offset * -57914867;
						if (chunk > available) {
							chunk = available;
						}
						stream.readBytesFlagged(readBuffer.data, readBuffer.offset * -57914867, chunk, (byte) 11);
						// The XOR covers only the bytes just read, starting at the old offset.
						// That is why offset is advanced after the loop, not before.
						if (0 != xorKey) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							for (int k = 0; k < chunk; k++) {
								readBuffer.data[-57914867 * readBuffer.offset + k] ^= xorKey;
							}
						}
						readBuffer.offset += chunk * 1422529733;
						// The header or marker is still incomplete, so this step waits for more
						// data.
						if (readBuffer.offset * -57914867 < wanted) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							break;
						}
						if (pendingRequest == null) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							readBuffer.offset = 0;
							// Header layout: archive byte, file short, flag byte, length int, 8
							// bytes in all.
							int major = readBuffer.readUnsignedByte(-973597665);
							int minor = readBuffer.readUnsignedShort(-1468509480);
							int flag = readBuffer.readUnsignedByte(-251979801);
							int length = readBuffer.readInt(-1967874295);
							long key = minor + (major << 16);
							// Urgent replies are matched first. A key found in neither sent table
							// throws IOException, which drops the connection.
							request = (ActorUpdater) sentQueue.findNode(key);
							pendingFromSent = true;
							if (null == request) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								request = (ActorUpdater) waitingQueue.findNode(key);
								pendingFromSent = false;
							}
							if (null == request) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								throw new IOException();
							}
							int headerLen;
							// Flag 0 puts 5 bytes ahead of the payload in fileBuffer; any other
							// flag puts 9.
							if (flag == 0) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								headerLen = 5;
							} else {
								headerLen = 9;
							}

							int extra = headerLen;
							// Rejects negative lengths and totals that would overflow an int array
							// size. The sum is done in long for that reason. Example: length
							// 0x7FFFFFF8 plus 9 exceeds Integer.MAX_VALUE and fails.
							if (length < 0 || (long) length + extra + request.headerSize > Integer.MAX_VALUE) {
								throw new IOException();
							}
							pendingRequest = request;
							// The flag byte and length int are written to the front of fileBuffer,
							// so the stored file begins with those 5 bytes from the header.
							fileBuffer = new PacketBuffer(length + extra + pendingRequest.headerSize);
							fileBuffer.writeByte(flag, -394554790);
							fileBuffer.writeInt(length, 866624808);
							// A nonzero readState sends the next round to the file-data branch
							// instead of a marker read.
							readState = 1580010024;
							readBuffer.offset = 0;
						} else if (0 == readState * -2124691059) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							// Each later 512-byte block is preceded by a 0xFF marker, which reads
							// as -1 in a signed byte. On a match the block count restarts. Any
							// other byte clears pendingRequest.
							if (-1 == readBuffer.data[0]) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								readState = 1271243077;
								readBuffer.offset = 0;
							} else {
								pendingRequest = null;
							}
						}
					} else {
						// remaining is the fillable length. The last headerSize bytes are never
						// filled by the stream and are left out of the CRC.
						int remaining = fileBuffer.data.length - pendingRequest.headerSize;
						// n is the smallest of three values: what is left of this 512-byte block,
						// what is left of the file, and what is available. Example: block position
						// 500, 100 bytes left in the file, 30 available gives n = 12, which ends
						// the block.
						int n = 512 - -2124691059 * readState;
						if (n > remaining - -57914867 * fileBuffer.offset) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							n = remaining - fileBuffer.offset * -57914867;
						}
						if (n > available) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							n = available;
						}
						stream.readBytesFlagged(fileBuffer.data, fileBuffer.offset * -57914867, n, (byte) -95);
						if (xorKey != 0) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							for (int m = 0; m < n; m++) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								fileBuffer.data[-57914867 * fileBuffer.offset + m] ^= xorKey;
							}
						}

						fileBuffer.offset += 1422529733 * n;
						readState += 1271243077 * n;
						// The file is complete once the fill offset equals remaining.
						if (remaining == fileBuffer.offset * -57914867) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							// This is the reply for archive 255, file 255. It is kept as
							// completeBuffer without a CRC check, and every parked group slot is
							// refreshed from it.
							if (16711935L == pendingRequest.hash) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								completeBuffer = fileBuffer;
								for (int m = 0; m < 256; m++) {
									if (mode == 1) {
										throw new IllegalStateException();
									}
									CacheArchive group = groupSlots[m];
									if (group != null) {
										if (mode == 1) {
											throw new IllegalStateException();
										}
										writeGroup(group, m, 1266819270);
									}
								}
							} else {
								// Compares the CRC of the filled bytes with the checksum stored
								// when the request was queued.
								crc.reset();
								crc.update(fileBuffer.data, 0, remaining);
								if ((int) crc.getValue() != -2065166421 * pendingRequest.checksum) {
									// On a mismatch the stream is closed and dropped, and a new
									// XOR key is picked: Math.random() * 255 + 1 lies in [1, 256),
									// and the int cast truncates it to 1 through 255. The request
									// stays in its sent table, so the next attach requeues it.
									try {
										stream.closeStream((short) -10311);
									} catch (Exception e) {
									}
									checksumErrors -= 1649687123;
									stream = null;
									xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
									return false;
								}
								// A verified file clears both error counters.
								checksumErrors = 0;
								ioErrors = 0;
								CacheArchive target = pendingRequest.archive;
								int groupId = (int) (pendingRequest.hash & 0xffffL);
								byte[] data = fileBuffer.data;
								boolean urgent;
								// The urgent argument is true when the key's archive byte is 255,
								// tested by masking with 0xff0000.
								if (16711680L == (pendingRequest.hash & 0xff0000L)) {
									if (mode == 1) {
										throw new IllegalStateException();
									}
									urgent = true;
								} else {
									urgent = false;
								}
								target.writeGroupChecked(groupId, data, urgent, pendingFromSent, -1903422880);
							}
							// removeFromList takes the finished request out of its sent table, and
							// the counter for that table is adjusted to match.
							pendingRequest.removeFromList();
							if (pendingFromSent) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								sentCount -= 312836299;
							} else {
								waitingCount -= -487088515;
							}

							// Clearing these three fields makes the next round read a fresh 8-byte
							// header.
							readState = 0;
							pendingRequest = null;
							fileBuffer = null;
						} else {
							// A block still short of 512 bytes means the available data ran out,
							// so the step ends. A full block resets readState, so a marker byte is
							// expected next.
							if (512 != readState * -2124691059) {
								return true;
							}
							readState = 0;
						}
					}

				}

				return true;
			} catch (IOException e) {
				try {
					stream.closeStream((short) -18144);
				} catch (Exception e1) {
				}
				ioErrors -= 205973601;
				stream = null;
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.aq(").append(')').toString());
		}
	}

	/**
	 * Sends a 4-byte packet: opcode 2 when urgent and 3 otherwise, followed by a zero 24-bit
	 * value. With no stream it returns quietly, unless mode is 14 or less, which throws
	 * IllegalStateException. A write failure closes and drops the stream.
	 */
	public void sendPriorityFlag(boolean urgent, byte mode) {
		try {
			if (null == stream) {
				if (mode <= 14) {
					throw new IllegalStateException();
				}
				return;
			}

			try {
				PacketBuffer out = new PacketBuffer(4);
				out.writeByte(urgent ? 2 : 3, 84720647);
				out.writeMedium(0, 1631056635);
				stream.writeBytesFlagged(out.data, 0, 4, -1715407800);
			} catch (IOException e) {
				try {
					stream.closeStream((short) 23296);
				} catch (Exception e1) {
				}
				ioErrors -= 205973601;
				stream = null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ad(").append(')').toString());
		}
	}

	/**
	 * Closes any old stream and installs the new one, sends the urgent flag and throws away any
	 * partly read reply. Every sent urgent request goes back to priorityQueue and every sent
	 * non-urgent one back to readyList, so all are requested again. A nonzero xorKey is then sent
	 * with opcode 4, and the idle timer and tick time restart. mode 0 throws IllegalStateException
	 * once both sent tables are empty.
	 */
	public void attachStream(AbstractSocketStream stream, boolean urgent, byte mode) {
		try {
			if (this.stream != null) {
				try {
					this.stream.closeStream((short) 6920);
				} catch (Exception e) {
				}
				this.stream = null;
			}
			this.stream = stream;
			sendPriorityFlag(urgent, (byte) 96);
			// Bytes of a reply cut off on the old connection cannot continue on the new one, so
			// the header, file buffer and block state all restart.
			readBuffer.offset = 0;
			pendingRequest = null;
			fileBuffer = null;
			readState = 0;
			// Loops until sentQueue.firstNode and then waitingQueue.firstNode return null,
			// refiling one node per pass.
			while (true) {
				ActorUpdater request = (ActorUpdater) sentQueue.firstNode();
				if (null == request) {
					while (true) {
						ActorUpdater request2 = (ActorUpdater) waitingQueue.firstNode();
						if (null == request2) {
							if (mode == 0) {
								throw new IllegalStateException();
							}
							// The packet is opcode 4, the key byte, then a zero short: four bytes
							// in all.
							if (xorKey != 0) {
								if (mode == 0) {
									throw new IllegalStateException();
								}
								try {
									PacketBuffer out = new PacketBuffer(4);
									out.writeByte(4, 1564561785);
									out.writeByte(xorKey, 454977989);
									out.writeShort(0, 177297504);
									this.stream.writeBytesFlagged(out.data, 0, 4, -1956929228);
								} catch (IOException e) {
									try {
										this.stream.closeStream((short) -11752);
									} catch (Exception e1) {
									}
									ioErrors -= 205973601;
									this.stream = null;
								}
							}
							idleTicks = 0;
							// Restarting the timestamp keeps the time spent reconnecting out of
							// the next pump's elapsed time.
							lastTickTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 9150805931172251957L;
							return;
						}
						// Waiting requests go back into readyList and requestIndex, where a new
						// non-urgent request would be.
						readyList.moveToFront(request2);
						requestIndex.putNode(request2, request2.hash);
						readyCount += 1809974431;
						waitingCount -= -487088515;
					}
				}
				// Sent urgent requests are put back in priorityQueue so the next pump sends them
				// again.
				priorityQueue.putNode(request, request.hash);
				priorityCount -= 1805311477;
				sentCount -= 312836299;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ag(").append(')').toString());
		}
	}

	/**
	 * Registers a group at slot index, which must be 0 to 255 for groupSlots. A preloaded group
	 * without prefetch needs an index above every non-preloaded index registered so far, and
	 * lowers minLevel. Any other group needs an index below every such preloaded index, and raises
	 * maxLevel. Breaking the order throws RuntimeException. check values of 2040913452 or more
	 * return early or throw IllegalStateException.
	 */
	void storeRequest(CacheArchive group, int index, int check) {
		try {
			l1:
			{
				if (group.preloaded) {
					if (check >= 2040913452) {
						return;
					}
					if (!group.prefetch) {
						if (index <= 1848769151 * maxLevel) {
							if (check >= 2040913452) {
								throw new IllegalStateException();
							}
							throw new RuntimeException("");
						}
						if (index < 1957149133 * minLevel) {
							if (check >= 2040913452) {
								throw new IllegalStateException();
							}
							minLevel = index * 1826872069;
						}
						break l1;
					}
				}
				if (index >= 1957149133 * minLevel) {
					throw new RuntimeException("");
				}
				if (index > maxLevel * 1848769151) {
					if (check >= 2040913452) {
						throw new IllegalStateException();
					}
					maxLevel = -837827201 * index;
				}
			}
			// If the index reply is already here, the group is refreshed at once. Otherwise an
			// urgent request for file 255 is queued and the group is parked for the pump to
			// refresh.
			if (null != completeBuffer) {
				if (check >= 2040913452) {
					return;
				}
				writeGroup(group, index, 900600988);
			} else {
				// The urgent request is issued on every registration. Once the key is queued or
				// sent, scheduleRequest returns without adding a duplicate.
				scheduleRequest(null, IconType.NO_ICON.value * -429016759, 255, 0, (byte) 0, true, -2102148708);
				groupSlots[index] = group;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ak(").append(')').toString());
		}
	}

	/**
	 * Finds a not-yet-sent non-urgent request by key and repositions it with
	 * readyList.moveToFront. Urgent or already-sent requests are not in requestIndex and are left
	 * alone.
	 */
	void removeQueued(int archiveId, int fileId) {
		ActorUpdater request = (ActorUpdater) requestIndex.findNode(fileId + (archiveId << 16));
		if (request == null) {
			return;
		}
		readyList.moveToFront(request);
	}

	/**
	 * Follows the same queueing rules as enqueueFile, with RuntimeExceptions wrapped. guard values
	 * of 235670351 or more return or throw IllegalStateException at the first branch reached, in
	 * some branches before anything is queued.
	 */
	void scheduleRequest(CacheArchive archive, int archiveId, int fileId, int size, byte flag, boolean urgent, int guard) {
		try {
			long key = (archiveId << 16) + fileId;
			if (null != (ActorUpdater) priorityQueue.findNode(key)) {
				if (guard >= 235670351) {
					throw new IllegalStateException();
				}
				return;
			}
			if ((ActorUpdater) sentQueue.findNode(key) != null) {
				if (guard >= 235670351) {
					throw new IllegalStateException();
				}
				return;
			}
			ActorUpdater request = (ActorUpdater) requestIndex.findNode(key);
			if (request != null) {
				if (guard >= 235670351) {
					return;
				}
				if (urgent) {
					if (guard >= 235670351) {
						throw new IllegalStateException();
					}
					request.unlink2();
					priorityQueue.putNode(request, key);
					readyCount -= 1809974431;
					priorityCount -= 1805311477;
				}
				return;
			}
			if (!urgent && null != (ActorUpdater) waitingQueue.findNode(key)) {
				if (guard >= 235670351) {
					throw new IllegalStateException();
				}
				return;
			}
			ActorUpdater request2 = new ActorUpdater();
			request2.archive = archive;
			request2.checksum = size * 1891267331;
			request2.headerSize = flag;
			if (urgent) {
				if (guard >= 235670351) {
					return;
				}
				priorityQueue.putNode(request2, key);
				priorityCount -= 1805311477;
			} else {
				readyList.addFirst(request2);
				requestIndex.putNode(request2, key);
				readyCount += 1809974431;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.an(").append(')').toString());
		}
	}

	/**
	 * Same lookup and readyList.moveToFront as removeQueued; unknown keys are ignored.
	 */
	void cancelQueued(int archiveId, int fileId) {
		ActorUpdater request = (ActorUpdater) requestIndex.findNode(fileId + (archiveId << 16));
		if (request == null) {
			return;
		}
		readyList.moveToFront(request);
	}

	/**
	 * Same lookup and readyList.moveToFront as removeQueued; unknown keys are ignored.
	 */
	void dropQueued(int archiveId, int fileId) {
		ActorUpdater request = (ActorUpdater) requestIndex.findNode(fileId + (archiveId << 16));
		if (request == null) {
			return;
		}
		readyList.moveToFront(request);
	}

	/**
	 * Counts urgent requests (queued plus sent) when includePriority is set, and non-urgent ones
	 * (ready plus waiting) when includeWaiting is set. With includePriority, a mode of 27 or less
	 * throws IllegalStateException.
	 */
	public int countPending(boolean includePriority, boolean includeWaiting, byte mode) {
		try {
			int total = 0;
			if (includePriority) {
				if (mode <= 27) {
					throw new IllegalStateException();
				}
				total += 893442467 * priorityCount + -1839274781 * sentCount;
			}
			if (includeWaiting) {
				total += readyCount * -175499425 + waitingCount * 538790613;
			}
			return total;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ab(").append(')').toString());
		}
	}

	/**
	 * Same as removeQueued, with RuntimeExceptions wrapped.
	 */
	void removeFromQueue(int archiveId, int fileId, byte mode) {
		try {
			ActorUpdater request = (ActorUpdater) requestIndex.findNode(fileId + (archiveId << 16));
			if (request == null) {
				return;
			}
			readyList.moveToFront(request);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.aj(").append(')').toString());
		}
	}

	/**
	 * Runs the same elapse, send and receive cycle as processPending without the mode checks. It
	 * uses its own limits and constants in the comparisons and counter updates.
	 */
	public boolean pumpFast() {
		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);
		int i = (int) (now - lastTickTime * -831200158254530275L);
		lastTickTime = 9150805931172251957L * now;


		if (i > 200) {
			i = 200;
		}
		idleTicks += -2029472787 * i;


		if (waitingCount * 538790613 == 0 && 0 == sentCount * -1839274781 && -175499425 * readyCount == 0 && priorityCount * 893442467 == 0) {
			return true;
		}


		if (null == stream) {
			return false;
		}

		try {
			if (-1469341211 * idleTicks > -826486875) {
				throw new IOException();
			}
			ActorUpdater request;


			PacketBuffer out;
			while (-1839274781 * sentCount < 121059220) {
				if (priorityCount * -243563024 <= 0) {
					break;
				}
				request = (ActorUpdater) priorityQueue.firstNode();
				out = new PacketBuffer(4);
				out.writeByte(1, 956209851);
				out.writeMedium((int) request.hash, 1324833539);
				stream.writeBytesFlagged(out.data, 0, 4, -2024735865);
				sentQueue.putNode(request, request.hash);
				priorityCount -= -1805311477;
				sentCount += 1432314498;
			}

			while (waitingCount * 1361302316 < 66448635) {
				if (readyCount * -175499425 <= 0) {
					break;
				}
				request = (ActorUpdater) readyList.first();
				out = new PacketBuffer(4);
				out.writeByte(0, 1139286406);
				out.writeMedium((int) request.hash, 2097214112);
				stream.writeBytesFlagged(out.data, 0, 4, -1864866778);

				request.unlink2();
				waitingQueue.putNode(request, request.hash);
				readyCount -= 1809974431;
				waitingCount -= 487088515;
			}

			for (int attempt = 0; attempt < -258350235; attempt++) {
				int available = stream.readUnsigned(1345844976);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					break;
				}
				idleTicks = 0;
				int wanted = 0;
				if (null == pendingRequest) {
					wanted = 8;
				} else if (readState * -2124691059 == 0) {
					wanted = 1;
				}
				if (wanted > 0) {
					int chunk = wanted - readBuffer.offset * -57914867;
					if (chunk > available) {
						chunk = available;
					}
					stream.readBytesFlagged(readBuffer.data, readBuffer.offset * 1078925156, chunk, (byte) 29);
					if (0 != xorKey) {
						for (int k = 0; k < chunk; k++) {
							readBuffer.data[-57914867 * readBuffer.offset + k] ^= xorKey;
						}
					}
					readBuffer.offset += chunk * 1803793169;
					if (readBuffer.offset * -454485753 < wanted) {
						break;
					}
					if (pendingRequest == null) {
						readBuffer.offset = 0;
						int major = readBuffer.readUnsignedByte(-570713106);
						int minor = readBuffer.readUnsignedShort(-650135574);
						int flag = readBuffer.readUnsignedByte(-1091220823);
						int length = readBuffer.readInt(-2081685114);
						long key = minor + (major << 16);
						request = (ActorUpdater) sentQueue.findNode(key);
						pendingFromSent = true;
						if (null == request) {
							request = (ActorUpdater) waitingQueue.findNode(key);
							pendingFromSent = false;
						}
						if (null == request) {
							throw new IOException();
						}
						int headerLen;
						if (flag == 0) {
							headerLen = 5;
						} else {
							headerLen = 9;
						}
						int extra = headerLen;
						if (length < 0 || (long) length + extra + request.headerSize > Integer.MAX_VALUE) {
							throw new IOException();
						}
						pendingRequest = request;
						fileBuffer = new PacketBuffer(length + extra + pendingRequest.headerSize);
						fileBuffer.writeByte(flag, -813379124);
						fileBuffer.writeInt(length, -128561028);
						readState = -265525868;
						readBuffer.offset = 0;
					} else if (0 == readState * -991297650) {
						if (-1 == readBuffer.data[0]) {
							readState = 1271243077;
							readBuffer.offset = 0;
						} else {
							pendingRequest = null;
						}
					}
				} else {
					int remaining = fileBuffer.data.length - pendingRequest.headerSize;
					int n = -142845974 - -2124691059 * readState;
					if (n > remaining - -57914867 * fileBuffer.offset) {
						n = remaining - fileBuffer.offset * -57914867;
					}
					if (n > available) {
						n = available;
					}
					stream.readBytesFlagged(fileBuffer.data, fileBuffer.offset * -434780311, n, (byte) 90);
					if (xorKey != 0) {
						for (int m = 0; m < n; m++) {
							fileBuffer.data[-821123210 * fileBuffer.offset + m] ^= xorKey;
						}
					}

					fileBuffer.offset += 1422529733 * n;
					readState += 1271243077 * n;
					if (remaining == fileBuffer.offset * -1380278993) {
						if (16711935L == pendingRequest.hash) {
							completeBuffer = fileBuffer;
							for (int m = 0; m < -2138079480; m++) {
								CacheArchive group = groupSlots[m];
								if (group != null) {
									writeGroup(group, m, -614258657);
								}
							}
						} else {
							crc.reset();
							crc.update(fileBuffer.data, 0, remaining);
							if ((int) crc.getValue() != -2065166421 * pendingRequest.checksum) {
								try {
									stream.closeStream((short) -4716);
								} catch (Exception e) {
								}
								checksumErrors -= 1649687123;
								stream = null;
								xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
								return false;
							}
							checksumErrors = 0;
							ioErrors = 0;
							pendingRequest.archive.writeGroupChecked((int) (pendingRequest.hash & 0xffffL), fileBuffer.data, 16711680L == (pendingRequest.hash & 0xff0000L), pendingFromSent,
									-1688196718);
						}
						pendingRequest.removeFromList();
						if (pendingFromSent) {
							sentCount -= -22083372;
						} else {
							waitingCount -= 1839522655;
						}

						readState = 0;
						pendingRequest = null;
						fileBuffer = null;
					} else {
						if (555210638 != readState * -2124691059) {
							return true;
						}
						readState = 0;
					}
				}

			}

			return true;
		} catch (IOException e) {
			try {
				stream.closeStream((short) 22017);
			} catch (Exception e1) {
			}
			ioErrors -= 205973601;
			stream = null;
			return false;
		}
	}

	/**
	 * Follows the same cycle as processPending without a mode parameter. It returns true when idle
	 * or after up to 100 read rounds, and false with no stream or after dropping it.
	 */
	public boolean pumpStandard() {
		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);
		int i = (int) (now - lastTickTime * -831200158254530275L);
		lastTickTime = 9150805931172251957L * now;


		if (i > 200) {
			i = 200;
		}
		idleTicks += -2029472787 * i;


		if (waitingCount * 538790613 == 0 && 0 == sentCount * -1839274781 && -175499425 * readyCount == 0 && priorityCount * 893442467 == 0) {
			return true;
		}


		if (null == stream) {
			return false;
		}

		try {
			// The idle limit and the 200-request caps are the same as in processPending.
			if (-1469341211 * idleTicks > 30000) {
				throw new IOException();
			}
			ActorUpdater request;


			PacketBuffer out;
			while (-1839274781 * sentCount < 200) {
				if (priorityCount * 893442467 <= 0) {
					break;
				}
				request = (ActorUpdater) priorityQueue.firstNode();
				out = new PacketBuffer(4);
				out.writeByte(1, 1044276387);
				out.writeMedium((int) request.hash, 1071316417);
				stream.writeBytesFlagged(out.data, 0, 4, -1924214932);
				sentQueue.putNode(request, request.hash);
				priorityCount -= -1805311477;
				sentCount += 312836299;
			}

			while (waitingCount * 538790613 < 200) {
				if (readyCount * -175499425 <= 0) {
					break;
				}
				request = (ActorUpdater) readyList.first();
				out = new PacketBuffer(4);
				out.writeByte(0, 1147062537);
				out.writeMedium((int) request.hash, 1518673456);
				stream.writeBytesFlagged(out.data, 0, 4, -1955646737);

				request.unlink2();
				waitingQueue.putNode(request, request.hash);
				readyCount -= 1809974431;
				waitingCount -= 487088515;
			}

			for (int attempt = 0; attempt < 100; attempt++) {
				int available = stream.readUnsigned(1971952329);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					break;
				}
				idleTicks = 0;
				int wanted = 0;
				if (null == pendingRequest) {
					wanted = 8;
				} else if (readState * -2124691059 == 0) {
					wanted = 1;
				}
				if (wanted > 0) {
					int chunk = wanted - readBuffer.offset * -57914867;
					if (chunk > available) {
						chunk = available;
					}
					stream.readBytesFlagged(readBuffer.data, readBuffer.offset * -57914867, chunk, (byte) 13);
					if (0 != xorKey) {
						for (int k = 0; k < chunk; k++) {
							readBuffer.data[-57914867 * readBuffer.offset + k] ^= xorKey;
						}
					}
					readBuffer.offset += chunk * 1422529733;
					if (readBuffer.offset * -57914867 < wanted) {
						break;
					}
					if (pendingRequest == null) {
						readBuffer.offset = 0;
						int major = readBuffer.readUnsignedByte(557363752);
						int minor = readBuffer.readUnsignedShort(-1149178559);
						int flag = readBuffer.readUnsignedByte(-459002366);
						int length = readBuffer.readInt(-2027603053);
						// Header fields are rebuilt into the same key form used when the request
						// was queued.
						long key = minor + (major << 16);
						request = (ActorUpdater) sentQueue.findNode(key);
						pendingFromSent = true;
						if (null == request) {
							request = (ActorUpdater) waitingQueue.findNode(key);
							pendingFromSent = false;
						}
						if (null == request) {
							throw new IOException();
						}
						int headerLen;
						if (flag == 0) {
							headerLen = 5;
						} else {
							headerLen = 9;
						}
						int extra = headerLen;
						if (length < 0 || (long) length + extra + request.headerSize > Integer.MAX_VALUE) {
							throw new IOException();
						}
						pendingRequest = request;
						fileBuffer = new PacketBuffer(length + extra + pendingRequest.headerSize);
						fileBuffer.writeByte(flag, 1656330067);
						fileBuffer.writeInt(length, 1181545767);
						readState = 1580010024;
						readBuffer.offset = 0;
					} else if (0 == readState * -2124691059) {
						if (-1 == readBuffer.data[0]) {
							readState = 1271243077;
							readBuffer.offset = 0;
						} else {
							pendingRequest = null;
						}
					}
				} else {
					// File bytes are read in slices that never cross a 512-byte block boundary or
					// the end of the file.
					int remaining = fileBuffer.data.length - pendingRequest.headerSize;
					int n = 512 - -2124691059 * readState;
					if (n > remaining - -57914867 * fileBuffer.offset) {
						n = remaining - fileBuffer.offset * -57914867;
					}
					if (n > available) {
						n = available;
					}
					stream.readBytesFlagged(fileBuffer.data, fileBuffer.offset * -57914867, n, (byte) 90);
					if (xorKey != 0) {
						for (int m = 0; m < n; m++) {
							fileBuffer.data[-57914867 * fileBuffer.offset + m] ^= xorKey;
						}
					}

					fileBuffer.offset += 1422529733 * n;
					readState += 1271243077 * n;
					if (remaining == fileBuffer.offset * -57914867) {
						// When the index reply completes, parked slots are refreshed in order 0 to
						// 255.
						if (16711935L == pendingRequest.hash) {
							completeBuffer = fileBuffer;
							for (int m = 0; m < 256; m++) {
								CacheArchive group = groupSlots[m];
								if (group != null) {
									writeGroup(group, m, 1667108151);
								}
							}
						} else {
							crc.reset();
							crc.update(fileBuffer.data, 0, remaining);
							// A CRC mismatch ends the call with false and leaves the request in
							// its sent table for the next stream.
							if ((int) crc.getValue() != -2065166421 * pendingRequest.checksum) {
								try {
									stream.closeStream((short) 19104);
								} catch (Exception e) {
								}
								checksumErrors -= 1649687123;
								stream = null;
								xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
								return false;
							}
							checksumErrors = 0;
							ioErrors = 0;
							pendingRequest.archive.writeGroupChecked((int) (pendingRequest.hash & 0xffffL), fileBuffer.data, 16711680L == (pendingRequest.hash & 0xff0000L), pendingFromSent,
									-175220909);
						}
						pendingRequest.removeFromList();
						if (pendingFromSent) {
							sentCount -= 312836299;
						} else {
							waitingCount -= -487088515;
						}

						readState = 0;
						pendingRequest = null;
						fileBuffer = null;
					} else {
						if (512 != readState * -2124691059) {
							return true;
						}
						readState = 0;
					}
				}

			}

			return true;
		} catch (IOException e) {
			try {
				stream.closeStream((short) -12121);
			} catch (Exception e1) {
			}
			ioErrors -= 205973601;
			stream = null;
			return false;
		}
	}

	/**
	 * Closes and drops the stream, ignoring close errors; queued requests are untouched. With a
	 * stream present, mode 1 throws IllegalStateException instead.
	 */
	public void closeStreamForce(byte mode) {
		try {
			if (stream != null) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				try {
					stream.closeStream((short) -10480);
				} catch (Exception e) {
				}
				stream = null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ai(").append(')').toString());
		}
	}

	/**
	 * Sends the same opcode 2 or 3 packet as sendPriorityFlag. A write failure closes and drops
	 * the stream.
	 */
	public void sendAccepted(boolean urgent) {
		if (null == stream) {
			return;
		}

		try {
			PacketBuffer out = new PacketBuffer(4);
			out.writeByte(urgent ? 2 : 3, -213951344);
			out.writeMedium(0, 742992415);
			stream.writeBytesFlagged(out.data, 0, 4, -2103902666);
		} catch (IOException e) {
			try {
				stream.closeStream((short) 2224);
			} catch (Exception e1) {
			}
			ioErrors -= 232520924;
			stream = null;
		}
	}

	/**
	 * Sends the same opcode 2 or 3 packet as sendPriorityFlag. A write failure closes and drops
	 * the stream.
	 */
	public void sendRetry(boolean urgent) {
		if (null == stream) {
			return;
		}

		try {
			PacketBuffer out = new PacketBuffer(4);
			out.writeByte(urgent ? 2 : 3, -1393143825);
			out.writeMedium(0, 1341321545);
			stream.writeBytesFlagged(out.data, 0, 4, -2121001319);
		} catch (IOException e) {
			try {
				stream.closeStream((short) 3861);
			} catch (Exception e1) {
			}
			ioErrors += 1342149037;
			stream = null;
		}
	}

	/**
	 * Returns 0 unless (archiveId, fileId) is the file being received. For that file it returns
	 * fileBuffer's fill offset divided by the fillable length, in integer division, plus one.
	 * guard values of -1494814598 or less throw IllegalStateException.
	 */
	int getProgress(int archiveId, int fileId, int guard) {
		try {
			long key = fileId + (archiveId << 16);
			if (null != pendingRequest) {
				if (guard <= -1494814598) {
					throw new IllegalStateException();
				}
				if (pendingRequest.hash == key) {
					return -1438604537 * fileBuffer.offset / (fileBuffer.data.length - pendingRequest.headerSize) + 1;
				}
				if (guard <= -1494814598) {
					throw new IllegalStateException();
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.av(").append(')').toString());
		}
	}

	/**
	 * Runs the same sequence as attachStream without the mode checks.
	 */
	public void replaceStream(AbstractSocketStream stream, boolean urgent) {
		if (this.stream != null) {
			try {
				this.stream.closeStream((short) 11165);
			} catch (Exception e) {
			}
			this.stream = null;
		}
		this.stream = stream;
		sendPriorityFlag(urgent, (byte) 103);
		readBuffer.offset = 0;
		pendingRequest = null;
		fileBuffer = null;
		readState = 0;
		while (true) {
			ActorUpdater request = (ActorUpdater) sentQueue.firstNode();
			if (null == request) {
				while (true) {
					ActorUpdater request2 = (ActorUpdater) waitingQueue.firstNode();
					if (null == request2) {
						// The new stream gets the current XOR key before any reply is read with
						// it.
						if (xorKey != 0) {
							try {
								PacketBuffer out = new PacketBuffer(4);
								out.writeByte(4, -236268504);
								out.writeByte(xorKey, -836946581);
								out.writeShort(0, -966559931);
								this.stream.writeBytesFlagged(out.data, 0, 4, -1768761486);
							} catch (IOException e) {
								try {
									this.stream.closeStream((short) -20521);
								} catch (Exception e1) {
								}
								ioErrors -= 205973601;
								this.stream = null;
							}
						}
						idleTicks = 0;
						lastTickTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 9150805931172251957L;
						return;
					}
					readyList.moveToFront(request2);
					requestIndex.putNode(request2, request2.hash);
					readyCount += 1809974431;
					waitingCount -= -487088515;
				}
			}
			priorityQueue.putNode(request, request.hash);
			priorityCount -= 1805311477;
			sentCount -= 312836299;
		}
	}

	/**
	 * Applies storeRequest's ordering rules and refresh-or-park logic without the check parameter.
	 */
	void queueAtIndex(CacheArchive group, int index) {
		if (group.preloaded && !group.prefetch) {
			if (index <= 4628222 * maxLevel) {
				throw new RuntimeException("");
			}
			if (index < 1957149133 * minLevel) {
				minLevel = index * 1826872069;
			}
		} else {
			if (index >= 1957149133 * minLevel) {
				throw new RuntimeException("");
			}
			if (index > maxLevel * 1848769151) {
				maxLevel = -43804184 * index;
			}
		}
		if (null != completeBuffer) {
			writeGroup(group, index, 1389630787);
			return;
		}
		scheduleRequest(null, IconType.NO_ICON.value * -429016759, 255, 0, (byte) 0, true, -202869197);
		groupSlots[index] = group;
	}

	/**
	 * Applies storeRequest's ordering rules and refresh-or-park logic.
	 */
	void queueAtOffset(CacheArchive group, int index) {
		if (group.preloaded && !group.prefetch) {
			if (index <= 1848769151 * maxLevel) {
				throw new RuntimeException("");
			}
			if (index < 1957149133 * minLevel) {
				minLevel = index * 1826872069;
			}
		} else {
			if (index >= 1957149133 * minLevel) {
				throw new RuntimeException("");
			}
			if (index > maxLevel * 1848769151) {
				maxLevel = -837827201 * index;
			}
		}
		if (null != completeBuffer) {
			writeGroup(group, index, -738703089);
			return;
		}
		scheduleRequest(null, IconType.NO_ICON.value * -429016759, 255, 0, (byte) 0, true, -670936554);
		groupSlots[index] = group;
	}

	/**
	 * Applies storeRequest's ordering rules and refresh-or-park logic.
	 */
	void queueAtPosition(CacheArchive group, int index) {
		if (group.preloaded && !group.prefetch) {
			if (index <= 1848769151 * maxLevel) {
				throw new RuntimeException("");
			}
			if (index < 1957149133 * minLevel) {
				minLevel = index * 1826872069;
			}
		} else {
			if (index >= 1957149133 * minLevel) {
				throw new RuntimeException("");
			}
			if (index > maxLevel * 1848769151) {
				maxLevel = -837827201 * index;
			}
		}
		if (null != completeBuffer) {
			writeGroup(group, index, -611635288);
			return;
		}
		scheduleRequest(null, IconType.NO_ICON.value * -429016759, 255, 0, (byte) 0, true, -881633735);
		groupSlots[index] = group;
	}

	/**
	 * Positions completeBuffer from index and reads two ints for group.requestRefresh. An offset
	 * past the data resets a preloaded group and throws RuntimeException for any other.
	 * completeBuffer must be non-null.
	 */
	void sendToFile(CacheArchive group, int index) {
		completeBuffer.offset = index * -1504664024 + 973022060;
		if (-57914867 * completeBuffer.offset >= completeBuffer.data.length) {
			if (group.preloaded) {
				group.resetState(749652693);
			} else {
				throw new RuntimeException("");
			}
		} else {
			group.requestRefresh(completeBuffer.readInt(-2083396961), completeBuffer.readInt(-2080283063), -449591722);
		}
	}

	/**
	 * Same as sendToFile, with a different base in the offset expression.
	 */
	void sendToFileAlt(CacheArchive group, int index) {
		completeBuffer.offset = index * -1504664024 - 1477285927;
		if (-57914867 * completeBuffer.offset >= completeBuffer.data.length) {
			if (group.preloaded) {
				group.resetState(749652693);
			} else {
				throw new RuntimeException("");
			}
		} else {
			group.requestRefresh(completeBuffer.readInt(-1834646716), completeBuffer.readInt(-1848239721), -1142293827);
		}
	}

	/**
	 * Seeks completeBuffer to the record for index and passes its two ints to
	 * group.requestRefresh. If the offset lies past the data, a preloaded group is reset and any
	 * other group throws RuntimeException. guard values of 1853358688 or more skip the reset.
	 * Callers only reach this once completeBuffer is set.
	 */
	void writeGroup(CacheArchive group, int index, int guard) {
		try {
			completeBuffer.offset = index * -1504664024 - 1477285927;
			if (-57914867 * completeBuffer.offset >= completeBuffer.data.length) {
				if (group.preloaded) {
					if (guard >= 1853358688) {
						return;
					}
					group.resetState(749652693);
				} else {
					throw new RuntimeException("");
				}
			} else {
				group.requestRefresh(completeBuffer.readInt(-1851918056), completeBuffer.readInt(-1837340282), -127643900);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ap(").append(')').toString());
		}
	}

	/**
	 * Same record lookup as writeGroup, with its own offset expression.
	 */
	void sendToFileB(CacheArchive group, int index) {
		completeBuffer.offset = index * -1504664024 + 1629480235;
		if (862972837 * completeBuffer.offset >= completeBuffer.data.length) {
			if (group.preloaded) {
				group.resetState(749652693);
			} else {
				throw new RuntimeException("");
			}
		} else {
			group.requestRefresh(completeBuffer.readInt(-1791284946), completeBuffer.readInt(-1927007215), -1230833400);
		}
	}

	/**
	 * Applies the same queueing rules as enqueueFile without exception wrapping.
	 */
	void scheduleUrgent(CacheArchive archive, int archiveId, int fileId, int size, byte flag, boolean urgent) {
		long key = (archiveId << 16) + fileId;
		if (null != (ActorUpdater) priorityQueue.findNode(key)) {
			return;
		}
		if ((ActorUpdater) sentQueue.findNode(key) != null) {
			return;
		}
		ActorUpdater request = (ActorUpdater) requestIndex.findNode(key);
		if (request != null) {
			if (urgent) {
				request.unlink2();
				priorityQueue.putNode(request, key);
				readyCount -= 1809974431;
				priorityCount -= 1805311477;
			}
			return;
		}
		if (!urgent && null != (ActorUpdater) waitingQueue.findNode(key)) {
			return;
		}
		ActorUpdater request2 = new ActorUpdater();
		request2.archive = archive;
		request2.checksum = size * 1891267331;
		request2.headerSize = flag;
		if (urgent) {
			priorityQueue.putNode(request2, key);
			priorityCount -= 1805311477;
		} else {
			readyList.addFirst(request2);
			requestIndex.putNode(request2, key);
			readyCount += 1809974431;
		}
	}

	/**
	 * Applies the same dedup and promotion rules as enqueueFile, with its own constants for the
	 * checksum and the ready counter.
	 */
	void scheduleLazy(CacheArchive archive, int archiveId, int fileId, int size, byte flag, boolean urgent) {
		long key = (archiveId << 16) + fileId;
		if (null != (ActorUpdater) priorityQueue.findNode(key)) {
			return;
		}
		if ((ActorUpdater) sentQueue.findNode(key) != null) {
			return;
		}
		ActorUpdater request = (ActorUpdater) requestIndex.findNode(key);
		if (request != null) {
			if (urgent) {
				request.unlink2();
				priorityQueue.putNode(request, key);
				readyCount -= 445869175;
				priorityCount -= 1805311477;
			}
			return;
		}
		if (!urgent && null != (ActorUpdater) waitingQueue.findNode(key)) {
			return;
		}
		ActorUpdater request2 = new ActorUpdater();
		request2.archive = archive;
		request2.checksum = size * 418995357;
		request2.headerSize = flag;
		if (urgent) {
			priorityQueue.putNode(request2, key);
			priorityCount -= 1805311477;
		} else {
			readyList.addFirst(request2);
			requestIndex.putNode(request2, key);
			readyCount -= 1780816096;
		}

	}

	/**
	 * Runs the same pump cycle as pumpStandard.
	 */
	public boolean pumpBatch() {
		long now = WorldMapRegion2.currentTimeAdjusted(-1119672011);
		int i = (int) (now - lastTickTime * -831200158254530275L);
		lastTickTime = 9150805931172251957L * now;


		if (i > 200) {
			i = 200;
		}
		idleTicks += -2029472787 * i;


		if (waitingCount * 538790613 == 0 && 0 == sentCount * -1839274781 && -175499425 * readyCount == 0 && priorityCount * 893442467 == 0) {
			return true;
		}


		if (null == stream) {
			return false;
		}

		try {
			if (-1469341211 * idleTicks > 30000) {
				throw new IOException();
			}
			ActorUpdater request;


			PacketBuffer out;
			while (-1839274781 * sentCount < 200) {
				if (priorityCount * 893442467 <= 0) {
					break;
				}
				request = (ActorUpdater) priorityQueue.firstNode();
				out = new PacketBuffer(4);
				out.writeByte(1, 1430720074);
				out.writeMedium((int) request.hash, 764226859);
				stream.writeBytesFlagged(out.data, 0, 4, -1810140136);
				sentQueue.putNode(request, request.hash);
				priorityCount -= -1805311477;
				sentCount += 312836299;
			}

			while (waitingCount * 538790613 < 200) {
				if (readyCount * -175499425 <= 0) {
					break;
				}
				request = (ActorUpdater) readyList.first();
				out = new PacketBuffer(4);
				out.writeByte(0, -277641164);
				out.writeMedium((int) request.hash, 846063417);
				stream.writeBytesFlagged(out.data, 0, 4, -1704858008);

				request.unlink2();
				waitingQueue.putNode(request, request.hash);
				readyCount -= 1809974431;
				waitingCount -= 487088515;
			}

			// Each round reads one header, one marker or one slice of file data, whichever the
			// state calls for.
			for (int attempt = 0; attempt < 100; attempt++) {
				int available = stream.readUnsigned(1803885061);
				if (available < 0) {
					throw new IOException();
				}
				if (available == 0) {
					break;
				}
				idleTicks = 0;
				int wanted = 0;
				if (null == pendingRequest) {
					wanted = 8;
				} else if (readState * -2124691059 == 0) {
					wanted = 1;
				}
				if (wanted > 0) {
					int chunk = wanted - readBuffer.offset * -57914867;
					if (chunk > available) {
						chunk = available;
					}
					stream.readBytesFlagged(readBuffer.data, readBuffer.offset * -57914867, chunk, (byte) -40);
					if (0 != xorKey) {
						for (int k = 0; k < chunk; k++) {
							readBuffer.data[-57914867 * readBuffer.offset + k] ^= xorKey;
						}
					}
					readBuffer.offset += chunk * 1422529733;
					if (readBuffer.offset * -57914867 < wanted) {
						break;
					}
					if (pendingRequest == null) {
						readBuffer.offset = 0;
						int major = readBuffer.readUnsignedByte(-46619835);
						int minor = readBuffer.readUnsignedShort(-1775810966);
						int flag = readBuffer.readUnsignedByte(-453508022);
						int length = readBuffer.readInt(-2050828694);
						long key = minor + (major << 16);
						request = (ActorUpdater) sentQueue.findNode(key);
						pendingFromSent = true;
						if (null == request) {
							request = (ActorUpdater) waitingQueue.findNode(key);
							pendingFromSent = false;
						}
						if (null == request) {
							throw new IOException();
						}
						int headerLen;
						if (flag == 0) {
							headerLen = 5;
						} else {
							headerLen = 9;
						}
						int extra = headerLen;
						if (length < 0 || (long) length + extra + request.headerSize > Integer.MAX_VALUE) {
							throw new IOException();
						}
						pendingRequest = request;
						fileBuffer = new PacketBuffer(length + extra + pendingRequest.headerSize);
						fileBuffer.writeByte(flag, 660030463);
						fileBuffer.writeInt(length, 1320903299);
						readState = 1580010024;
						readBuffer.offset = 0;
					} else if (0 == readState * -2124691059) {
						if (-1 == readBuffer.data[0]) {
							readState = 1271243077;
							readBuffer.offset = 0;
						} else {
							pendingRequest = null;
						}
					}
				} else {
					int remaining = fileBuffer.data.length - pendingRequest.headerSize;
					int n = 512 - -2124691059 * readState;
					if (n > remaining - -57914867 * fileBuffer.offset) {
						n = remaining - fileBuffer.offset * -57914867;
					}
					if (n > available) {
						n = available;
					}
					stream.readBytesFlagged(fileBuffer.data, fileBuffer.offset * -57914867, n, (byte) 25);
					if (xorKey != 0) {
						for (int m = 0; m < n; m++) {
							fileBuffer.data[-57914867 * fileBuffer.offset + m] ^= xorKey;
						}
					}

					fileBuffer.offset += 1422529733 * n;
					readState += 1271243077 * n;
					if (remaining == fileBuffer.offset * -57914867) {
						if (16711935L == pendingRequest.hash) {
							completeBuffer = fileBuffer;
							for (int m = 0; m < 256; m++) {
								CacheArchive group = groupSlots[m];
								if (group != null) {
									writeGroup(group, m, 574170649);
								}
							}
						} else {
							crc.reset();
							crc.update(fileBuffer.data, 0, remaining);
							if ((int) crc.getValue() != -2065166421 * pendingRequest.checksum) {
								try {
									stream.closeStream((short) 11597);
								} catch (Exception e) {
								}
								checksumErrors -= 1649687123;
								stream = null;
								xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
								return false;
							}
							checksumErrors = 0;
							ioErrors = 0;
							pendingRequest.archive.writeGroupChecked((int) (pendingRequest.hash & 0xffffL), fileBuffer.data, 16711680L == (pendingRequest.hash & 0xff0000L), pendingFromSent,
									-1991307123);
						}
						pendingRequest.removeFromList();
						if (pendingFromSent) {
							sentCount -= 312836299;
						} else {
							waitingCount -= -487088515;
						}

						readState = 0;
						pendingRequest = null;
						fileBuffer = null;
					} else {
						if (512 != readState * -2124691059) {
							return true;
						}
						readState = 0;
					}
				}

			}

			return true;
		} catch (IOException e) {
			try {
				stream.closeStream((short) 5298);
			} catch (Exception e1) {
			}
			ioErrors -= 205973601;
			stream = null;
			return false;
		}
	}

	/**
	 * Runs the same reconnect sequence as attachStream, with its own constants in the counter
	 * updates.
	 */
	public void restartStream(AbstractSocketStream stream, boolean urgent) {
		if (this.stream != null) {
			try {
				this.stream.closeStream((short) 12751);
			} catch (Exception e) {
			}
			this.stream = null;
		}
		this.stream = stream;
		sendPriorityFlag(urgent, (byte) 29);
		readBuffer.offset = 0;
		pendingRequest = null;
		fileBuffer = null;
		readState = 0;

		while (true) {
			ActorUpdater request = (ActorUpdater) sentQueue.firstNode();
			if (null == request) {
				while (true) {
					ActorUpdater request2 = (ActorUpdater) waitingQueue.firstNode();
					if (null == request2) {
						if (xorKey != 0) {
							try {
								PacketBuffer out = new PacketBuffer(4);
								out.writeByte(4, -865678875);
								out.writeByte(xorKey, 450606685);
								out.writeShort(0, -2007641866);
								this.stream.writeBytesFlagged(out.data, 0, 4, -2099977740);
							} catch (IOException e) {
								try {
									this.stream.closeStream((short) 5550);
								} catch (Exception e1) {
								}
								ioErrors += 3079065;
								this.stream = null;
							}
						}
						idleTicks = 0;
						lastTickTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * 9150805931172251957L;
						return;
					}
					readyList.moveToFront(request2);
					requestIndex.putNode(request2, request2.hash);
					readyCount -= 1461458763;
					waitingCount -= -487088515;
				}
			}
			priorityQueue.putNode(request, request.hash);
			priorityCount += 786835599;
			sentCount -= -225242676;
		}
	}

	/**
	 * The unsent-request, waiting and index tables get 4096 buckets; sentQueue gets 32. readBuffer
	 * holds one 8-byte header. groupSlots has 256 entries, the range the pump's refresh loop
	 * walks.
	 */
	public ResourceDownloader() {
		idleTicks = 0;
		priorityQueue = new NodeHashTable2(4096);
		priorityCount = 0;
		sentQueue = new NodeHashTable2(32);
		sentCount = 0;
		readyList = new SentinelHolder();
		requestIndex = new NodeHashTable2(4096);
		readyCount = 0;
		waitingQueue = new NodeHashTable2(4096);
		waitingCount = 0;
		readBuffer = new PacketBuffer(8);
		readState = 0;
		crc = new CRC32();
		groupSlots = new CacheArchive[256];
		maxLevel = 837827201;
		minLevel = 1995909627;
		xorKey = 0;
		checksumErrors = 0;
		ioErrors = 0;
	}

	/**
	 * Same record lookup as writeGroup without the guard parameter or wrapping.
	 */
	void queueAtIndexAlt(CacheArchive group, int index) {
		completeBuffer.offset = index * -1504664024 - 1477285927;
		if (-57914867 * completeBuffer.offset >= completeBuffer.data.length) {
			if (group.preloaded) {
				group.resetState(749652693);
			} else {
				throw new RuntimeException("");
			}
		} else {
			group.requestRefresh(completeBuffer.readInt(-2019469274), completeBuffer.readInt(-2123923090), -1412059123);
		}
	}

	/**
	 * Same result as getProgress without the guard parameter.
	 */
	int getProgressAlt(int archiveId, int fileId) {
		if (null != pendingRequest && pendingRequest.hash == fileId + (archiveId << 16)) {
			return -1438604537 * fileBuffer.offset / (fileBuffer.data.length - pendingRequest.headerSize) + 1;
		}
		return 0;
	}

	/**
	 * Same sums as countPending without the mode check.
	 */
	public int countQueued(boolean includePriority, boolean includeWaiting) {
		int total = 0;
		if (includePriority) {
			total += 893442467 * priorityCount + -1839274781 * sentCount;
		}
		if (includeWaiting) {
			total += readyCount * -175499425 + waitingCount * 538790613;
		}
		return total;
	}

	/**
	 * Same sums as countPending without the mode check.
	 */
	public int countQueuedAlt(boolean includePriority, boolean includeWaiting) {
		int total = 0;
		if (includePriority) {
			total += 893442467 * priorityCount + -1839274781 * sentCount;
		}
		if (includeWaiting) {
			total += readyCount * -175499425 + waitingCount * 538790613;
		}
		return total;
	}

	/**
	 * Closes and drops the stream, ignoring close errors. Queued requests remain for a later
	 * attach.
	 */
	public void closeAndNull() {
		if (stream != null) {
			try {
				stream.closeStream((short) 3840);
			} catch (Exception e) {
			}
			stream = null;
		}
	}

	/**
	 * Closes and drops the stream, ignoring close errors.
	 */
	public void closeSafely() {
		if (stream != null) {
			try {
				stream.closeStream((short) 4286);
			} catch (Exception e) {
			}
			stream = null;
		}
	}

	/**
	 * Closes and drops the stream, ignoring close errors.
	 */
	public void closeConnection() {
		if (stream != null) {
			try {
				stream.closeStream((short) 7775);
			} catch (Exception e) {
			}
			stream = null;
		}
	}

	/**
	 * Runs one widget-setter script opcode from 1100 to 1152. Arguments come off
	 * ExecutionStack.intStack and stringStack, whose tops are tracked by CurvePoint.instanceCount
	 * and QueueDrainer.sequence. Opcodes below 2000 act on ExecutionStack.activeWidget or
	 * ClientUtil.scriptState, chosen by useWidgetStack. The method returns 1 when it handled the
	 * opcode and 2 otherwise; most handlers finish with TriBoolValue.markPlayerVisible on the
	 * widget. guard values of -764736312 or less throw IllegalStateException.
	 */
	static int runScriptOp(int opcode, ScriptArgs args, boolean useWidgetStack, int guard) {
		try {
			int result = -1;
			Widget2 target;
			if (opcode >= 2000) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Opcodes of 2000 and above pop a widget id and become 1000 lower, so both forms
				// share the handlers below. Example: 2101 runs as 1101. result keeps the popped id
				// for opcode 1120.
				opcode -= 1000;
				result = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				target = Mode.renderer.getWidgetInternal(result, 1940682374);
			} else {
				Widget2 source;
				if (useWidgetStack) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					source = ExecutionStack.activeWidget;
				} else {
					source = ClientUtil.scriptState;
				}
				target = source;
			}
			// Pops two ints, scroll x and y, read from the two slots at the new top.
			if (1100 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				int first = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
				int second = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1];
				// Type 12 widgets scroll through their TextEditor and are marked only when the
				// editor reports a change.
				if (505032615 * target.type == 12) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					TextEditor editor = target.getEditor((byte) -58);
					if (editor != null) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						if (editor.setScrollChecked(first, second, (byte) 46)) {
							TriBoolValue.markPlayerVisible(target, 386821600);
						}
					}
				} else {
					target.scrollX = -1829864445 * first;
					// Clamps x into [0, scrollWidth - width]. The upper bound is applied first, so
					// content narrower than the widget ends at 0. Example: scrollWidth 300 and
					// width 100 turn 250 into 200 and -5 into 0.
					if (-1141305685 * target.scrollX > target.scrollWidth * -1289302289 - -616855855 * target.width) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						target.scrollX = target.scrollWidth * -1780338483 - target.width * -280113037;
					}
					if (target.scrollX * -1141305685 < 0) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						target.scrollX = 0;
					}
					target.scrollY = 1923977101 * second;
					// y is clamped the same way against scrollHeight - height.
					if (257051461 * target.scrollY > -117409281 * target.scrollHeight - -1888969631 * target.height) {
						target.scrollY = target.scrollHeight * 1757127283 - target.height * 1267028077;
					}
					if (257051461 * target.scrollY < 0) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						target.scrollY = 0;
					}
					TriBoolValue.markPlayerVisible(target, -466125643);
				}
				return 1;
			}
			if (opcode == 1101) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.color = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 126075457;
				TriBoolValue.markPlayerVisible(target, 68290232);
				return 1;
			}
			if (1102 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.useStyle = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
				TriBoolValue.markPlayerVisible(target, -1009042124);
				return 1;
			}
			if (1103 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.transparency = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * -992214067;
				TriBoolValue.markPlayerVisible(target, -848272604);
				return 1;
			}
			if (opcode == 1104) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.lineWidth = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * -1743468327;
				TriBoolValue.markPlayerVisible(target, -119137329);
				return 1;
			}
			if (1105 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.spriteId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * -1768578101;
				TriBoolValue.markPlayerVisible(target, -540274518);
				return 1;
			}
			if (1106 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.rotation = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * -60638671;
				TriBoolValue.markPlayerVisible(target, -1094612564);
				return 1;
			}
			if (opcode == 1107) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.tiled = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
				TriBoolValue.markPlayerVisible(target, -1396095690);
				return 1;
			}
			if (1108 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Sets the content type to a fixed value together with the popped content id.
				target.contentType = -27320595;
				target.contentId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 1270038177;
				TriBoolValue.markPlayerVisible(target, 218152665);
				return 1;
			}
			if (opcode == 1109) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Pops six ints, applied in stack order to depth, z offset, rotation index, y
				// offset, height and scale.
				CurvePoint.instanceCount -= -673284310;
				target.modelDepth = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121] * 1279520117;
				target.offsetZ = -250430037 * ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount];
				target.rotationIdx = 1847516439 * ExecutionStack.intStack[2 + CurvePoint.instanceCount * -408274121];
				target.modelOffsetY = -198837153 * ExecutionStack.intStack[3 + -408274121 * CurvePoint.instanceCount];
				target.modelHeight = 767776081 * ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 4];
				target.scale = 110517717 * ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 5];
				TriBoolValue.markPlayerVisible(target, 324663009);
				return 1;
			}
			if (opcode == 1110) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				int first = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				// Only a different frame resets subId and dragY and marks the widget; setting the
				// same frame changes nothing.
				if (target.frame * -102888283 != first) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					target.frame = first * -1733625043;
					target.subId = 0;
					target.dragY = 0;
					TriBoolValue.markPlayerVisible(target, 168338584);
				}
				return 1;
			}
			if (opcode == 1111) {
				Widget2 widget2 = target;
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				widget2.modelAdvanced = flag;
				TriBoolValue.markPlayerVisible(target, 100325055);
				return 1;
			}
			if (opcode == 1112) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				String text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
				// For type 12, an active editor gets the text through replaceTextIfChanged,
				// otherwise the text is set directly; the widget is marked either way. Other types
				// change and mark only when the text differs.
				if (target.type * 505032615 == 12) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					TextEditor editor = target.getEditor((byte) -51);
					if (null != editor && editor.isActive((byte) 63)) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						editor.replaceTextIfChanged(text, 1134998565);
					} else {
						target.text = text;
					}
					TriBoolValue.markPlayerVisible(target, -1440383019);
				} else if (!text.equals(target.text)) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					target.text = text;
					TriBoolValue.markPlayerVisible(target, -1457908851);
				}
				return 1;
			}
			if (opcode == 1113) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.fontId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * -1604335535;
				// Changing the font of a type 12 widget deactivates its editor.
				if (12 == 505032615 * target.type) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					TextEditor editor = target.getEditor((byte) 5);
					if (null != editor) {
						editor.deactivate(-1486801004);
					}
				}
				TriBoolValue.markPlayerVisible(target, -623097308);
				return 1;
			}
			if (1114 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Pops three ints. For type 12 they go to the editor's cell check and selection
				// anchor; otherwise they become line height and horizontal and vertical alignment.
				CurvePoint.instanceCount -= 1810841493;
				if (12 == target.type * 505032615) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					TextEditor editor = target.getEditor((byte) -122);
					if (editor != null) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						editor.isValidCellChecked(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1], -1478814835);
						editor.setSelectionAnchor(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2], 1993281382);
					}
				} else {
					target.lineHeight = 2022132689 * ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
					target.textAlign = 990851143 * ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
					target.textVAlign = ExecutionStack.intStack[2 + CurvePoint.instanceCount * -408274121] * 950641983;
				}
				TriBoolValue.markPlayerVisible(target, -583149655);
				return 1;
			}
			if (1115 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				Widget2 widget2 = target;
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				widget2.shadowed = flag;
				TriBoolValue.markPlayerVisible(target, -1159339051);
				return 1;
			}
			if (opcode == 1116) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.sizeX = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 178178765;
				TriBoolValue.markPlayerVisible(target, -2087187914);
				return 1;
			}
			if (opcode == 1117) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.sizeY = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 1279444701;
				TriBoolValue.markPlayerVisible(target, -709019465);
				return 1;
			}
			if (opcode == 1118) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				Widget2 widget2 = target;
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				widget2.hasTooltip = flag;
				TriBoolValue.markPlayerVisible(target, 244099683);
				return 1;
			}
			if (opcode == 1119) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				Widget2 widget2 = target;
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				widget2.disabled = flag;
				TriBoolValue.markPlayerVisible(target, -90155087);
				return 1;
			}
			if (1120 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				target.scrollWidth = 1189355535 * ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
				target.scrollHeight = -1529117185 * ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
				TriBoolValue.markPlayerVisible(target, -582387997);
				// result is -1 unless the widget id came from the stack. For a stack-given type 0
				// widget, the widget and Mode.renderer.widgets[result >> 16] are passed to
				// MoveSpeed.addLocToScene.
				if (result != -1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (target.type * 505032615 == 0) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						MoveSpeed.addLocToScene(Mode.renderer.widgets[result >> 16], target, false, -1778603822);
					}
				}
				return 1;
			}
			if (1121 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Sends the widget's id and child index with PacketWriter2.sendPosition and
				// records the widget as client.positionedWidget.
				PacketWriter2.sendPosition(target.id * 765201367, target.childIndex * 1114547637, 570548317);
				client.positionedWidget = target;
				TriBoolValue.markPlayerVisible(target, 12254085);
				return 1;
			}
			if (1122 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.alternateSpriteId = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 1952720915;
				TriBoolValue.markPlayerVisible(target, -56270386);
				return 1;
			}
			if (1123 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.secondaryColor = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * -1793072485;
				TriBoolValue.markPlayerVisible(target, -145078260);
				return 1;
			}
			if (opcode == 1124) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.transparencyB = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 283199001;
				TriBoolValue.markPlayerVisible(target, -811395053);
				return 1;
			}
			if (opcode == 1125) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				int first = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
				// A value with no matching ConfigDef leaves fillMode unchanged and does not mark
				// the widget.
				ConfigDef fill = (ConfigDef) ShapeType.findByValue(ConfigDef.values(), first, 39782856);
				if (null != fill) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					target.fillMode = fill;
					TriBoolValue.markPlayerVisible(target, -830833633);
				}
				return 1;
			}
			if (1126 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				// 1126 and 1127 set their flags without marking the widget.
				boolean flag2 = flag;
				target.hasAction = flag2;
				return 1;
			}
			if (1127 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				boolean flag2 = flag;
				target.hasText = flag2;
				return 1;
			}
			if (1129 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.label = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
				TriBoolValue.markPlayerVisible(target, -949279528);
				return 1;
			}
			if (opcode == 1130) {
				// Passes an empty second string along with the locale and the user id.
				target.setTextWithLocale(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], "", LocaleData.locale, EntityRenderer.getUserId((byte) 33));
				return 1;
			}
			if (opcode == 1131) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				target.setOffsetXY(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1], -413435181);
				return 1;
			}
			if (opcode == 1132) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.setCallback(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121],
						-1751243979);
				return 1;
			}
			if (opcode == 1133) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// The int is popped even when the widget has no offset table, which keeps the
				// stack balanced.
				CurvePoint.instanceCount -= 603613831;
				IntNodeTable offset = target.getOffset(-1323159376);
				if (offset != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					offset.dx = 2132561333 * ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
					TriBoolValue.markPlayerVisible(target, 351573634);
				}
				return 1;
			}
			if (1134 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				IntNodeTable offset = target.getOffset(1264980413);
				if (offset != null) {
					offset.dy = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount] * 580429057;
					TriBoolValue.markPlayerVisible(target, -1357284873);
				}
				return 1;
			}
			if (opcode == 1135) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// The string is popped whether or not the widget has an editor.
				QueueDrainer.sequence -= 396253425;
				if (target.getEditor((byte) 2) != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					target.editorText = ExecutionStack.stringStack[QueueDrainer.sequence * -1132619759];
				}
				return 1;
			}
			if (1136 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				IntNodeTable offset = target.getOffset(421321772);
				if (offset != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					offset.dz = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount] * 480180931;
					TriBoolValue.markPlayerVisible(target, -465391376);
				}
				return 1;
			}
			if (1137 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -89);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (editor.setLimitChecked(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], (byte) 80)) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						TriBoolValue.markPlayerVisible(target, -1858472102);
					}
				}
				return 1;
			}
			if (opcode == 1138) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -35);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (editor.deleteChar(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], (short) 22395)) {
						TriBoolValue.markPlayerVisible(target, -230240064);
					}
				}
				return 1;
			}
			if (1139 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -115);
				if (editor != null && editor.setCaretPosition(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], 1478386211)) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					TriBoolValue.markPlayerVisible(target, -1478538444);
				}
				return 1;
			}
			if (1140 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				boolean flag2 = flag;
				// Any current edit session ends first. The widget starts a new one only when focus
				// was requested and the editor accepted the change.
				client.editSession.leaveSession(578599462);
				TextEditor editor = target.getEditor((byte) -13);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (editor.setFocusChecked(flag2, (byte) -6)) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						if (flag2) {
							if (guard <= -764736312) {
								throw new IllegalStateException();
							}
							client.editSession.enterSession(target, -1386535715);
						}
						TriBoolValue.markPlayerVisible(target, -914768333);
					}
				}
				return 1;
			}
			if (1141 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				boolean flag;
				if (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					flag = true;
				} else {
					flag = false;
				}
				boolean flag2 = flag;
				// Disabling the widget that owns the current edit session also ends that session.
				if (!flag2) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (client.editSession.getCurrentSession((byte) -124) == target) {
						client.editSession.leaveSession(-724309518);
						TriBoolValue.markPlayerVisible(target, -1238859904);
					}
				}
				TextEditor editor = target.getEditor((byte) -95);
				if (null != editor) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					editor.setEnabledState(flag2, -376651850);
				}
				return 1;
			}
			if (opcode == 1142) {
				CurvePoint.instanceCount -= 1207227662;
				TextEditor editor = target.getEditor((byte) -124);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (editor.setCaretRowColumn(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1], -66398238)) {
						TriBoolValue.markPlayerVisible(target, 13389175);
					}
				}
				return 1;
			}
			if (1143 == opcode) {
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -8);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					if (editor.setCaretRowColumn(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], -1158162913)) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						TriBoolValue.markPlayerVisible(target, -1962479498);
					}
				}
				return 1;
			}
			if (1144 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -26);
				if (editor != null) {
					editor.setDocumentLimitChecked(ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], (byte) 100);
					TriBoolValue.markPlayerVisible(target, -565702775);
				}
				return 1;
			}
			if (1145 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -105);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					editor.setPendingCountChecked(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], (byte) -74);
				}
				return 1;
			}
			if (1146 == opcode) {
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -20);
				if (editor != null) {
					editor.setInputMode(ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], 1009932172);
				}
				return 1;
			}
			if (opcode == 1147) {
				CurvePoint.instanceCount -= 603613831;
				TextEditor editor = target.getEditor((byte) -16);
				if (editor != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					editor.setHistoryLimit(ExecutionStack.intStack[CurvePoint.instanceCount * -408274121], (byte) -47);
					TriBoolValue.markPlayerVisible(target, 352813113);
				}
				return 1;
			}
			if (1148 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				KeyBindings binding = target.getKeyBindings(-32445093);
				if (binding != null) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					binding.setBinding(ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1], -57596643);
				}
				return 1;
			}
			if (opcode == 1149) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount -= 1207227662;
				KeyBindings binding = target.getKeyBindings(-32445093);
				if (null != binding) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					// The first popped int is narrowed to a char.
					binding.setBindingChar((char) ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount], ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 1], -1566354354);
				}
				return 1;
			}
			if (opcode == 1150) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				target.setExtraText(ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], LocaleData.locale, (byte) 5);
				return 1;
			}
			if (1151 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Pops three strings; only the first gets placeholder substitution.
				QueueDrainer.sequence -= 1188760275;
				String s = ExecutionStack.stringStack[QueueDrainer.sequence * -1132619759];
				String s1 = ExecutionStack.stringStack[-1132619759 * QueueDrainer.sequence + 1];
				String s2 = ExecutionStack.stringStack[2 + QueueDrainer.sequence * -1132619759];
				long userId = EntityRenderer.getUserId((byte) 29);
				long userHash = InputHandler.getSeed(1394811142);
				String deviceId = DeviceInfo.getDevice((byte) 27).getDeviceString(DeviceInfo.getDevice((byte) 47).deviceIndex * 1443411709, 1007469139);
				// Each placeholder is filled only when its value is known: user id and hash not
				// -1, device string not empty. replaceAll reads the pattern as a regular
				// expression and treats $ and \ in the replacement specially.
				if (userId != -1L) {
					s = s.replaceAll("%userid%", Long.toString(userId));
				}
				if (-1L != userHash) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					s = s.replaceAll("%userhash%", Long.toString(userHash));
				}
				if (!deviceId.isEmpty()) {
					if (guard <= -764736312) {
						throw new IllegalStateException();
					}
					s = s.replaceAll("%deviceid%", deviceId);
				}
				target.setPlayerInfo(s, s1, s2, deviceId, Long.toString(userHash), LocaleData.locale, -2004899217);
				return 1;
			}
			if (1152 == opcode) {
				if (guard <= -764736312) {
					throw new IllegalStateException();
				}
				// Handles only type 11 widgets. It pushes 1 when the widget's item config name
				// matches the mode from ScaledValue.resolveMode, otherwise 0; any other type
				// throws RuntimeException.
				if (11 == 505032615 * target.type) {
					ConfigLoader config = target.getItem(1331258150);
					int first = null != config && ScaledValue.resolveMode((byte) -11).matches(config.getName((byte) 93), -1205574720) ? 1 : 0;
					int[] intStack = ExecutionStack.intStack;
					// A push raises the counter first and stores the value one below the new top.
					int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
					int value;
					if (first != 0) {
						if (guard <= -764736312) {
							throw new IllegalStateException();
						}
						value = 1;
					} else {
						value = 0;
					}
					intStack[index] = value;
					return 1;
				}
				throw new RuntimeException();
			}
			// Any opcode not listed above returns 2, meaning it was not handled here.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.aj(").append(')').toString());
		}
	}

	/**
	 * Closes and drops the stream, ignoring close errors.
	 */
	public void shutdownStream() {
		if (stream != null) {
			try {
				stream.closeStream((short) -651);
			} catch (Exception e) {
			}
			stream = null;
		}
	}

}
