/*
 * Builds GrandExchangeEventRecords from bytes written into a PacketBuffer in the order the
 * record's constructor reads them, differing only in total quantity. It checks that
 * OfferQuantityComparator orders them by that quantity ascending, and descending through
 * Collections.reverseOrder, with the two records of 5 next to each other either way.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class OfferQuantityComparatorTest {
	static GrandExchangeEventRecord record(int totalQuantity) {
		PacketBuffer buffer = new PacketBuffer(64);
		buffer.writeStringValue("Bought", 0);
		buffer.writeStringValue("Iron bar", 0);
		buffer.writeShort(1, 0);
		buffer.writeLong(1700000000000L);
		buffer.writeInt(15000, 0);
		buffer.writeInt(totalQuantity, 0);
		// The buffer is rewound so the constructor reads from the first field written.
		buffer.offset = 0;
		return new GrandExchangeEventRecord(buffer, (byte) 0, 1333);
	}

	@Test
	void sortsHistoryRowsByQuantityBothWays() {
		List<GrandExchangeEventRecord> rows = new ArrayList<>(List.of(record(20), record(5), record(300), record(5)));
		OfferQuantityComparator comparator = new OfferQuantityComparator();

		rows.sort(comparator);
		assertEquals(List.of(5, 5, 20, 300), quantities(rows));
		rows.sort(Collections.reverseOrder(comparator));
		assertEquals(List.of(300, 20, 5, 5), quantities(rows));
	}

	static List<Integer> quantities(List<GrandExchangeEventRecord> rows) {
		List<Integer> out = new ArrayList<>();
		for (GrandExchangeEventRecord row : rows) {
			// The quantity is read through the scaled totalQuantity field of the parsed offer.
			out.add(row.offer.totalQuantity * 1840881785);
		}
		return out;
	}
}
