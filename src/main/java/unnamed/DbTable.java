/*
 * Builds, once at construction, one map per tuple field from key objects to lists of row ids,
 * decoded from file 0 of one archive group; lookups then go through filterRows. Each field's value
 * type picks the codec that reads its keys, so keys match by that codec's object equality. A
 * missing file leaves no fields, so every lookup returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An index of DB rows by value, read from one group of the DB index archive: the group of a
 * packed column reference (table << 12 | column << 4 | tuple field + 1) indexes that column, and
 * the group of a plain table id lists every row of the table under the int key 0 of field 0. The
 * tree shows no layout for it: file 0 holds a field count (a byte), then for each field its
 * value type id (an unsigned short, mapped through AttackOptionType.mapMenuType) and a key count
 * (an unsigned short), then for each key the key in that type's codec, a row count (an unsigned
 * short) and the row ids (an unsigned short each).
 */
public class DbTable extends DualLinkedNode {
	/** Per tuple field, the row ids of each key. */
	HashMap[] rowsByKey;

	DbTable(Archive archive, int id) {
		byte[] data = archive.getFile(id, 0, -1870683326);
		// Null data gives an empty array rather than a null field, so the length check in
		// filterRows covers it.
		if (data == null) {
			this.rowsByKey = new HashMap[0];
			return;
		}

		PacketBuffer buffer = new PacketBuffer(data);
		int fieldCount = buffer.readUnsignedByte(-664474894);
		this.rowsByKey = new HashMap[fieldCount];
		for (int field = 0; field < fieldCount; ++field) {
			MenuType type = AttackOptionType.mapMenuType(buffer.readUnsignedShort(-806514880), 0);
			int keyCount = buffer.readUnsignedShort(-806514880);
			// If the data repeats a key, put replaces the earlier list and the last one is kept.
			HashMap rows = new HashMap(keyCount);
			for (int index = 0; index < keyCount; ++index) {
				Object key = type.read(buffer, (byte) 0);
				int rowCount = buffer.readUnsignedShort(-806514880);
				List keyRows = new ArrayList(rowCount);
				for (int row = 0; row < rowCount; ++row) {
					// The id is autoboxed, so callers get Integer elements in the list.
					keyRows.add(buffer.readUnsignedShort(-806514880));
				}

				rows.put(key, keyRows);
			}

			this.rowsByKey[field] = rows;
		}
	}

	/**
	 * The ids of the rows whose tuple field holds key, or null when none does. A negative field,
	 * as a column reference without a field gives, looks in field 0.
	 */
	List filterRows(Object key, int field, int guard) {
		if (field < 0) {
			field = 0;
		}

		// Example: with 2 fields, field 2 or higher returns null instead of indexing past the
		// array.
		if (field >= this.rowsByKey.length) {
			return null;
		}

		return (List) this.rowsByKey[field].get(key);
	}
}
