/*
 * Holds one exchange offer's status, buy-or-sell type, item, price and quantity fields; the
 * setters and getters store and return status and type exactly as given.
 */
package unnamed;

/**
 * One offer on the exchange. Ints are stored multiplied, as their readers expect.
 */
public class GrandExchangeOffer {
	/**
	 * Stored by setStatus and returned as is by getState.
	 */
	int status;
	/** Whether the offer buys or sells. */
	byte type;
	/** Read as itemId * -1879979743. */
	int itemId;
	/** Read as unitPrice * -74676455. */
	int unitPrice;
	/** Read as totalQuantity * 1840881785. */
	int totalQuantity;
	/** Read as currentQuantity * -1937218483. */
	int currentQuantity;
	/** Read as currentPrice * -406242341. */
	int currentPrice;

	void setStatus(int status, byte guard) {
		this.status = status;
	}

	void setType(byte type, int guard) {
		this.type = type;
	}

	/** Whether the offer buys or sells, as scripts see it. */
	int getPriceAt(int guard) {
		return this.type;
	}

	int getState(byte guard) {
		return this.status;
	}
}
