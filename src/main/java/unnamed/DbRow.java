/*
 * Decodes cached database rows from an opcode stream into per-column type ids and flat value
 * arrays. load returns a cached row, or it fetches bytes with archive.getFile(38, id, ...),
 * decodes any bytes it gets and caches the row. Each decode loop reads opcodes until a zero byte
 * and passes each one to decodeOpcode.
 */
package unnamed;

import net.runelite.rs.api.RSDbRowType;

public class DbRow extends DualLinkedNode implements RSDbRowType {

	/**
	 * Shared by every row and created in the static block with 64; clearCache and resetCache both
	 * empty it.
	 */
	static EvictingNodeCache cache;

	public int tableId;

	public static Archive archive;

	public static final int COLUMN_COUNT = 13;

	public static final int MIN_COLUMN = 0;

	int[][] columnFieldIds;

	/**
	 * columnValues[c] is row-major: the value for row r and type index t sits at r * types.length
	 * + t, where types is columnFieldIds[c].
	 */
	Object[][] columnValues;

	static {
		cache = new EvictingNodeCache(64);
	}

	void decode(PacketBuffer buffer, int garbage) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(126124778);
				if (opcode == 0) {
					// The terminating zero returns only when garbage is above -2023984016;
					// otherwise an IllegalStateException is raised and then wrapped.
					if (garbage > -2023984016) {
						return;
					}

					throw new IllegalStateException();
				}

				this.decodeOpcode(buffer, opcode, (byte) -63);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ut.ad(").append(')').toString());
		}
	}

	void decodeRemaining(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(761814290);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) 53);
		}
	}

	void decodeTail(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1329738015);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) 96);
		}
	}

	/**
	 * Opcodes other than 3 and 4 read no further bytes. When garbage is 7, the method returns or
	 * throws at the first check it reaches.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, byte garbage) {
		try {
			if (opcode == 3) {
				int columnCount = buffer.readUnsignedByte(-1273104332);
				// The arrays are sized by the count byte only on the first opcode 3. Later ones
				// read the count but keep the existing arrays, and a column byte at or above that
				// size throws.
				if (null == this.columnValues) {
					if (garbage == 7) {
						return;
					}

					this.columnValues = new Object[columnCount][];
					this.columnFieldIds = new int[columnCount][];
				}

				// Entries repeat until a 255 byte. Each is a column byte, a type count byte, smart
				// type ids, a smart row count, then row count × type count values.
				for (int column = buffer.readUnsignedByte(-730226377); 255 != column; column = buffer.readUnsignedByte(-1641278505)) {
					if (garbage == 7) {
						throw new IllegalStateException();
					}

					int typeCount = buffer.readUnsignedByte(1154715467);
					int[] types = new int[typeCount];

					for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
						if (garbage == 7) {
							return;
						}

						types[typeIndex] = buffer.readSmart(1730023236);
					}

					Object[][] values = this.columnValues;
					int columnIndex = column;
					int rowCount = buffer.readSmart(1730023236);
					// With 2 types and 3 rows this holds 6 values, and row 1, type 0 lands at
					// index 2.
					Object[] columnData = new Object[rowCount * types.length];

					for (int row = 0; row < rowCount; ++row) {
						if (garbage == 7) {
							return;
						}

						for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
							if (garbage == 7) {
								throw new IllegalStateException();
							}

							columnData[row * types.length + typeIndex] = AttackOptionType.mapMenuType(types[typeIndex], 93730056).read(buffer, (byte) 0);
						}
					}

					// Replaces any data an earlier entry gave for the same column.
					values[columnIndex] = columnData;
					this.columnFieldIds[column] = types;
				}
			} else if (opcode == 4) {
				if (garbage == 7) {
					return;
				}

				this.tableId = buffer.readInt(527139757) * 1049491227;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ut.ak(").append(')').toString());
		}
	}

	void clearState(int garbage) {
	}

	public static DbRow load(int id) {
		DbRow row = (DbRow) cache.lookupNode(id);
		if (row != null) {
			return row;
		} else {
			byte[] data = archive.getFile(38, id, 362047020);
			row = new DbRow();
			// A missing file still yields a cached row with no columns, so its getters return
			// null.
			if (null != data) {
				row.decode(new PacketBuffer(data), 835034327);
			}

			row.clearState(-1339026450);
			cache.storeNode(row, id);
			return row;
		}
	}

	void finish() {
	}

	public static void clearCache() {
		cache.clearAll();
	}

	public static void resetCache() {
		cache.clearAll();
	}

	DbRow() {
		this.tableId = -1049491227;
	}

	/**
	 * Returns null before any opcode 3 and null for a column never listed; an index outside the
	 * array throws and is wrapped.
	 */
	public Object[] getColumnValues(int column, int garbage) {
		try {
			return this.columnValues == null ? null : this.columnValues[column];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ut.ag(").append(')').toString());
		}
	}

	public Object[] getValues(int column) {
		return this.columnValues == null ? null : this.columnValues[column];
	}

	public Object[] valuesForColumn(int column) {
		return this.columnValues == null ? null : this.columnValues[column];
	}

	public Object[] columnData(int column) {
		return this.columnValues == null ? null : this.columnValues[column];
	}

	public Object[] getColumn(int column) {
		return this.columnValues == null ? null : this.columnValues[column];
	}

	@Override
	public int getTableId() {
		return this.tableId * -258897133;
	}

	@Override
	public Object[] getColumnType(int column) {
		return this.getColumnValues(column, 251055664);
	}

}
