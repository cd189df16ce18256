/*
 * Holds an entry with member and flag booleans on top of inherited state and world fields, and
 * orders entries by a fixed chain of tests against client.worldId. compareFriend holds the guarded
 * ordering; every interface comparison method casts its argument to FriendEntry and delegates to
 * it with a guard below 51. compareDefault repeats that chain without guards, while compareWorld
 * and compareRank keep the same order of tests with their own multipliers.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends FriendBase implements RSFriend {
	/**
	 * Tie-breakers after the state tests: an entry with true sorts before one with false, and
	 * isMember is checked before isFlagged.
	 */
	boolean isMember;
	boolean isFlagged;

	/**
	 * Unguarded chain in compareFriend's order of tests: client match, non-zero state, isMember,
	 * isFlagged, then the world difference.
	 */
	int compareWorld(FriendEntry other) {
		if (client.worldId * 1608112107 == 268664034 * this.packedState && client.worldId * 1926626968 != -608742771 * other.packedState) {
			return -1;
		} else if (-608742771 * other.packedState == client.worldId * -1801710206 && 1545207573 * client.worldId != this.packedState * -608742771) {
			return 1;
		} else if (0 != -2098131919 * this.packedState && 0 == other.packedState * -1639921489) {
			return -1;
		} else if (other.packedState * -608742771 != 0 && this.packedState * -1209285750 == 0) {
			return 1;
		} else if (this.isMember && !other.isMember) {
			return -1;
		} else if (!this.isMember && other.isMember) {
			return 1;
		} else if (this.isFlagged && !other.isFlagged) {
			return -1;
		} else if (!this.isFlagged && other.isFlagged) {
			return 1;
		} else {
			return this.packedState * -1506821001 != 0 ? 1329967099 * this.world - 1329967099 * other.world : 1329967099 * other.world - 1329967099 * this.world;
		}
	}

	// Orders entries matching the client's state first, then non-zero states, then by the two flags, then by world.
	// The guard must stay below 51.
	int compareFriend(FriendEntry other, byte guard) {
		// Two entries that both match, or both fail, fall through each pair of tests; only a
		// one-sided difference returns.
		try {
			// The multiplied packedState is compared with the multiplied client.worldId, with the
			// same constants on both sides of each test.
			if (1545207573 * client.worldId == -608742771 * this.packedState) {
				// A guard check precedes every return, and one of the isMember branches always
				// runs, so any guard of 51 or more always throws IllegalStateException, which the
				// catch passes to ExceptionWrapper.wrap.
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (client.worldId * 1545207573 != -608742771 * other.packedState) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (-608742771 * other.packedState == client.worldId * 1545207573) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (1545207573 * client.worldId != this.packedState * -608742771) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			if (0 != -608742771 * this.packedState) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (0 == other.packedState * -608742771) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (other.packedState * -608742771 != 0) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (this.packedState * -608742771 == 0) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			// Membership matters only once both state tests have tied.
			if (this.isMember) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (!other.isMember) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (!this.isMember) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (other.isMember) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			if (this.isFlagged) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (!other.isFlagged) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (!this.isFlagged) {
				if (guard >= 51) {
					throw new IllegalStateException();
				}

				if (other.isFlagged) {
					if (guard >= 51) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			// By here both states are zero or both non-zero, since a one-sided zero already
			// returned. Non-zero states sort by scaled world ascending, zero states descending:
			// scaled worlds 3 and 5 give -2 in the first case and 2 in the second.
			if (this.packedState * -608742771 != 0) {
				if (guard >= 51) {
					throw new IllegalStateException();
				} else {
					return 1329967099 * this.world - 1329967099 * other.world;
				}
			} else {
				return 1329967099 * other.world - 1329967099 * this.world;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rn.aq(" + ')');
		}
	}

	@Override
	public int compareName(NameHolder other, byte guard) {
		try {
			// A non-FriendEntry argument fails the cast; here and in compareTo the exception is
			// rethrown through ExceptionWrapper.wrap, while the delegates without a try let it
			// propagate.
			return this.compareFriend((FriendEntry) other, (byte)9);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rn.ad(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			return this.compareFriend((FriendEntry) other, (byte)28);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rn.compareTo(" + ')');
		}
	}

	/**
	 * Same order of tests as compareFriend, with no guard.
	 */
	int compareRank(FriendEntry other) {
		if (433740549 * client.worldId == -608742771 * this.packedState && client.worldId * 1545207573 != -608742771 * other.packedState) {
			return -1;
		} else if (-1235005346 * other.packedState == client.worldId * 1545207573 && 1545207573 * client.worldId != this.packedState * -649157151) {
			return 1;
		} else if (0 != -608742771 * this.packedState && 0 == other.packedState * 2029540530) {
			return -1;
		} else if (other.packedState * -608742771 != 0 && this.packedState * -1856792843 == 0) {
			return 1;
		} else if (this.isMember && !other.isMember) {
			return -1;
		} else if (!this.isMember && other.isMember) {
			return 1;
		} else if (this.isFlagged && !other.isFlagged) {
			return -1;
		} else if (!this.isFlagged && other.isFlagged) {
			return 1;
		} else {
			return this.packedState * -608742771 != 0 ? 1433799125 * this.world - 1329967099 * other.world : 1365775973 * other.world - 2083317286 * this.world;
		}
	}

	FriendEntry() {
	}

	@Override
	public int compareToObject(Object other) {
		return this.compareFriend((FriendEntry) other, (byte)-61);
	}

	@Override
	public int compareNameTo(NameHolder other) {
		return this.compareFriend((FriendEntry) other, (byte)-30);
	}

	@Override
	public int compareNameKey(NameHolder other) {
		return this.compareFriend((FriendEntry)other, (byte)-92);
	}

	/**
	 * Uses exactly the multipliers of compareFriend, so it returns the same value without any
	 * guard checks.
	 */
	int compareDefault(FriendEntry other) {
		if (1545207573 * client.worldId == -608742771 * this.packedState && client.worldId * 1545207573 != -608742771 * other.packedState) {
			return -1;
		} else if (-608742771 * other.packedState == client.worldId * 1545207573 && 1545207573 * client.worldId != this.packedState * -608742771) {
			return 1;
		} else if (0 != -608742771 * this.packedState && 0 == other.packedState * -608742771) {
			return -1;
		} else if (other.packedState * -608742771 != 0 && this.packedState * -608742771 == 0) {
			return 1;
		} else if (this.isMember && !other.isMember) {
			return -1;
		} else if (!this.isMember && other.isMember) {
			return 1;
		} else if (this.isFlagged && !other.isFlagged) {
			return -1;
		} else if (!this.isFlagged && other.isFlagged) {
			return 1;
		} else {
			return this.packedState * -608742771 != 0 ? 1329967099 * this.world - 1329967099 * other.world : 1329967099 * other.world - 1329967099 * this.world;
		}
	}

	@Override
	public int compareNameOrder(NameHolder other) {
		return this.compareFriend((FriendEntry) other, (byte)-31);
	}
}
