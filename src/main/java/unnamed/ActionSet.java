/*
 * Decodes a list of typed entries from a PacketBuffer and later writes them into a PacketWriter2.
 * The constructor creates the child deque and calls load. load reads a long key and an int
 * checksum, then reads opcodes until a zero. For each opcode it builds one ModelBase subclass,
 * lets that entry read its own fields, and appends it to children. finish and sync require the
 * writer's key and checksum to match this set, write every child in read order, then advance the
 * writer's checksum. computeFacing, allOpcodes and sendLogout share no state with the entry list.
 */
package unnamed;

import java.security.SecureRandom;

public class ActionSet {
	/**
	 * Stored scaled: load multiplies the read value by 720709153, and finish and sync compare it
	 * after another multiplication, so any new assignment must keep the same multipliers.
	 */
	public int checksum;
	NodeDeque children;
	long key;
	static final int FLAG = 1;
	static final int LIMIT = 10;
	static SecureRandom random;

	/**
	 * Opcodes 1 to 15 each build one entry; the values 16 to 255 throw, and the catch below wraps
	 * the exception. Entries appended before a failure stay in children.
	 */
	void load(PacketBuffer buf, int in) {
		try {
			this.key = buf.readLong(-1422776072) * -4983281838060310635L;
			this.checksum = buf.readInt(-2108176619) * 720709153;
			// an opcode of 0 ends the list
			for (int opcode = buf.readUnsignedByte(1586367820); 0 != opcode; opcode = buf
					.readUnsignedByte(-945082401)) {
				ModelBase op;
				if (opcode == 3) {
					op = new GroundWriter(this);
				} else if (opcode == 1) {
					// The constructor passes -2002945409, which is below -1360255522, so this
					// check never fires for it. A caller passing -1360255522 or more fails on
					// opcodes 1, 4, 8, 9, 11, 12, 14 and 15, and stops early at 10.
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new PackedStringCodec(this);
				} else if (13 == opcode) {
					op = new SettingEntry(this);
				} else if (4 == opcode) {
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new DefinitionDecoder(this);
				} else if (6 == opcode) {
					op = new CounterCodec(this);
				} else if (opcode == 5) {
					op = new SkeletonBone(this);
				} else if (2 == opcode) {
					op = new VolumeSync(this);
				} else if (7 == opcode) {
					op = new BoundsCodec(this);
				} else if (opcode == 14) {
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new FlagCodec(this);
				} else if (8 == opcode) {
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new PointCodec(this);
				} else if (opcode == 9) {
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new SortableEntry(this);
				} else if (10 == opcode) {
					// Unlike the other guarded opcodes, this one returns quietly, leaving the
					// entries read so far in children and the rest of the buffer unread.
					if (in >= -1360255522) {
						return;
					}
					op = new MemberRenameCodec(this);
				} else if (opcode == 11) {
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new TimeSync(this);
				} else if (12 == opcode) {
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new ReservedCodec(this);
				} else {
					if (opcode != 15)
						throw new RuntimeException("");
					if (in >= -1360255522) {
						throw new IllegalStateException();
					}
					op = new ExtraCodec(this);
				}
				// Each entry consumes its own fields straight after its opcode, so the position of
				// the next opcode depends on every entry reading exactly its layout. Appending
				// keeps stream order, which is the order finish and sync write in.
				op.readFlags(buf, (byte) 118);
				this.children.linkLast(op);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fn.aq(" + ')');
		}
	}

	/**
	 * children must exist before load runs because load appends to it; load replaces the checksum
	 * set here with the value it reads.
	 */
	public ActionSet(PacketBuffer buf) {
		this.checksum = -720709153;
		this.children = new NodeDeque();
		this.load(buf, -2002945409);
	}

	// takes the shorter way round between two angles measured in 2048 units
	public static MapCounter computeFacing(int from, int to, int dummy) {
		try {
			// The mask keeps the difference in 0..2047 even when from is less than to. From 100 to
			// 2000 gives -1900 & 2047 = 148, which stays positive. From 2000 to 100 gives 1900,
			// which is above 1024, so it becomes 148 with NEGATIVE_ONE. Exactly 1024 stays
			// positive.
			int delta = from - to & 2047;
			SignedDirection sign = SignedDirection.POSITIVE_ONE;
			if (delta > 1024) {
				delta = 2048 - delta;
				sign = SignedDirection.NEGATIVE_ONE;
			}

			return new MapCounter(sign, delta);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fn.aq(" + ')');
		}
	}

	/**
	 * Unlike sync, this has no try/catch, so its exceptions reach the caller unwrapped.
	 */
	public void finish(PacketWriter2 writer2) {
		// If either key or checksum differs, this throws before any entry is written.
		if (this.key * -7654640470494452803L != writer2.key * -3246048372211759241L
				|| this.checksum * -356524575 != writer2.checksum * -484263669) {
			throw new RuntimeException("");
		}
		for (ModelBase op = (ModelBase) this.children.firstNode(); null != op; op = (ModelBase) this.children
				.pollNext()) {
			op.writeBody(writer2, (byte) 3);
		}
		// This runs only after every entry is written; a following finish or sync on this writer
		// compares against the advanced value.
		writer2.checksum += 1821723299;
	}

	/**
	 * Same checks, write order and checksum step as finish. A dummy of 32 throws before the first
	 * entry is written.
	 */
	public void sync(PacketWriter2 writer2, byte dummy) {
		try {
			// A key mismatch throws RuntimeException whatever dummy is.
			if (this.key * -7654640470494452803L != writer2.key * -3246048372211759241L) {
				throw new RuntimeException("");
			}
			if (this.checksum * -356524575 != writer2.checksum * -484263669) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			for (ModelBase op = (ModelBase) this.children.firstNode(); null != op; op = (ModelBase) this.children
					.pollNext()) {
				if (dummy == 32) {
					throw new IllegalStateException();
				}
				op.writeBody(writer2, (byte) 3);
			}
			writer2.checksum += 1821723299;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fn.ad(" + ')');
		}
	}

	/**
	 * Builds a new array on every call, holding OPCODE_i at index i for all 134 constants from
	 * OPCODE_0 to OPCODE_133. Callers can index it by opcode number and modify it without
	 * affecting other callers.
	 */
	public static Opcode[] allOpcodes(int dummy) {
		try {
			return new Opcode[] { Opcode.OPCODE_0, Opcode.OPCODE_1, Opcode.OPCODE_2, Opcode.OPCODE_3,
					Opcode.OPCODE_4, Opcode.OPCODE_5, Opcode.OPCODE_6, Opcode.OPCODE_7, Opcode.OPCODE_8,
					Opcode.OPCODE_9, Opcode.OPCODE_10, Opcode.OPCODE_11, Opcode.OPCODE_12, Opcode.OPCODE_13,
					Opcode.OPCODE_14, Opcode.OPCODE_15, Opcode.OPCODE_16, Opcode.OPCODE_17, Opcode.OPCODE_18,
					Opcode.OPCODE_19, Opcode.OPCODE_20, Opcode.OPCODE_21, Opcode.OPCODE_22, Opcode.OPCODE_23,
					Opcode.OPCODE_24, Opcode.OPCODE_25, Opcode.OPCODE_26, Opcode.OPCODE_27, Opcode.OPCODE_28,
					Opcode.OPCODE_29, Opcode.OPCODE_30, Opcode.OPCODE_31, Opcode.OPCODE_32, Opcode.OPCODE_33,
					Opcode.OPCODE_34, Opcode.OPCODE_35, Opcode.OPCODE_36, Opcode.OPCODE_37, Opcode.OPCODE_38,
					Opcode.OPCODE_39, Opcode.OPCODE_40, Opcode.OPCODE_41, Opcode.OPCODE_42, Opcode.OPCODE_43,
					Opcode.OPCODE_44, Opcode.OPCODE_45, Opcode.OPCODE_46, Opcode.OPCODE_47, Opcode.OPCODE_48,
					Opcode.OPCODE_49, Opcode.OPCODE_50, Opcode.OPCODE_51, Opcode.OPCODE_52, Opcode.OPCODE_53,
					Opcode.OPCODE_54, Opcode.OPCODE_55, Opcode.OPCODE_56, Opcode.OPCODE_57, Opcode.OPCODE_58,
					Opcode.OPCODE_59, Opcode.OPCODE_60, Opcode.OPCODE_61, Opcode.OPCODE_62, Opcode.OPCODE_63,
					Opcode.OPCODE_64, Opcode.OPCODE_65, Opcode.OPCODE_66, Opcode.OPCODE_67, Opcode.OPCODE_68,
					Opcode.OPCODE_69, Opcode.OPCODE_70, Opcode.OPCODE_71, Opcode.OPCODE_72, Opcode.OPCODE_73,
					Opcode.OPCODE_74, Opcode.OPCODE_75, Opcode.OPCODE_76, Opcode.OPCODE_77, Opcode.OPCODE_78,
					Opcode.OPCODE_79, Opcode.OPCODE_80, Opcode.OPCODE_81, Opcode.OPCODE_82, Opcode.OPCODE_83,
					Opcode.OPCODE_84, Opcode.OPCODE_85, Opcode.OPCODE_86, Opcode.OPCODE_87, Opcode.OPCODE_88,
					Opcode.OPCODE_89, Opcode.OPCODE_90, Opcode.OPCODE_91, Opcode.OPCODE_92, Opcode.OPCODE_93,
					Opcode.OPCODE_94, Opcode.OPCODE_95, Opcode.OPCODE_96, Opcode.OPCODE_97, Opcode.OPCODE_98,
					Opcode.OPCODE_99, Opcode.OPCODE_100, Opcode.OPCODE_101, Opcode.OPCODE_102, Opcode.OPCODE_103,
					Opcode.OPCODE_104, Opcode.OPCODE_105, Opcode.OPCODE_106, Opcode.OPCODE_107, Opcode.OPCODE_108,
					Opcode.OPCODE_109, Opcode.OPCODE_110, Opcode.OPCODE_111, Opcode.OPCODE_112, Opcode.OPCODE_113,
					Opcode.OPCODE_114, Opcode.OPCODE_115, Opcode.OPCODE_116, Opcode.OPCODE_117, Opcode.OPCODE_118,
					Opcode.OPCODE_119, Opcode.OPCODE_120, Opcode.OPCODE_121, Opcode.OPCODE_122, Opcode.OPCODE_123,
					Opcode.OPCODE_124, Opcode.OPCODE_125, Opcode.OPCODE_126, Opcode.OPCODE_127, Opcode.OPCODE_128,
					Opcode.OPCODE_129, Opcode.OPCODE_130, Opcode.OPCODE_131, Opcode.OPCODE_132,
					Opcode.OPCODE_133 };
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fn.aq(" + ')');
		}
	}

	/**
	 * Builds a LOGOUT packet with the writer's ISAAC cipher, queues it on client.packetWriter, and
	 * then zeroes client.idleTicks.
	 */
	static void sendLogout(byte dummy) {
		try {
			OutgoingPacket buf = ChatState.newBuffer(PacketType.LOGOUT, client.packetWriter.isaacCipher, (short) 19958);
			client.packetWriter.queueNode(buf, (byte) 62);
			client.idleTicks = 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fn.ps(" + ')');
		}
	}
}
