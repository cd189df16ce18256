/*
 * Orders GrandExchangeEventRecord entries by their quantity field, which this code compares
 * against client.worldId. Records with equal fields compare as 0. When ownWorldFirst is set, a
 * record matching the client's world sorts ahead of any other. All remaining pairs sort in
 * ascending order. Both compare and compareUntyped cast their arguments and delegate to
 * compareOffers. The class also has static helpers: one moves a shared view to a position, one
 * picks a slot count, and one posts a request to a web service and reads back a long.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

public class OfferOwnWorldComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {
	public static final int MAX_ROWS = 104;
	/**
	 * When true, the record whose field equals the client's current world is placed first, before
	 * the usual ascending order applies.
	 */
	boolean ownWorldFirst;
	static Widget2 settings;
	static final int DEFAULT_ROWS = 64;
	static ClippedFontRenderer cacheHandle;

	int compareByWorldAsc(GrandExchangeEventRecord offerA, GrandExchangeEventRecord offerB) {
		if (offerB.quantity * -792642461 == 1025438511 * offerA.quantity) {
			return 0;
		} else {
			if (this.ownWorldFirst) {
				if (offerA.quantity * 1025438511 == client.worldId * 1545207573) {
					return -1;
				}

				if (-833542638 * offerB.quantity == client.worldId * -590942412) {
					return 1;
				}
			}

			return offerA.quantity * -794840511 < offerB.quantity * 1025438511 ? -1 : 1;
		}
	}

	int compareOffers(GrandExchangeEventRecord offerA, GrandExchangeEventRecord offerB, int guard) {
		try {
			if (offerB.quantity * 1025438511 == 1025438511 * offerA.quantity) {
				if (guard != -1263083412) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				// The own-world check runs only after the equality test. So if both records match
				// the client's world, they have already returned 0.
				if (this.ownWorldFirst) {
					if (guard != -1263083412) {
						throw new IllegalStateException();
					}

					if (offerA.quantity * 1025438511 == client.worldId * 1545207573) {
						if (guard != -1263083412) {
							throw new IllegalStateException();
						}

						return -1;
					}

					if (1025438511 * offerB.quantity == client.worldId * 1545207573) {
						if (guard != -1263083412) {
							throw new IllegalStateException();
						}

						return 1;
					}
				}

				int result;
				// Any unequal pair returns -1 or 1 and never 0. For example, fields 3 and 5 give
				// -1 and fields 5 and 3 give 1.
				if (offerA.quantity * 1025438511 < offerB.quantity * 1025438511) {
					if (guard != -1263083412) {
						throw new IllegalStateException();
					}

					result = -1;
				} else {
					result = 1;
				}

				return result;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.aq(" + ')');
		}
	}

	public boolean identical(Object other) {
		// Object.equals, so this is reference identity. The same holds for sameReference, isSame
		// and equals.
		return super.equals(other);
	}

	public boolean sameReference(Object other) {
		return super.equals(other);
	}

	public boolean isSame(Object other) {
		return super.equals(other);
	}

	int compareByWorldDesc(GrandExchangeEventRecord offerA, GrandExchangeEventRecord offerB) {
		if (offerB.quantity * 677439047 == 516828532 * offerA.quantity) {
			return 0;
		} else {
			if (this.ownWorldFirst) {
				if (offerA.quantity * 1025438511 == client.worldId * 1545207573) {
					return -1;
				}

				if (1025438511 * offerB.quantity == client.worldId * 1545207573) {
					return 1;
				}
			}

			return offerA.quantity * 1787508232 < offerB.quantity * -17497543 ? -1 : 1;
		}
	}

	/**
	 * Does nothing while VertexNormal.cache is null.
	 */
	static void sendWorldRequest(int guard) {
		try {
			if (VertexNormal.cache != null) {
				if (guard == 1232667777) {
					return;
				}
				// The position is the shared buffer's x and y shifted right by 7 (divided by 128),
				// plus the scene's base offsets, on the scene's current plane.
				VertexNormal.cache.jumpTo(SceneHolder.scene.plane * -1735177445, (SoundCache.sharedBuffer.getX(-1094315846) >> 7) + SceneHolder.scene.baseX * 998139683, (SoundCache.sharedBuffer.getY(-202727792) >> 7) + -1484949025 * SceneHolder.scene.baseY, false, -10679878);
				// After the jump, refresh applies the new position.
				VertexNormal.cache.refresh((byte) 58);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.jb(" + ')');
		}
	}

	public int compareUntyped(Object first, Object second) {
		// A non-record argument fails the cast with ClassCastException.
		return this.compareOffers((GrandExchangeEventRecord) first, (GrandExchangeEventRecord) second, -1263083412);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.equals(" + ')');
		}
	}

	int compareByWorldOwn(GrandExchangeEventRecord offerA, GrandExchangeEventRecord offerB) {
		if (offerB.quantity * 1025438511 == -1749361882 * offerA.quantity) {
			return 0;
		} else {
			if (this.ownWorldFirst) {
				if (offerA.quantity * 1025438511 == 2133595539 * client.worldId) {
					return -1;
				}

				if (1736388479 * offerB.quantity == 1545207573 * client.worldId) {
					return 1;
				}
			}

			return offerA.quantity * 1025438511 < offerB.quantity * 1025438511 ? -1 : 1;
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Casting failures and other runtime errors are rethrown through
			// ExceptionWrapper.wrap.
			return this.compareOffers((GrandExchangeEventRecord) first, (GrandExchangeEventRecord) second, -1263083412);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.compare(" + ')');
		}
	}

	/**
	 * Returns 2 when client.resizable is set, otherwise 1.
	 */
	static int getSlotCount(byte guard) {
		try {
			int slots;
			if (client.resizable) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				slots = 2;
			} else {
				slots = 1;
			}

			return slots;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.jz(" + ')');
		}
	}

	static long requestAppealId(int guard) {
		try {
			try {
				// Builds the service URL from ScriptRunner2.buildUrl and posts the fixed body
				// data1=req to it.
				URL url = new URL(ScriptRunner2.buildUrl("services", false, (byte) -69) + "m=accountappeal/login.ws");
				URLConnection connection = url.openConnection();
				connection.setRequestProperty("connection", "close");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				// The 5000 ms limit covers only connecting. No read timeout is set, so a stalled
				// reply blocks the read loop.
				connection.setConnectTimeout(5000);
				OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
				writer.write("data1=req");
				writer.flush();
				InputStream input = connection.getInputStream();
				PacketBuffer buffer = new PacketBuffer(new byte[1000]);

				do {
					// Reads into the free part of the 1000-byte buffer, starting at the current
					// offset.
					int read = input.read(buffer.data, -57914867 * buffer.offset, 1000 - buffer.offset * -57914867);
					if (-1 == read) {
						if (guard >= -1668891892) {
							throw new IllegalStateException();
						}

						// On end of stream, the offset is reset to 0 so that the long is read from
						// the first 8 bytes of the reply.
						buffer.offset = 0;
						return buffer.readLong(1696250106);
					}

					buffer.offset += read * 1422529733;
				} while (-57914867 * buffer.offset < 1000);

				if (guard >= -1668891892) {
					throw new IllegalStateException();
				} else {
					return 0L;
				}
			} catch (Exception ignored) {
				return 0L;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cs.aq(" + ')');
		}
	}

	OfferOwnWorldComparator() {
	}
}
