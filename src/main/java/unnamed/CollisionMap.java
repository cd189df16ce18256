/*
 * Keeps a grid of int bit sets, one per tile, and edits it by OR to add bits and by AND with a
 * complement to remove them. The constructor allocates the grid and fills it through initFlags.
 * That fill gives each tile 0 inside, and 16777215 on a border one column or row wide at the low
 * edges and five wide at the high edges; resetFlags, resetBorders and resetFlagsAlt redo it.
 * Public methods take world coordinates and turn them into array indices by subtracting a product
 * of baseX or baseY. They then write a single tile, a rectangle clipped to the grid, or a wall,
 * which is a mask on the tile plus matching masks on neighbours chosen by type and direction.
 * setFlags and clearFlags do the per-tile writes for the wall and rectangle methods, and getFlags
 * hands out the grid itself.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;
import net.runelite.rs.api.RSRasterizerSpecification;

public class CollisionMap implements RSCollisionMap, RSRasterizerSpecification
{


	// Offsets subtracted from world coordinates to get indices into flags
	int baseX = 0;
	static final int WEST_WALL_FLAG = 4;
	static final int EAST_WALL_FLAG = 8;
	static final int NORTH_WALL_FLAG = 2048;
	static final int SOUTH_WALL_FLAG = 4096;
	static final int FLOOR_FLAG = 33554432;
	static final int DEFAULT_FLAGS = 1076101519;
	static final int SOLID_FLAG = 1;
	int baseY = 0;
	int sizeX;
	int sizeY;
	/**
	 * Indexed flags[x][y] with local coordinates. Each element is a bit set that is only ever
	 * changed by OR, AND-NOT, AND with a mask, or a full overwrite in the reset sweeps.
	 */
	public int[][] flags;
	public static final int DEFAULT_SIZE = 112;

	/**
	 * Fills every tile. A tile is interior, set to 0 (free), when x and y are both at least 1 and
	 * below bound - 5. Every other tile is border, set to 16777215 (0xFFFFFF, the low
	 * 24 bits). With a bound of 10, interior x runs 1..4, and x = 0 and x = 5..9 are border. All
	 * earlier bits are overwritten, not merged.
	 */
	public void resetFlags() {
		// The bound sizeX * 1510995225 is the same product the constructor uses for the first
		// dimension of flags, so x covers every column exactly once; the y bound matches the
		// second dimension the same way.
		for (int x = 0; x < sizeX * 1510995225; ++x) {
			for (int y = 0; y < sizeY * 928232177; ++y) {
				if (0 != x && y != 0 && (x < 1510995225 * sizeX-5
						&& y < sizeY * 928232177-5)) {
					flags[x][y] = 0;
				} else {
					flags[x][y] = 16777215;
				}
			}
		}
	}

	// The check argument must exceed 1490249923, otherwise the call is rejected
	public void initFlags(int check) {
		// Produces the same fill as resetFlags, testing check again before each tile and branch.
		// check never changes, so a bad value fails at the first test, before anything is written.
		try {
			for (int x = 0; x < sizeX * 1510995225; ++x) {
				if (check <= 1490249923) {
					throw new IllegalStateException();
				}

				for (int y = 0; y < sizeY * 928232177; ++y) {
					if (check <= 1490249923) {
						throw new IllegalStateException();
					}

					if (0 != x) {
						if (check <= 1490249923) {
							throw new IllegalStateException();
						}

						if (y != 0) {
							if (check <= 1490249923) {
								throw new IllegalStateException();
							}

							if (x < 1510995225 * sizeX-5) {
								if (check <= 1490249923) {
									throw new IllegalStateException();
								}

								if (y < sizeY * 928232177-5) {
									// Interior tiles start free: every movement mask of the route
									// searches includes bit 30, so a tile holding it is never entered.
									flags[x][y] = 0;
									// continue skips the border write below; without it every
									// interior tile would be overwritten with 16777215 right after
									// being set to 0.
									continue;
								}

								if (check <= 1490249923) {
									throw new IllegalStateException();
								}
							}
						}
					}

					// Reached by every tile that fails any of the four interior tests, so x = 0, y
					// = 0 and the last five columns and rows all get 16777215.
					flags[x][y] = 16777215;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.aq(" + ')');
		}
	}

	/**
	 * Adds the bits for one wall. Type 0 writes a mask on the tile and a partner mask on one side
	 * neighbour chosen by dir. Types 1 and 3 share a branch that writes the tile and a diagonal
	 * neighbour, and type 2 writes the tile and two side neighbours. Bits are ORed, so walls
	 * sharing a tile stack. check must equal -1514398241; on a mismatch some branches throw and
	 * others return, and bits already written stay set.
	 */
	public void addWall(int worldX, int worldY, int type, int dir, boolean blocksProjectiles, int check) {
		try {
			int localX = worldX - baseX * -270571109;
			int localY = worldY - baseY * -883837443;
			if (type == 0) {
				if (check != -1514398241) {
					throw new IllegalStateException();
				}

				if (dir == 0) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					// Example: a type 0 wall with dir 0 at local (10, 20) ORs 128 into (10, 20)
					// and 8 into (9, 20). At local x 0 the second write indexes column -1, which
					// throws and leaves through the catch below.
					setFlags(localX, localY, 128, 540001645);
					setFlags(localX - 1, localY, 8, 61662574);
				}

				if (1 == dir) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					setFlags(localX, localY, 2, 865168198);
					setFlags(localX, 1 + localY, 32, -693784218);
				}

				if (dir == 2) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					setFlags(localX, localY, 8, 1669471947);
					setFlags(localX + 1, localY, 128, 1691500731);
				}

				if (dir == 3) {
					setFlags(localX, localY, 32, 517411206);
					setFlags(localX, localY - 1, 2, -449787908);
				}
			}

			// Entered for every type. The block runs its body only for type 1 or 3, because any
			// other type reaches the inner break, so types 0 and 2 get no diagonal bits.
			label251:
			{
				if (1 != type) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					if (3 != type) {
						break label251;
					}
				}

				if (dir == 0) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					// The dir 0 diagonal pairs the tile with (x - 1, y + 1). Dirs 1, 2 and 3 use
					// (x + 1, y + 1), (x + 1, y - 1) and (x - 1, y - 1), going round all four
					// diagonals.
					setFlags(localX, localY, 1, -544102474);
					setFlags(localX - 1, 1 + localY, 16, -90148159);
				}

				if (1 == dir) {
					if (check != -1514398241) {
						return;
					}

					setFlags(localX, localY, 4, 1863804725);
					setFlags(1 + localX, 1 + localY, 64, 599125388);
				}

				if (2 == dir) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					setFlags(localX, localY, 16, 2117504894);
					setFlags(1 + localX, localY - 1, 1, 402056368);
				}

				if (dir == 3) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					setFlags(localX, localY, 64, -522917023);
					setFlags(localX - 1, localY - 1, 4, 1955980643);
				}
			}

			if (type == 2) {
				if (check != -1514398241) {
					throw new IllegalStateException();
				}

				if (dir == 0) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					// For type 2 the tile mask joins two single-edge masks: 130 = 128 | 2 here,
					// and 10 = 2 | 8, 40 = 8 | 32 and 160 = 32 | 128 for dirs 1 to 3. Each half
					// also gets its partner bit on the neighbour beside that edge, for example 8
					// on (x - 1, y) and 32 on (x, y + 1).
					setFlags(localX, localY, 130, -821728560);
					setFlags(localX - 1, localY, 8, 892030173);
					setFlags(localX, localY + 1, 32, 158975377);
				}

				if (dir == 1) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					setFlags(localX, localY, 10, 785444203);
					setFlags(localX, localY + 1, 32, -514134299);
					setFlags(1 + localX, localY, 128, 352450666);
				}

				if (2 == dir) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					setFlags(localX, localY, 40, -986143709);
					setFlags(localX + 1, localY, 128, 1616923235);
					setFlags(localX, localY - 1, 2, 664662951);
				}

				if (3 == dir) {
					if (check != -1514398241) {
						return;
					}

					setFlags(localX, localY, 160, 703028868);
					setFlags(localX, localY - 1, 2, -741507437);
					setFlags(localX - 1, localY, 8, 1324183780);
				}
			}

			// Projectile bits form a second set, written in addition to the bits above with the
			// same tile and neighbour layout. For type 0 dir 0 it writes 65536 on the tile and
			// 4096 on (x - 1, y), where the first pass wrote 128 and 8.
			if (blocksProjectiles) {
				if (check != -1514398241) {
					throw new IllegalStateException();
				}

				if (0 == type) {
					if (0 == dir) {
						setFlags(localX, localY, 65536, 177133919);
						setFlags(localX - 1, localY, 4096, 1581077679);
					}

					if (1 == dir) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						setFlags(localX, localY, 1024, 457813248);
						setFlags(localX, localY + 1, 16384, -584150865);
					}

					if (dir == 2) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						setFlags(localX, localY, 4096, -226886850);
						setFlags(1 + localX, localY, 65536, -54333448);
					}

					if (3 == dir) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						setFlags(localX, localY, 16384, 893755247);
						setFlags(localX, localY - 1, 1024, 274424731);
					}
				}

				label252:
				{
					if (type != 1) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						if (type != 3) {
							break label252;
						}

						if (check != -1514398241) {
							throw new IllegalStateException();
						}
					}

					if (0 == dir) {
						if (check != -1514398241) {
							return;
						}

						setFlags(localX, localY, 512, 1665319531);
						setFlags(localX - 1, localY + 1, 8192, -96047494);
					}

					if (dir == 1) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						setFlags(localX, localY, 2048, -145804090);
						setFlags(localX + 1, localY + 1, 32768, -524507413);
					}

					if (2 == dir) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						setFlags(localX, localY, 8192, -31635717);
						setFlags(1 + localX, localY - 1, 512, 1089127227);
					}

					if (dir == 3) {
						setFlags(localX, localY, 32768, 936928484);
						setFlags(localX - 1, localY - 1, 2048, 1883395406);
					}
				}

				if (2 == type) {
					if (check != -1514398241) {
						throw new IllegalStateException();
					}

					if (0 == dir) {
						if (check != -1514398241) {
							throw new IllegalStateException();
						}

						// 66560 = 65536 + 1024, the two single-edge projectile masks for this
						// corner, mirroring 130 in the first pass.
						setFlags(localX, localY, 66560, 460724288);
						setFlags(localX - 1, localY, 4096, 824737691);
						setFlags(localX, localY + 1, 16384, -377994648);
					}

					if (dir == 1) {
						setFlags(localX, localY, 5120, 1236603602);
						setFlags(localX, 1 + localY, 16384, 1218838186);
						setFlags(1 + localX, localY, 65536, -575216452);
					}

					if (dir == 2) {
						setFlags(localX, localY, 20480, -963696669);
						setFlags(localX + 1, localY, 65536, -516336653);
						setFlags(localX, localY - 1, 1024, 672344005);
					}

					if (dir == 3) {
						if (check != -1514398241) {
							return;
						}

						setFlags(localX, localY, 81920, 227237802);
						setFlags(localX, localY - 1, 1024, 556698432);
						setFlags(localX - 1, localY, 4096, 900450335);
					}
				}
			}

		} catch (RuntimeException e) {
			// Any RuntimeException raised in the body is passed to ExceptionWrapper.wrap with a
			// tag string, and what that returns is thrown.
			throw ExceptionWrapper.wrap(e, "ip.ad(" + ')');
		}
	}

	/**
	 * ORs 256 into every tile of the width by height rectangle with its lower corner at (x, y), or
	 * 131328 (256 + 131072) when blocksProjectiles is set. Tiles outside the grid are skipped one
	 * by one, so a rectangle hanging over an edge still marks its inside part. A zero or negative
	 * width or height marks nothing. check must equal 1592901653; a wrong value returns or throws
	 * before the first write.
	 */
	public void addSolidArea(int x, int y, int width, int height, boolean blocksProjectiles, int check) {
		try {
			int flagBits = 256;
			if (blocksProjectiles) {
				if (check != 1592901653) {
					return;
				}

				flagBits += 131072;
			}

			int localX = x - baseX * -270571109;
			int localY = y - -883837443 * baseY;

			// Example: a local corner (-1, 5) with width 3 and height 2 visits columns -1, 0 and
			// 1. Column -1 is skipped, so the marked tiles are x 0..1 and y 5..6.
			for (int tx = localX; tx < width + localX; ++tx) {
				if (check != 1592901653) {
					throw new IllegalStateException();
				}

				if (tx >= 0) {
					if (check != 1592901653) {
						return;
					}

					if (tx < sizeX * 1510995225) {
						for (int ty = localY; ty < height + localY; ++ty) {
							if (check != 1592901653) {
								throw new IllegalStateException();
							}

							if (ty >= 0) {
								if (check != 1592901653) {
									throw new IllegalStateException();
								}

								if (ty < sizeY * 928232177) {
									if (check != 1592901653) {
										throw new IllegalStateException();
									}

									setFlags(tx, ty, flagBits, 1787545244);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.ag(" + ')');
		}
	}

	/**
	 * Gives the same fill as resetFlags. With a column bound of 104, columns x = 1..98 are
	 * interior and x = 0 and 99..103 are border; rows follow the same rule.
	 */
	public void resetBorders() {
		for (int x = 0; x < sizeX * 1510995225; ++x) {
			for (int y = 0; y < sizeY * 928232177; ++y) {
				if (0 != x && (y != 0 && (x < 1510995225 * sizeX
						- 5 && y < sizeY * 928232177-5))) {
					flags[x][y] = 0;
				} else {
					flags[x][y] = 16777215;
				}
			}
		}
	}

	/**
	 * ORs 262144 into one tile, so repeating the call changes nothing. unmarkObjectChecked,
	 * resetObjectFlag and clearObjectFlag clear the same bit. An index outside the grid throws
	 * inside the try and is wrapped.
	 */
	public void markObjectChecked(int worldX, int worldY, int level) {
		try {
			int localX = worldX - baseX * -270571109;
			int localY = worldY - baseY * -883837443;
			flags[localX][localY] |= 262144;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.ap(" + ')');
		}
	}

	/**
	 * Stores the sizes as products of width and height, then allocates flags with the products
	 * that the sweep loops use as bounds, then fills it. Allocation must come first, because
	 * initFlags writes every element. The check 1905074377 is above 1490249923, so initFlags never
	 * throws from here.
	 */
	public CollisionMap(int width, int height) {
		sizeX = width * -723478743;
		sizeY = -96010735 * height;
		flags = new int[1510995225 * sizeX][sizeY * 928232177];
		int check = 1905074377;
		this.initFlags(check);
	}

	/**
	 * Rectangle marking like addBlockedRect, with its own bounds: columns are tested against
	 * 1576527445 * sizeX and rows against sizeY * 245292713, and the y base uses -1022996039. The
	 * mask is 256, or 256 + 289767175 when blocksProjectiles is set. It takes no check argument.
	 */
	public void addFlagsRect(int x, int y, int width, int height, boolean blocksProjectiles) {
		int flagBits = 256;
		if (blocksProjectiles) {
			int extraBits = 289767175;
			flagBits += extraBits;

		}

		int localX = x - -270571109 * baseX;
		int localY = y - -1022996039 * baseY;

		for (int tx = localX; tx < width + localX; ++tx) {
			if (tx >= 0 && tx < 1576527445 * sizeX) {
				for (int ty = localY; ty < height + localY; ++ty) {
					if (ty >= 0 && ty < sizeY * 245292713) {
						int guard = 1169882663;
						setFlags(tx, ty, flagBits, guard);
					}
				}
			}
		}
	}

	/**
	 * Clears 33554688, which is 33554432 + 256, plus 131072 when blocksProjectiles is set, from
	 * every in-grid tile of the rectangle. For rotation 1 or 3, width and height are swapped
	 * first, so a 2 by 3 footprint turned once covers 3 columns and 2 rows. check must be below
	 * 704924459; otherwise the method returns or throws before clearing anything.
	 */
	public void clearRotatedRect(int x, int y, int width, int height, int rotation, boolean blocksProjectiles, int check) {
		try {
			int flagBits = 33554688;
			if (blocksProjectiles) {
				if (check >= 704924459) {
					return;
				}

				flagBits += 131072;
			}

			int localX = x - -270571109 * baseX;
			int localY = y - baseY * -883837443;
			int swap;
			// Only rotation 1 and 3 swap. Rotation 0, 2 and any other value keep the given width
			// and height.
			if (1 != rotation) {
				if (check >= 704924459) {
					return;
				}

				if (rotation == 3) {
					if (check >= 704924459) {
						throw new IllegalStateException();
					}

					swap = width;
					width = height;
					height = swap;
				}
			} else {
				swap = width;
				width = height;
				height = swap;
			}

			for (int tx = localX; tx < width + localX; ++tx) {
				if (check >= 704924459) {
					return;
				}

				if (tx >= 0) {
					if (check >= 704924459) {
						throw new IllegalStateException();
					}

					if (tx < 1510995225 * sizeX) {
						if (check >= 704924459) {
							throw new IllegalStateException();
						}

						for (int ty = localY; ty < height + localY; ++ty) {
							if (check >= 704924459) {
								return;
							}

							if (ty >= 0) {
								if (check >= 704924459) {
									return;
								}

								if (ty < sizeY * 928232177) {
									if (check >= 704924459) {
										return;
									}

									clearFlags(tx, ty, flagBits, 271071563);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.av(" + ')');
		}
	}

	/**
	 * ANDs the complement of the mask into one tile, so only the mask's bits are removed and the
	 * rest stay. x and y index the array directly and must already be local. The parameter shadows
	 * the field, which is why the write goes through this.flags.
	 */
	void clearFlags(int x, int y, int flags, int guard) {
		try {
			this.flags[x][y] &= ~flags;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.ab(" + ')');
		}
	}

	/**
	 * Undoes markObjectChecked for one tile by clearing 262144; a tile without that bit is left as
	 * it was.
	 */
	public void unmarkObjectChecked(int worldX, int worldY, int level) {
		try {
			int localX = worldX - baseX * -270571109;
			int localY = worldY - baseY * -883837443;
			flags[localX][localY] &= ~262144;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.ai(" + ')');
		}
	}

	/**
	 * Same clearing as clearRotatedRect without the check argument: mask 33554688, plus 131072
	 * with blocksProjectiles, a swapped footprint for rotation 1 or 3, and tiles outside the grid
	 * skipped.
	 */
	public void clearArea(int x, int y, int width, int height, int rotation, boolean blocksProjectiles) {
		int flagBits = 33554688;
		if (blocksProjectiles) {
			flagBits += 131072;
		}

		int localX = x - -270571109 * baseX;
		int localY = y - baseY * -883837443;
		if (1 == rotation || rotation == 3) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tx = localX; tx < width + localX; ++tx) {
			if (tx >= 0 && tx < 1510995225 * sizeX) {
				for (int ty = localY; ty < height + localY; ++ty) {
					if (ty >= 0 && ty < sizeY * 928232177) {
						int guard = 271071563;
						clearFlags(tx, ty, flagBits, guard);
					}
				}
			}
		}
	}

	/**
	 * Clears 262144 like resetObjectFlag. The x offset here is baseX * -1975057920, which is 0
	 * while baseX is 0.
	 */
	public void clearObjectFlag(int x, int y) {
		int localX = x - baseX * -1975057920;
		int localY = y - baseY * -883837443;
		flags[localX][localY] &= ~262144;
	}

	/**
	 * Same fill as resetFlags. Only the grouping of the && tests differs, and that does not change
	 * which tiles count as interior.
	 */
	public void resetFlagsAlt() {
		for (int x = 0; x < sizeX * 1510995225; ++x) {
			for (int y = 0; y < sizeY * 928232177; ++y) {
				if (0 != x && (y != 0 && x < 1510995225 * sizeX
						- 5) && y < sizeY * 928232177-5) {
					flags[x][y] = 0;
				} else {
					flags[x][y] = 16777215;
				}
			}
		}
	}

	/**
	 * Follows addWall's branch layout, without check or the try block. It uses its own base
	 * products (792907332 and 1953702087) and several masks that differ from addWall's. Each
	 * branch ORs exactly the literal masks it lists into the tile and its neighbours.
	 */
	public void addWallFlags(int worldX, int worldY, int type, int dir, boolean blocksProjectiles) {
		int localX = worldX - baseX * 792907332;
		int localY = worldY - baseY * 1953702087;
		if (type == 0) {
			if (dir == 0) {
				setFlags(localX, localY, -753209007, 362119677);
				setFlags(localX - 1, localY, 8, -1057831362);
			}

			if (1 == dir) {
				setFlags(localX, localY, 2, -89914199);
				setFlags(localX, 1 + localY, 691200710, -475637491);
			}

			if (dir == 2) {
				setFlags(localX, localY, 8, 1087312121);
				setFlags(localX + 1, localY, 2020830866, -819717143);
			}

			if (dir == 3) {
				setFlags(localX, localY, -277992416, 247270594);
				setFlags(localX, localY - 1, 2, 1178586541);
			}
		}

		// Types 1 and 3 share the diagonal branch here, as they do in addWall.
		if (1 == type || 3 == type) {
			if (dir == 0) {
				setFlags(localX, localY, 1, -296611416);
				setFlags(localX - 1, 1 + localY, 16, 305750601);
			}

			if (1 == dir) {
				setFlags(localX, localY, 4, 828106558);
				setFlags(1 + localX, 1 + localY, -1638975444, -743958208);
			}

			if (2 == dir) {
				setFlags(localX, localY, 16, 1611275889);
				setFlags(1 + localX, localY - 1, 1, -157690709);
			}

			if (dir == 3) {
				setFlags(localX, localY, 64, 1958241810);
				setFlags(localX - 1, localY - 1, 4, -109710111);
			}
		}

		if (type == 2) {
			if (dir == 0) {
				setFlags(localX, localY, -413975629, -992399574);
				setFlags(localX - 1, localY, 8, -24337533);
				setFlags(localX, localY + 1, 1773255145, 678634890);
			}

			if (dir == 1) {
				setFlags(localX, localY, 10, 414464039);
				setFlags(localX, localY + 1, 32, -593526192);
				setFlags(1 + localX, localY, 128, -750399449);
			}

			if (2 == dir) {
				setFlags(localX, localY, 81530312, 947096564);
				setFlags(localX + 1, localY, -1635624301, -984595939);
				setFlags(localX, localY - 1, 2, 892897721);
			}

			if (3 == dir) {
				setFlags(localX, localY, -909524540, 1932335180);
				setFlags(localX, localY - 1, 2, 251541774);
				setFlags(localX - 1, localY, 8, 1338163122);
			}
		}

		// Projectile bits are written only when blocksProjectiles is set, after the movement bits,
		// with the same neighbour positions.
		if (blocksProjectiles) {
			if (0 == type) {
				if (0 == dir) {
					setFlags(localX, localY, 1929303595, 1279881081);
					setFlags(localX - 1, localY, 4096, 448665323);
				}

				if (1 == dir) {
					setFlags(localX, localY, 1024, 1733569929);
					setFlags(localX, localY + 1, -806945301, 265643982);
				}

				if (dir == 2) {
					setFlags(localX, localY, 4096, -1085038904);
					setFlags(1 + localX, localY, 65536, -303913587);
				}

				if (3 == dir) {
					setFlags(localX, localY, 16384, 1699212084);
					setFlags(localX, localY - 1, -592443371, -106789197);
				}
			}

			if (type == 1 || type == 3) {
				if (0 == dir) {
					setFlags(localX, localY, -1644597595, -475888998);
					setFlags(localX - 1, localY + 1, 8192, -840123766);
				}

				if (dir == 1) {
					setFlags(localX, localY, 45419003, 755177287);
					setFlags(localX + 1, localY + 1, 32768, 1250588982);
				}

				if (2 == dir) {
					setFlags(localX, localY, 8192, 469311304);
					setFlags(1 + localX, localY - 1, 366985303, 958928651);
				}

				if (dir == 3) {
					setFlags(localX, localY, 1680774572, 1770128559);
					setFlags(localX - 1, localY - 1, 2048, 912699385);
				}
			}

			if (2 == type) {
				if (0 == dir) {
					setFlags(localX, localY, 1303224178, 1169664893);
					setFlags(localX - 1, localY, 4096, 1129443401);
					setFlags(localX, localY + 1, 16384, 1417448639);
				}

				if (dir == 1) {
					setFlags(localX, localY, 5120, 1366986837);
					setFlags(localX, 1 + localY, 16384, 472172038);
					setFlags(1 + localX, localY, -422497494, 802818329);
				}

				if (dir == 2) {
					setFlags(localX, localY, 20480, -147315000);
					setFlags(localX + 1, localY, -421821487, 769918945);
					setFlags(localX, localY - 1, 1024, 453173941);
				}

				if (dir == 3) {
					setFlags(localX, localY, 81920, 1903674520);
					setFlags(localX, localY - 1, 1024, -862964874);
					setFlags(localX - 1, localY, 4096, 1633875103);
				}
			}
		}

	}

	/**
	 * Same rectangle marking as addSolidArea without the check: 256, or 131328 with
	 * blocksProjectiles, ORed into each in-grid tile.
	 */
	public void addBlockedRect(int x, int y, int width, int height, boolean blocksProjectiles) {
		int flagBits = 256;
		if (blocksProjectiles) {
			flagBits += 131072;
		}

		int localX = x - -270571109 * baseX;
		int localY = y - -883837443 * baseY;

		for (int tx = localX; tx < width + localX; ++tx) {
			if (tx >= 0 && tx < 1510995225 * sizeX) {
				for (int ty = localY; ty < height + localY; ++ty) {
					if (ty >= 0 && ty < sizeY * 928232177) {
						int guard = 1740713023;
						setFlags(tx, ty, flagBits, guard);
					}
				}
			}
		}
	}

	/**
	 * For each type and dir, clears the masks that addWall sets for the same arguments, on the
	 * same tile and neighbours. Bits are not counted, so if two walls set the same bit on a tile,
	 * removing one clears it for both.
	 */
	public void clearWallFlags(int x, int y, int type, int dir, boolean blocksProjectiles) {
		int localX = x - baseX * -270571109;
		int localY = y - baseY * -883837443;
		int guard = 271071563;
		if (0 == type) {
			if (0 == dir) {
				clearFlags(localX, localY, 128, guard);
				clearFlags(localX - 1, localY, 8, guard);
			}

			if (1 == dir) {
				clearFlags(localX, localY, 2, guard);
				clearFlags(localX, localY + 1, 32, guard);
			}

			if (dir == 2) {
				clearFlags(localX, localY, 8, guard);
				clearFlags(localX + 1, localY, 128, guard);
			}

			if (dir == 3) {
				clearFlags(localX, localY, 32, guard);
				clearFlags(localX, localY - 1, 2, guard);
			}
		}

		if (1 == type || 3 == type) {
			if (dir == 0) {
				clearFlags(localX, localY, 1, guard);
				clearFlags(localX - 1, localY + 1, 16, guard);
			}

			if (dir == 1) {
				clearFlags(localX, localY, 4, guard);
				clearFlags(1 + localX, localY + 1, 64, guard);
			}

			if (dir == 2) {
				clearFlags(localX, localY, 16, guard);
				clearFlags(1 + localX, localY - 1, 1, guard);
			}

			if (dir == 3) {
				clearFlags(localX, localY, 64, guard);
				clearFlags(localX - 1, localY - 1, 4, guard);
			}
		}

		if (type == 2) {
			if (0 == dir) {
				clearFlags(localX, localY, 130, guard);
				clearFlags(localX - 1, localY, 8, guard);
				clearFlags(localX, 1 + localY, 32, guard);
			}

			if (dir == 1) {
				clearFlags(localX, localY, 10, guard);
				clearFlags(localX, 1 + localY, 32, guard);
				clearFlags(1 + localX, localY, 128, guard);
			}

			if (2 == dir) {
				clearFlags(localX, localY, 40, guard);
				clearFlags(localX + 1, localY, 128, guard);
				clearFlags(localX, localY - 1, 2, guard);
			}

			if (3 == dir) {
				clearFlags(localX, localY, 160, guard);
				clearFlags(localX, localY - 1, 2, guard);
				clearFlags(localX - 1, localY, 8, guard);
			}
		}

		// Projectile bits are cleared only when blocksProjectiles is set. A call with false leaves
		// behind any projectile bits that addWall wrote with true.
		if (blocksProjectiles) {
			if (0 == type) {
				if (dir == 0) {
					clearFlags(localX, localY, 65536, guard);
					clearFlags(localX - 1, localY, 4096, guard);
				}

				if (dir == 1) {
					clearFlags(localX, localY, 1024, guard);
					clearFlags(localX, localY + 1, 16384, guard);
				}

				if (dir == 2) {
					clearFlags(localX, localY, 4096, guard);
					clearFlags(localX + 1, localY, 65536, guard);
				}

				if (3 == dir) {
					clearFlags(localX, localY, 16384, guard);
					clearFlags(localX, localY - 1, 1024, guard);
				}
			}

			if (type == 1 || 3 == type) {
				if (dir == 0) {
					clearFlags(localX, localY, 512, guard);
					clearFlags(localX - 1, 1 + localY, 8192, guard);
				}

				if (dir == 1) {
					clearFlags(localX, localY, 2048, guard);
					clearFlags(1 + localX, localY + 1, 32768, guard);
				}

				if (2 == dir) {
					clearFlags(localX, localY, 8192, guard);
					clearFlags(1 + localX, localY - 1, 512, guard);
				}

				if (dir == 3) {
					clearFlags(localX, localY, 32768, guard);
					clearFlags(localX - 1, localY - 1, 2048, guard);
				}
			}

			if (type == 2) {
				if (dir == 0) {
					clearFlags(localX, localY, 66560, guard);
					clearFlags(localX - 1, localY, 4096, guard);
					clearFlags(localX, localY + 1, 16384, guard);
				}

				if (dir == 1) {
					clearFlags(localX, localY, 5120, guard);
					clearFlags(localX, 1 + localY, 16384, guard);
					clearFlags(1 + localX, localY, 65536, guard);
				}

				if (2 == dir) {
					clearFlags(localX, localY, 20480, guard);
					clearFlags(localX + 1, localY, 65536, guard);
					clearFlags(localX, localY - 1, 1024, guard);
				}

				if (3 == dir) {
					clearFlags(localX, localY, 81920, guard);
					clearFlags(localX, localY - 1, 1024, guard);
					clearFlags(localX - 1, localY, 4096, guard);
				}
			}
		}

	}

	/**
	 * ORs a fixed mask into one tile, using baseY * -82402984 as the y offset. There is no range
	 * check or try, so an index outside the grid throws the array exception unwrapped.
	 */
	public void setFloorFlag(int x, int y) {
		int localX = x - baseX * -270571109;
		int localY = y - baseY * -82402984;
		flags[localX][localY] |= 0x9a38716;
	}

	/**
	 * Same effect as markObjectChecked (OR 262144), but without the try, so a bad index throws the
	 * plain array exception.
	 */
	public void setObjectFlag(int x, int y) {
		int localX = x - baseX * -270571109;
		int localY = y - baseY * -883837443;
		flags[localX][localY] |= 262144;
	}

	/**
	 * ORs 2097152 into one tile and keeps the bits already there. Out-of-range indexes are
	 * wrapped.
	 */
	public void setBlockedTile(int worldX, int worldY, int level) {
		try {
			int localX = worldX - baseX * -270571109;
			int localY = worldY - baseY * -883837443;
			flags[localX][localY] |= 2097152;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.ak(" + ')');
		}
	}

	/**
	 * ORs 262144 like setObjectFlag, with offsets baseX * -588636900 and baseY * -1886107044; both
	 * are 0 while the bases are 0.
	 */
	public void setObjectFlagOffset(int x, int y) {
		int localX = x - baseX * -588636900;
		int localY = y - -1886107044 * baseY;
		flags[localX][localY] |= 262144;
	}

	/**
	 * ORs a fixed mask into one tile without removing existing bits. An index outside the grid
	 * throws unwrapped.
	 */
	public void setRoofFlag(int worldX, int worldY) {
		int localX = worldX - baseX * -270571109;
		int localY = worldY - baseY * 525002272;
		flags[localX][localY] |= 0xce5b5c53;
	}

	/**
	 * Takes array indices, not world coordinates: no base is subtracted, and nothing is wrapped.
	 */
	void addFlags(int x, int y, int bits) {
		flags[x][y] |= bits;
	}

	/**
	 * Counterpart of addFlags, clearing the given bits with an AND of their complement.
	 */
	void removeFlags(int x, int y, int bits) {
		flags[x][y] &= ~bits;
	}

	/**
	 * Same effect as unmarkObjectChecked, without the try block.
	 */
	public void resetObjectFlag(int x, int y) {
		int localX = x - baseX * -270571109;
		int localY = y - baseY * -883837443;
		flags[localX][localY] &= ~262144;
	}

	/**
	 * Same effect as setObjectFlag: OR 262144 into the tile at the local index.
	 */
	public void addObjectFlag(int x, int y) {
		int localX = x - baseX * -270571109;
		int localY = y - -883837443 * baseY;
		flags[localX][localY] |= 262144;
	}

	/**
	 * Same clearing as clearArea: mask 33554688, plus 131072 with blocksProjectiles, width and
	 * height swapped for rotation 1 or 3, and out-of-grid tiles skipped.
	 */
	public void clearRotatedArea(int x, int y, int width, int height, int rotation, boolean blocksProjectiles) {
		int flagBits = 33554688;
		if (blocksProjectiles) {
			flagBits += 131072;
		}

		int localX = x - -270571109 * baseX;
		int localY = y - baseY * -883837443;
		if (1 == rotation || rotation == 3) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tx = localX; tx < width + localX; ++tx) {
			if (tx >= 0 && tx < 1510995225 * sizeX) {
				for (int ty = localY; ty < height + localY; ++ty) {
					if (ty >= 0 && ty < sizeY * 928232177) {
						clearFlags(tx, ty, flagBits, 271071563);
					}
				}
			}
		}
	}

	/**
	 * Same clearing as clearArea and clearRotatedArea, tile for tile.
	 */
	public void removeObjectArea(int x, int y, int width, int height, int rotation, boolean blocksProjectiles) {
		int flagBits = 33554688;
		if (blocksProjectiles) {
			flagBits += 131072;
		}

		int localX = x - -270571109 * baseX;
		int localY = y - baseY * -883837443;
		if (1 == rotation || rotation == 3) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tx = localX; tx < width + localX; ++tx) {
			if (tx >= 0 && tx < 1510995225 * sizeX) {
				for (int ty = localY; ty < height + localY; ++ty) {
					if (ty >= 0 && ty < sizeY * 928232177) {
						clearFlags(tx, ty, flagBits, 271071563);
					}
				}
			}
		}
	}

	/**
	 * Follows clearWallFlags' branch layout, with its own y offset product (2068050488) and
	 * several masks that differ. Each clearFlags call removes exactly the bits of the literal mask
	 * it passes.
	 */
	public void removeWallFlags(int worldX, int worldY, int type, int dir, boolean blocksProjectiles) {
		int localX = worldX - baseX * -270571109;
		int localY = worldY - baseY * 2068050488;
		if (0 == type) {
			if (0 == dir) {
				clearFlags(localX, localY, 1663889910, 271071563);
				clearFlags(localX - 1, localY, 8, 271071563);
			}

			if (1 == dir) {
				clearFlags(localX, localY, 2, 271071563);
				clearFlags(localX, localY + 1, -614648195, 271071563);
			}

			if (dir == 2) {
				clearFlags(localX, localY, 8, 271071563);
				clearFlags(localX + 1, localY, 1640041775, 271071563);
			}

			if (dir == 3) {
				clearFlags(localX, localY, 32, 271071563);
				clearFlags(localX, localY - 1, 2, 271071563);
			}
		}

		if (type == 1 || 3 == type) {
			if (dir == 0) {
				clearFlags(localX, localY, 1, 271071563);
				clearFlags(localX - 1, localY + 1, 16, 271071563);
			}

			if (dir == 1) {
				clearFlags(localX, localY, 4, 271071563);
				clearFlags(1 + localX, localY + 1, -1821261587, 271071563);
			}

			if (dir == 2) {
				clearFlags(localX, localY, 16, 271071563);
				clearFlags(1 + localX, localY - 1, 1, 271071563);
			}

			if (dir == 3) {
				clearFlags(localX, localY, -1192841204, 271071563);
				clearFlags(localX - 1, localY - 1, 4, 271071563);
			}
		}

		if (type == 2) {
			if (0 == dir) {
				clearFlags(localX, localY, 130, 271071563);
				clearFlags(localX - 1, localY, 8, 271071563);
				clearFlags(localX, 1 + localY, -1795237121, 271071563);
			}

			if (dir == 1) {
				clearFlags(localX, localY, 10, 271071563);
				clearFlags(localX, 1 + localY, -1720413965, 271071563);
				clearFlags(1 + localX, localY, -1117050625, 271071563);
			}

			if (2 == dir) {
				clearFlags(localX, localY, 40, 271071563);
				clearFlags(localX + 1, localY, 128, 271071563);
				clearFlags(localX, localY - 1, 2, 271071563);
			}

			if (3 == dir) {
				clearFlags(localX, localY, 160, 271071563);
				clearFlags(localX, localY - 1, 2, 271071563);
				clearFlags(localX - 1, localY, 8, 271071563);
			}
		}

		if (blocksProjectiles) {
			if (0 == type) {
				if (dir == 0) {
					clearFlags(localX, localY, 1770763056, 271071563);
					clearFlags(localX - 1, localY, 4096, 271071563);
				}

				if (dir == 1) {
					clearFlags(localX, localY, -169448535, 271071563);
					clearFlags(localX, localY + 1, 324026483, 271071563);
				}

				if (dir == 2) {
					clearFlags(localX, localY, -820630998, 271071563);
					clearFlags(localX + 1, localY, 65536, 271071563);
				}

				if (3 == dir) {
					clearFlags(localX, localY, -2132061407, 271071563);
					clearFlags(localX, localY - 1, 1024, 271071563);
				}
			}

			if (type == 1 || 3 == type) {
				if (dir == 0) {
					clearFlags(localX, localY, 512, 271071563);
					clearFlags(localX - 1, 1 + localY, -1377930396, 271071563);
				}

				if (dir == 1) {
					clearFlags(localX, localY, 1873770303, 271071563);
					clearFlags(1 + localX, localY + 1, -57114368, 271071563);
				}

				if (2 == dir) {
					clearFlags(localX, localY, 681068625, 271071563);
					clearFlags(1 + localX, localY - 1, -2025828958, 271071563);
				}

				if (3 == dir) {
					clearFlags(localX, localY, 32768, 271071563);
					clearFlags(localX - 1, localY - 1, 740169186, 271071563);
				}
			}

			if (type == 2) {
				if (dir == 0) {
					clearFlags(localX, localY, 66560, 271071563);
					clearFlags(localX - 1, localY, 4096, 271071563);
					clearFlags(localX, localY + 1, -2097265, 271071563);
				}

				if (dir == 1) {
					clearFlags(localX, localY, -48168593, 271071563);
					clearFlags(localX, 1 + localY, 1753380095, 271071563);
					clearFlags(1 + localX, localY, -264018728, 271071563);
				}

				if (2 == dir) {
					clearFlags(localX, localY, 20480, 271071563);
					clearFlags(localX + 1, localY, 65536, 271071563);
					clearFlags(localX, localY - 1, -1564992593, 271071563);
				}

				if (3 == dir) {
					clearFlags(localX, localY, -435770094, 271071563);
					clearFlags(localX, localY - 1, 657015591, 271071563);
					clearFlags(localX - 1, localY, 4096, 271071563);
				}
			}
		}
	}

	/**
	 * ORs the mask into one tile, keeping existing bits. The parameter shadows the field, so the
	 * write goes through this.flags, and an out-of-range index is wrapped.
	 */
	void setFlags(int x, int y, int flags, int guard) {
		try {
			this.flags[x][y] |= flags;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.an(" + ')');
		}
	}

	/**
	 * Keeps only those bits of one tile that are also set in 0xa4ad5c05 and clears every other
	 * bit. No range check is made.
	 */
	public void maskFlags(int x, int y) {
		int localX = x - baseX * -270571109;
		int localY = y - baseY * -883837443;
		flags[localX][localY] &= 0xa4ad5c05;
	}

	/**
	 * Clears the same masks as clearWallFlags for each type and rotation, inside a try and with
	 * check tests. Any check below Integer.MAX_VALUE passes every test. Integer.MAX_VALUE makes
	 * the first test reached throw or return, and a few branches clear before reaching one.
	 */
	public void clearWall(int x, int y, int type, int rotation, boolean blocksProjectiles, int check) {
		try {
			int localX = x - baseX * -270571109;
			int localY = y - baseY * -883837443;
			int guard = 271071563;
			if (0 == type) {
				if (0 == rotation) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 128, guard);
					clearFlags(localX - 1, localY, 8, guard);
				}

				if (1 == rotation) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 2, guard);
					clearFlags(localX, localY + 1, 32, guard);
				}

				if (rotation == 2) {
					if (check >= Integer.MAX_VALUE) {
						return;
					}

					clearFlags(localX, localY, 8, guard);
					clearFlags(localX + 1, localY, 128, guard);
				}

				if (rotation == 3) {
					if (check >= Integer.MAX_VALUE) {
						return;
					}

					clearFlags(localX, localY, 32, guard);
					clearFlags(localX, localY - 1, 2, guard);
				}
			}

			// As in addWall, the labeled block runs for types 1 and 3 and breaks out for every
			// other type.
			label251:
			{
				if (type != 1) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					if (3 != type) {
						break label251;
					}

					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}
				}

				if (rotation == 0) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 1, guard);
					clearFlags(localX - 1, localY + 1, 16, guard);
				}

				if (rotation == 1) {
					clearFlags(localX, localY, 4, guard);
					clearFlags(1 + localX, localY + 1, 64, guard);
				}

				if (rotation == 2) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 16, guard);
					clearFlags(1 + localX, localY - 1, 1, guard);
				}

				if (rotation == 3) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 64, guard);
					clearFlags(localX - 1, localY - 1, 4, guard);
				}
			}

			if (type == 2) {
				if (check >= Integer.MAX_VALUE) {
					return;
				}

				if (0 == rotation) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 130, guard);
					clearFlags(localX - 1, localY, 8, guard);
					clearFlags(localX, localY + 1, 32, guard);
				}

				if (rotation == 1) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 10, guard);
					clearFlags(localX, 1 + localY, 32, guard);
					clearFlags(1 + localX, localY, 128, guard);
				}

				if (2 == rotation) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 40, guard);
					clearFlags(localX + 1, localY, 128, guard);
					clearFlags(localX, localY - 1, 2, guard);
				}

				if (3 == rotation) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					clearFlags(localX, localY, 160, guard);
					clearFlags(localX, localY - 1, 2, guard);
					clearFlags(localX - 1, localY, 8, guard);
				}
			}

			// Projectile masks mirror those added by addWall, so a wall added with
			// blocksProjectiles true needs true here to remove them.
			if (blocksProjectiles) {
				if (check >= Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				if (0 == type) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					if (rotation == 0) {
						if (check >= Integer.MAX_VALUE) {
							return;
						}

						clearFlags(localX, localY, 65536, guard);
						clearFlags(localX - 1, localY, 4096, guard);
					}

					if (rotation == 1) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						clearFlags(localX, localY, 1024, guard);
						clearFlags(localX, localY + 1, 16384, guard);
					}

					if (rotation == 2) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						clearFlags(localX, localY, 4096, guard);
						clearFlags(localX + 1, localY, 65536, guard);
					}

					if (3 == rotation) {
						if (check >= Integer.MAX_VALUE) {
							return;
						}

						clearFlags(localX, localY, 16384, guard);
						clearFlags(localX, localY - 1, 1024, guard);
					}
				}

				label252:
				{
					if (type != 1) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						if (3 != type) {
							break label252;
						}
					}

					if (rotation == 0) {
						if (check >= Integer.MAX_VALUE) {
							return;
						}

						clearFlags(localX, localY, 512, guard);
						clearFlags(localX - 1, 1 + localY, 8192, guard);
					}

					if (rotation == 1) {
						if (check >= Integer.MAX_VALUE) {
							return;
						}

						clearFlags(localX, localY, 2048, guard);
						clearFlags(1 + localX, localY + 1, 32768, guard);
					}

					if (2 == rotation) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						clearFlags(localX, localY, 8192, guard);
						clearFlags(1 + localX, localY - 1, 512, guard);
					}

					if (3 == rotation) {
						clearFlags(localX, localY, 32768, guard);
						clearFlags(localX - 1, localY - 1, 2048, guard);
					}
				}

				if (type == 2) {
					if (check >= Integer.MAX_VALUE) {
						throw new IllegalStateException();
					}

					if (rotation == 0) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						clearFlags(localX, localY, 66560, guard);
						clearFlags(localX - 1, localY, 4096, guard);
						clearFlags(localX, localY + 1, 16384, guard);
					}

					if (rotation == 1) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						clearFlags(localX, localY, 5120, guard);
						clearFlags(localX, 1 + localY, 16384, guard);
						clearFlags(1 + localX, localY, 65536, guard);
					}

					if (2 == rotation) {
						if (check >= Integer.MAX_VALUE) {
							throw new IllegalStateException();
						}

						clearFlags(localX, localY, 20480, guard);
						clearFlags(localX + 1, localY, 65536, guard);
						clearFlags(localX, localY - 1, 1024, guard);
					}

					if (3 == rotation) {
						if (check >= Integer.MAX_VALUE) {
							return;
						}

						clearFlags(localX, localY, 81920, guard);
						clearFlags(localX, localY - 1, 1024, guard);
						clearFlags(localX - 1, localY, 4096, guard);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ip.aj(" + ')');
		}
	}

	/**
	 * Returns the grid itself, not a copy, so writes through the result change this map and later
	 * resets are seen by the holder.
	 */
	public int[][] getFlags() {
		return flags;
	}


}
