/*
 * Decodes one Grand Exchange event from a PacketBuffer and keeps its two strings. The constructor
 * also builds a fresh GrandExchangeOffer from the decoded price and quantity. getDescription,
 * getText and getSummary all return the same description.
 */
package unnamed;

import net.runelite.rs.api.RSGrandExchangeEvent;

public class GrandExchangeEventRecord implements RSGrandExchangeEvent {
	final static int STATE_COUNT = 6;
	public final GrandExchangeOffer offer;
	String label;
	String description;

	public final long timestamp;
	public final int quantity;

	public String getDescription() {
		return this.description;
	}

	public String getLabel(int guard) {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pm.aq(" + ')');
		}
	}

	public String getDescription(int guard) {
		try {
			return this.description;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pm.ad(" + ')');
		}
	}

	public String getText() {
		return this.description;
	}

	public String getSummary() {
		return this.description;
	}

	/**
	 * Parses sequence as a base-10 integer through Quaternion.parseInt rather than searching for a
	 * character.
	 */
	public static int indexOfDigit(CharSequence sequence, int guard) {
		try {
			return Quaternion.parseInt(sequence, 10, true, -900588011);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pm.ag(" + ')');
		}
	}

	/**
	 * Reads the label, the description, a short quantity, a long timestamp, then the price and
	 * total quantity as ints; each read advances the buffer, so this order must match the sender's
	 * layout.
	 */
	GrandExchangeEventRecord(PacketBuffer buffer, byte type, int itemId) {
		this.label = buffer.readString(-1743603927);
		this.description = buffer.readString(-1048754299);
		this.quantity = buffer.readShort(-1153729112) * 959001551;
		this.timestamp = buffer.readLong(1320604729) * 2554888856093927803L;
		int price = buffer.readInt(-2139698560);
		int totalQuantity = buffer.readInt(-1861110521);
		// The offer starts at status 2 with nothing traded yet, so current quantity and price are
		// zeroed.
		this.offer = new GrandExchangeOffer();
		this.offer.setStatus(2, (byte) 56);
		this.offer.setType(type, 73375725);
		this.offer.unitPrice = price * -596777687;
		this.offer.totalQuantity = totalQuantity * 1876085193;
		this.offer.currentQuantity = 0;
		this.offer.currentPrice = 0;
		this.offer.itemId = itemId * 932510433;
	}
}
