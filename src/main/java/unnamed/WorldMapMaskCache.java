/*
 * Builds and caches square byte masks for tile shapes, then draws a tile by picking one mask and
 * handing it to Rasterizer2.fillMaskedTile. Each mask's side length N is read from the scale field
 * as 109380095 * scale, and each mask holds N*N bytes: -1 marks a covered cell and 0 an uncovered
 * one, stored in the order the builder's two loops visit them. A loader (loadMasks or its B, C or
 * D form) allocates an 8-by-4 table and runs the set builders 0 to 7, and each builder fills the
 * four rotation slots of its set. The draw methods do nothing until that table exists; at draw
 * time rotateWithType turns the shape code and rotation into a slot, mapShapeIndex turns the shape
 * code into a 1-based set, and masks[set - 1][slot] is drawn. A static helper also steps an
 * actor's position toward its target tile.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Each instance holds its own masks table sized for its own scale, so two instances with different
 * scales build and keep separate tables.
 */
public class WorldMapMaskCache implements RSWorldMapScaleHandler {

	/**
	 * Indexed as masks[set][slot]: 8 sets of 4 slots, each entry an N*N byte array once its
	 * builder has run. It is null until a loader runs; the loaders test it for null so the table
	 * is built only once, and the draw methods test it so they skip drawing before that.
	 */
	byte[][][] masks;
	/**
	 * Equals the shape code that mapShapeIndex and toMaskType send to set 8 (table row 7) and that
	 * rotateWithType turns back by one step.
	 */
	static final int LAST_SHAPE = 11;
	static byte[][][] sharedMasks;
	// Stored multiplied by a key; every read multiplies it by 109380095.
	int scale;
	/**
	 * Equals the tileMask value for which both draw methods skip drawing; without that skip,
	 * mapShapeIndex would return 0 for it and the table lookup would use row -1.
	 */
	static final int NO_SHAPE = 0;
	/**
	 * Same value as the bound in buildMaskSet5F's checks, which trip for any guard of -3 or above.
	 */
	public static final int MINUS_THREE = -3;

	WorldMapMaskCache(int scale)
	{
		// Only this product is stored; every mask size and loop bound below is computed from the
		// field rather than from the constructor argument.
		this.scale = scale * -579404289;
	}


	/**
	 * Fills set 4 with wedge masks whose edge has a slope of one half or two: slots 0 and 2 keep
	 * cells with x >= y >> 1, and slots 1 and 3 keep cells with x <= y << 1. The slots differ only
	 * in which way rows and columns are walked, which flips or turns the stored picture. Every
	 * check compares guard with -1411617869, the value all four loaders pass; any other value
	 * throws on the first row, so no slot of set 4 is stored.
	 */
	void buildMaskSet4(int guard) {
		try {
			// Java zero-fills the array, so only covered cells need writing; for N = 4 this is 16
			// bytes. If N is 0 the array is empty and both loops are skipped.
			byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index = 0;

			// Rows run from y = N-1 down to 0 and columns from x = N-1 down, so the first stored
			// row is the bottom one and each row is stored reversed. With N = 4, row y = 3 has y
			// >> 1 = 1, so x = 3, 2 and 1 are set at indexes 0 to 2. Rows y = 1 and y = 0 are
			// full, giving 14 of 16 cells.
			for(int y = this.scale * 109380095 - 1; y >= 0; --y) {
				if(guard != -1411617869)
					throw new IllegalStateException();

				for(int x = this.scale * 109380095 - 1; x >= 0; --x) {
					if(x >= y >> 1) {
						if(guard != -1411617869)
							throw new IllegalStateException();

						data[index] = -1;
					}

					// The index advances for every cell, whether it is set or not, so a cell's
					// position is its visit order: row-major in the loops' own directions.
					++index;
				}
			}

			// The slot is stored only after its whole array is written, so a throw in mid-loop
			// leaves this slot null rather than partly filled.
			masks[4][0] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Bottom row first, columns left to right; x <= y << 1 covers cells up to twice the
			// row number. With N = 4, rows y = 3 and y = 2 are full, y = 1 sets x = 0 to 2 and y =
			// 0 sets only x = 0, giving 12 of 16 cells.
			for(int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if(guard != -1411617869)
					throw new IllegalStateException();

				for(int x = 0; x < 109380095 * this.scale; ++x) {
					if(guard != -1411617869)
						throw new IllegalStateException();

					if(x <= y << 1) {
						data[index] = -1;
					}

					++index;
				}
			}

			masks[4][1] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Same test as slot 0, but rows run top to bottom and columns left to right, both
			// opposite to slot 0, so the stored picture is slot 0 turned half a turn.
			for(int y = 0; y < 109380095 * this.scale; ++y) {
				for(int x = 0; x < 109380095 * this.scale; ++x) {
					if(guard != -1411617869)
						throw new IllegalStateException();

					if(x >= y >> 1) {
						if(guard != -1411617869)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			masks[4][2] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Same test as slot 1, with rows top to bottom and columns right to left, both
			// opposite to slot 1, so the stored picture is slot 1 turned half a turn.
			for(int y = 0; y < 109380095 * this.scale; ++y) {
				if(guard != -1411617869)
					throw new IllegalStateException();

				for(int x = 109380095 * this.scale - 1; x >= 0; --x) {
					if(guard != -1411617869)
						return;

					if(x <= y << 1) {
						if(guard != -1411617869)
							return;

						data[index] = -1;
					}

					++index;
				}
			}

			masks[4][3] = data;
		} catch (RuntimeException e) {
			// Any runtime failure while building is rethrown through ExceptionWrapper.wrap with this
			// method's tag string.
			throw ExceptionWrapper.wrap(e, "kp.ab(" + ')');
		}
	}

	/**
	 * Draws one masked tile as drawMasked does, but only when guard is above 1412617954 and N is
	 * nonzero; otherwise it returns without drawing. Any runtime failure, such as a set number
	 * beyond the 8-row table, is rethrown through ExceptionWrapper.
	 */
	void drawMaskedChecked(int x, int y, int color1, int color2, int width, int height, int tileMask, int rotation, int guard) {
		try {
			// tileMask 0 means nothing to draw, the N test skips drawing with an empty mask, and
			// the null test covers a call made before any loader has run.
			if(0 != tileMask && guard > 1412617954 && 0 != 109380095 * this.scale && guard > 1412617954 && this.masks != null) {
				int elType = 0;
				// The rotation is worked out from the raw shape code before tileMask is
				// overwritten with its set number. mapShapeIndex turns 9 and 10 into 1 and 11 into
				// 8, and rotateWithType makes no adjustment for those codes. Example: shape 11
				// with rotation 2 gives (3 + 2) & 3 = 1 and set 8, so masks[7][1] is drawn.
				elType = this.rotateWithType(rotation, tileMask, -212114583);
				tileMask = this.mapShapeIndex(tileMask, (short) -963);
				// Set numbers are 1-based here, hence the - 1. A code of 12 or more, or a negative
				// one, gives a row outside 0 to 7 and throws ArrayIndexOutOfBoundsException. So
				// does a rotation outside 0 to 3 for codes other than 9, 10 and 11, because
				// rotateWithType returns such rotations unchanged.
				Rasterizer2.fillMaskedTile(x, y, width, height, color1, color2, this.masks[tileMask - 1][elType], 109380095 * this.scale, true);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.aq(" + ')');
		}

	}

	/**
	 * Builds the whole table once; later calls return at once because masks is no longer null. The
	 * builders run in set order 0 to 7, each writes only its own row of the table, and each guard
	 * argument here is one its builder's checks let through. For example, -11 is below the 48 at
	 * which set 0's checks trip.
	 */
	void loadMasks(byte guard) {
		try {
			if(null != this.masks) {
				return;
			}
			// Assigned before any builder runs because every builder stores into this table. If a
			// builder throws, the field stays non-null, so a later loader call returns early and
			// the failed set keeps null slots.
			this.masks = new byte[8][4][];
			this.buildMaskSet0((byte) -11);
			this.buildMaskSet1(560033401);
			this.buildMaskSet2(-1961570593);
			this.buildMaskSet3B(2061653980);
			this.buildMaskSet4(-1411617869);
			this.buildMaskSet5F((byte) -75);
			this.buildMaskSet6((byte) 10);
			this.buildMaskSet7(-1525777970);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.ak(" + ')');
		}

	}

	/**
	 * Maps a shape code to its 1-based set number: 9 and 10 both give 1, 11 gives 8, and every
	 * other code comes back unchanged, so 1 to 8 map to themselves. A guard of 4211 makes every
	 * code except 9 throw; the callers in this class pass -963 and -9569.
	 */
	int mapShapeIndex(int shape, short guard) {
		try {
			// Code 9 skips this block and falls through to return 1. Code 10 passes the first
			// guard test, fails the shape != 10 test, and also reaches return 1.
			if(shape != 9) {
				if(guard == 4211) {
					throw new IllegalStateException();
				}

				if(shape != 10) {
					if(shape == 11) {
						if(guard == 4211) {
							throw new IllegalStateException();
						}

						return 8;
					}

					return shape;
				}

				if(guard == 4211) {
					throw new IllegalStateException();
				}
			}

			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.ag(" + ')');
		}
	}

	/**
	 * Writes set 5 with x in the outer loop and y in the inner loop, and with no guard checks or
	 * exception wrapping. Slot 0 tests the inner index with <=, slot 1 the outer index with <=,
	 * slot 2 the inner with >= and slot 3 the outer with >=, each against a value divided by 2.
	 */
	void buildMaskSet5B() {
		byte[] mask = new byte[-1926796555 * this.scale * (109380095 * this.scale)];
		int index = 0;
		// This array replaces the one allocated just above before anything is written to it, so
		// only this second array reaches masks[5][0].
		mask = new byte[-1635443490 * this.scale * (109380095 * this.scale)];
		index = 0;

		int x;
		int y;
		for (x = 0; x < 109380095 * this.scale; ++x) {
			for (y = 0; y < -1713911177 * this.scale; ++y) {
				if (y <= 109380095 * this.scale / 2) {
					mask[index] = -1;
				}

				++index;
			}
		}

		this.masks[5][0] = mask;
		mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;

		for (x = 0; x < -1275543930 * this.scale; ++x) {
			for (y = 0; y < 109380095 * this.scale; ++y) {
				if (x <= 1329272659 * this.scale / 2) {
					mask[index] = -1;
				}

				++index;
			}
		}

		this.masks[5][1] = mask;
		mask = new byte[1059747215 * this.scale * (1811119360 * this.scale)];
		index = 0;

		for (x = 0; x < 221133706 * this.scale; ++x) {
			for (y = 0; y < -1112222561 * this.scale; ++y) {
				if (y >= 1215067966 * this.scale / 2) {
					mask[index] = -1;
				}

				++index;
			}
		}

		this.masks[5][2] = mask;
		mask = new byte[-1338047554 * this.scale * (109380095 * this.scale)];
		index = 0;

		for (x = 0; x < 746532539 * this.scale; ++x) {
			for (y = 0; y < 591751803 * this.scale; ++y) {
				if (x >= 392271270 * this.scale / 2) {
					mask[index] = -1;
				}

				++index;
			}
		}

		this.masks[5][3] = mask;
	}

	/**
	 * Fills set 0 with the four diagonal halves of the square, each including the diagonal itself.
	 * Slots 0 and 1 keep cells with x <= y and slots 2 and 3 keep cells with x >= y; slots 1 and 3
	 * walk the rows bottom to top, which flips the stored picture. Any guard of 48 or more returns
	 * on the first row, before any slot is stored; the loaders pass -11, -27, -103 and -73.
	 */
	void buildMaskSet0(byte guard) {
		try {
			byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index = 0;

			for (int y = 0; y < 109380095 * this.scale; ++y) {
				if (guard >= 48)
					return;

				for (int x = 0; x < 109380095 * this.scale; ++x) {
					// With N = 4, row y holds y + 1 set cells, 1 + 2 + 3 + 4 = 10 of 16, the
					// diagonal included.
					if (x <= y) {
						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[0][0] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Bottom row first with the same test, so the first stored row is full and the last
			// holds only x = 0: slot 0 mirrored top to bottom.
			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard >= 48)
					throw new IllegalStateException();

				for (int x = 0; x < 109380095 * this.scale; ++x) {
					if (guard >= 48)
						throw new IllegalStateException();

					if (x <= y) {
						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[0][1] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			for (int y = 0; y < 109380095 * this.scale; ++y) {
				for (int x = 0; x < 109380095 * this.scale; ++x) {
					if (guard >= 48)
						return;

					// Upper-right half: row y has N - y set cells, so with N = 4 row 0 is full and
					// row 3 has only x = 3. The diagonal cells are covered by both slot 0 and slot
					// 2.
					if (x >= y) {
						if (guard >= 48)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[0][2] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Slot 2's test with the rows walked bottom first, so the first stored row has only
			// its last cell set.
			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard >= 48)
					throw new IllegalStateException();

				for (int x = 0; x < 109380095 * this.scale; ++x) {
					if (guard >= 48)
						throw new IllegalStateException();

					if (x >= y) {
						if (guard >= 48)
							return;

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[0][3] = data;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.ap(" + ')');
		}
	}

	/**
	 * Fills set 1 with thin wedges: slots 0 and 2 keep x <= y >> 1, and slots 1 and 3 keep x >= y
	 * << 1, with the variables named s and k in slot 1. The slots differ in which way rows and
	 * columns are walked. The checks trip only for a guard of -778747731 or below; every loader
	 * passes a positive value.
	 */
	void buildMaskSet1(int guard) {
		try {
			byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index = 0;

			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (int x = 0; x < 109380095 * this.scale; ++x) {
					// Rows bottom first, columns left to right. With N = 4, rows y = 3 and y = 2
					// keep x = 0 and 1, and rows y = 1 and y = 0 keep x = 0, so 6 of 16 cells are
					// set and the first stored row is y = 3.
					if (x <= y >> 1) {
						if (guard <= -778747731)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[1][0] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			for (int s = 0; s < 109380095 * this.scale; ++s) {
				if (guard <= -778747731)
					return;

				for (int k = 0; k < 109380095 * this.scale; ++k) {
					if (guard <= -778747731)
						return;

					// Inside these loops index stays between 0 and N*N - 1, so both range tests
					// pass and each cell takes the set-and-continue path.
					if (index >= 0) {
						if (guard <= -778747731)
							throw new IllegalStateException();

						if (index < data.length) {
							// Keeps k >= 2s. With N = 4, s = 0 sets all four cells, s = 1 sets k =
							// 2 and 3, and s = 2 and 3 set none: 6 cells, the same count as slot
							// 0.
							if (k >= s << 1) {
								if (guard <= -778747731)
									return;

								data[index] = -1;
							}

							++index;
							continue;
						}

						if (guard <= -778747731)
							throw new IllegalStateException();
					}

					++index;
				}
			}

			this.masks[1][1] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			int y;
			int x;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				if (guard <= -778747731)
					throw new IllegalStateException();

				// Slot 0's test with rows walked top first and columns right to left, both
				// opposite to slot 0, so this is slot 0 turned half a turn.
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y >> 1) {
						if (guard <= -778747731)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[1][2] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Slot 1's test with rows walked bottom first and columns right to left; slot 1 walked
			// rows top first and columns left to right, so this is slot 1 turned half a turn.
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard <= -778747731)
					throw new IllegalStateException();

				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (guard <= -778747731)
						throw new IllegalStateException();

					if (x >= y << 1) {
						if (guard <= -778747731)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[1][3] = data;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.an(" + ')');
		}
	}

	/**
	 * Fills set 2 with the two slope tests of set 1, paired with other walking orders. In slots 2
	 * and 3 the outer loop variable is named x and the inner one y, so the tests y <= x >> 1 and y
	 * >= x << 1 still compare the inner index with the outer one, as in slots 0 and 1. The checks
	 * trip for a guard of -273221888 or above; every loader passes a value below it.
	 */
	void buildMaskSet2(int guard) {
		try {
			byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index = 0;

			// Both axes run from N-1 down. With N = 4, the first stored row (y = 3) sets x = 1 and
			// x = 0, which are visited last and land at indexes 2 and 3.
			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard >= -273221888)
					throw new IllegalStateException();

				for (int x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (guard >= -273221888)
						throw new IllegalStateException();

					if (x <= y >> 1) {
						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[2][0] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard >= -273221888)
					throw new IllegalStateException();

				for (int x = 0; x < 109380095 * this.scale; ++x) {
					if (guard >= -273221888)
						throw new IllegalStateException();

					if (x >= y << 1) {
						if (guard >= -273221888)
							return;

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[2][1] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Outer x ascending, inner y ascending, and a cell is set when the inner index is at
			// most half the outer one. With N = 4, stored rows 0 and 1 have only their first cell
			// set and rows 2 and 3 have two cells each.
			for (int x = 0; x < 109380095 * this.scale; ++x) {
				if (guard >= -273221888)
					throw new IllegalStateException();

				for (int y = 0; y < 109380095 * this.scale; ++y) {
					if (guard >= -273221888)
						return;

					if (y <= x >> 1) {
						if (guard >= -273221888)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[2][2] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Outer x ascending, inner y descending, and a cell is set when the inner index is at
			// least twice the outer one. With N = 4, x = 0 sets all four cells, x = 1 sets y = 3
			// and y = 2 at indexes 4 and 5, and x = 2 and x = 3 set none.
			for (int x = 0; x < 109380095 * this.scale; ++x) {
				if (guard >= -273221888)
					throw new IllegalStateException();

				for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
					if (y >= x << 1) {
						if (guard >= -273221888)
							return;

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[2][3] = data;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.aj(" + ')');
		}
	}

	/**
	 * Fills set 3 with the complements of set 1's tests, boundary cells included: slots 0 and 2
	 * keep x >= y >> 1 and slots 1 and 3 keep x <= y << 1. The only value that trips the checks is
	 * 769603281, which none of the loaders pass; that value would throw on the first row, before
	 * any slot is stored.
	 */
	void buildMaskSet3B(int guard) {
		try {
			byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index = 0;

			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard == 769603281)
					throw new IllegalStateException();

				for (int x = 0; x < 109380095 * this.scale; ++x) {
					if (guard == 769603281)
						throw new IllegalStateException();

					// With N = 4 this keeps 14 of 16 cells: rows y = 3 and y = 2 miss only x = 0,
					// and rows y = 1 and y = 0 are full. Set 1 slot 0 walks the cells in the same
					// order and sets 6, so the two masks together cover every cell, and the four
					// cells with x == y >> 1 are covered by both.
					if (x >= y >> 1) {
						if (guard == 769603281)
							return;

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[3][0] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// Rows top first, columns left to right. With N = 4, row 0 keeps only x = 0, row 1
			// keeps x = 0 to 2, and rows 2 and 3 are full: 12 cells.
			for (int y = 0; y < 109380095 * this.scale; ++y) {
				if (guard == 769603281)
					throw new IllegalStateException();

				for (int x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y << 1) {
						if (guard == 769603281)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[3][1] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			for (int y = 0; y < 109380095 * this.scale; ++y) {
				if (guard == 769603281)
					throw new IllegalStateException();

				for (int x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (guard == 769603281)
						return;

					if (x >= y >> 1) {
						if (guard == 769603281)
							throw new IllegalStateException();

						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[3][2] = data;
			data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;

			// This slot has no guard checks; rows run bottom first and columns right to left, both
			// opposite to slot 1.
			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (int x = this.scale * 109380095 - 1; x >= 0; --x) {
					if (x <= y << 1) {
						data[index] = -1;
					}

					++index;
				}
			}

			this.masks[3][3] = data;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.av(" + ')');
		}
	}


	/**
	 * Writes set 2's four slots with the same loops and tests as buildMaskSet2, minus the guard
	 * checks and the exception wrapping, so a runtime failure here is not wrapped.
	 */
	void buildMaskSet2B() {
		byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
		int index = 0;

		for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
			for (int x = 109380095 * this.scale - 1; x >= 0; --x) {
				if (x <= y >> 1) {
					data[index] = -1;
				}

				++index;
			}
		}

		this.masks[2][0] = data;
		data = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;

		for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
			for (int x = 0; x < 109380095 * this.scale; ++x) {
				if (x >= y << 1) {
					data[index] = -1;
				}

				++index;
			}
		}

		this.masks[2][1] = data;
		data = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;

		for (int x = 0; x < 109380095 * this.scale; ++x) {
			for (int y = 0; y < 109380095 * this.scale; ++y) {
				if (y <= x >> 1) {
					data[index] = -1;
				}

				++index;
			}
		}

		this.masks[2][2] = data;
		data = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;

		for (int x = 0; x < 109380095 * this.scale; ++x) {
			for (int y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (y >= x << 1) {
					data[index] = -1;
				}

				++index;
			}
		}

		this.masks[2][3] = data;
	}


	/**
	 * Fills set 7 with the complement of set 6's corner, boundary included. The outer loop
	 * variable is x and the inner one y, and a cell is set when y >= x - N/2, so only cells more
	 * than half a side beyond the diagonal stay clear. The four slots walk the outer and inner
	 * axes forwards or backwards in each of the four combinations. Every loader passes
	 * -1525777970; any other value returns on the first outer step, so nothing is stored.
	 */
	void buildMaskSet7(int guard) {
		try {
			byte[] data = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index = 0;
			byte[] mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			int index_ = 0;

			int x;
			for (x = 0; x < 109380095 * this.scale; ++x) {
				if (guard != -1525777970)
					return;

				for (int y = 0; y < 109380095 * this.scale; ++y) {
					if (guard != -1525777970)
						throw new IllegalStateException();

					// With N = 4, N/2 = 2: outer rows 0 to 2 are full and outer row 3 misses only
					// inner index 0, giving 15 of 16 cells. Integer division rounds N/2 down, so N
					// = 5 also uses 2.
					if (y >= x - 109380095 * this.scale / 2) {
						if (guard != -1525777970)
							throw new IllegalStateException();

						mask[index_] = -1;
					}

					++index_;
				}
			}

			this.masks[7][0] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index_ = 0;

			// The outer index runs from N-1 down to 0, so the one clear cell falls in the first
			// stored row; with N = 4 it is at index 0.
			for (x = 109380095 * this.scale - 1; x >= 0; --x) {
				if (guard != -1525777970)
					return;

				for (int y = 0; y < 109380095 * this.scale; ++y) {
					if (guard != -1525777970)
						throw new IllegalStateException();

					if (y >= x - this.scale * 109380095 / 2) {
						if (guard != -1525777970)
							throw new IllegalStateException();

						mask[index_] = -1;
					}

					++index_;
				}
			}

			this.masks[7][1] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index_ = 0;

			// Both loops run backwards, so with N = 4 the clear cell (x = 3, y = 0) is the last
			// one visited in the first stored row, at index 3.
			for (x = 109380095 * this.scale - 1; x >= 0; --x) {
				if (guard != -1525777970)
					throw new IllegalStateException();

				for (int y = this.scale * 109380095 - 1; y >= 0; --y) {
					if (y >= x - 109380095 * this.scale / 2) {
						if (guard != -1525777970)
							throw new IllegalStateException();

						mask[index_] = -1;
					}

					++index_;
				}
			}

			this.masks[7][2] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index_ = 0;

			// Outer forwards and inner backwards, so with N = 4 the clear cell is the last cell of
			// the last stored row, at index 15.
			for (x = 0; x < 109380095 * this.scale; ++x) {
				if (guard != -1525777970)
					throw new IllegalStateException();

				for (int y = this.scale * 109380095 - 1; y >= 0; --y) {
					if (guard != -1525777970)
						throw new IllegalStateException();

					if (y >= x - 109380095 * this.scale / 2) {
						mask[index_] = -1;
					}

					++index_;
				}
			}

			this.masks[7][3] = mask;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.au(" + ')');
		}
	}

	/**
	 * Picks masks[set - 1][rotation] from the shape code and rotation and hands it, with N, to
	 * Rasterizer2.fillMaskedTile, without the guard or the exception wrapping of
	 * drawMaskedChecked. Nothing is drawn when tileMask is 0 or when no loader has run yet.
	 */
	void drawMasked(int x, int y, int color1, int color2, int width, int height, int tileMask, int rotation) {
		if(0 != tileMask && 0 != this.scale * -1309136512 && this.masks != null) {
			int elType = 0;
			// As in drawMaskedChecked, the rotation must come from the raw code, before
			// mapShapeIndex folds 9 and 10 into 1. Example: shape 9 with rotation 3 gives (3 + 1)
			// & 3 = 0 and set 1, so masks[0][0] is drawn.
			elType = this.rotateWithType(rotation, tileMask, -212114583);
			int maskType = 0;
			maskType = this.mapShapeIndex(tileMask, (short) -9569);
			Rasterizer2.fillMaskedTile(x, y, width, height, color1, color2, this.masks[maskType - 1][elType], 109380095 * this.scale, true);
		}

	}

	/**
	 * Same mapping as rotateWithType without the guard or wrapping: code 9 turns the rotation one
	 * step forward, codes 10 and 11 turn it one step back, and & 3 keeps the result modulo 4.
	 */
	int rotateFace(int rotate, int shape) {
		if(9 == shape) {
			rotate = rotate + 1 & 3;
		}

		if(10 == shape) {
			rotate = rotate + 3 & 3;
		}

		if(11 == shape) {
			rotate = 3 + rotate & 3;
		}

		return rotate;
	}


	/**
	 * Code 9 adds 1 and codes 10 and 11 add 3, which is one step back modulo 4. The & 3 keeps the
	 * result in 0 to 3 even for negative input: -1 with code 9 gives 0, and -5 with code 10 gives
	 * -2 & 3 = 2. Any other code returns the rotation unchanged, so callers must already hold it
	 * in 0 to 3. guard must be -212114583, the value both draw methods pass, or code 11 throws.
	 */
	int rotateWithType(int rotation, int shape, int guard) {
		try {
			if(9 == shape) {
				rotation = rotation + 1 & 3;
			}

			if(10 == shape) {
				rotation = rotation + 3 & 3;
			}

			if(11 == shape) {
				if(guard != -212114583) {
					throw new IllegalStateException();
				}
				rotation = 3 + rotation & 3;
			}

			return rotation;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.ad(" + ')');
		}
	}

	/**
	 * Writes set 4's slots with the loops and tests of buildMaskSet4, but without guard checks or
	 * exception wrapping.
	 */
	void buildMaskSet4B() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = this.scale * 109380095 - 1; y >= 0; --y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[4][0] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[4][1] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[4][2] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[4][3] = mask;
		}
		
	}
	
	/**
	 * Writes set 5 with the same loops and tests as buildMaskSet5F but without its guard checks:
	 * slot 0 keeps x <= N/2, slot 1 y <= N/2, slot 2 x >= N/2 and slot 3 y >= N/2.
	 */
	void buildMaskSet5() {
		byte[] mask;
		int index;
		int y;
		int x;
		mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
		index = 0;
		mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
		index = 0;
		for (y = 0; y < this.scale * 109380095; ++y) {
			for (x = 0; x < this.scale * 109380095; ++x) {
				if (x <= 109380095 * this.scale / 2) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[5][0] = mask;
		mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
		index = 0;
		for (y = 0; y < this.scale * 109380095; ++y) {
			for (x = 0; x < this.scale * 109380095; ++x) {
				if (y <= 109380095 * this.scale / 2) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[5][1] = mask;
		mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
		index = 0;
		for (y = 0; y < 109380095 * this.scale; ++y) {
			for (x = 0; x < 109380095 * this.scale; ++x) {
				if (x >= this.scale * 109380095 / 2) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[5][2] = mask;
		mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;
		for (y = 0; y < 109380095 * this.scale; ++y) {
			for (x = 0; x < this.scale * 109380095; ++x) {
				if (y >= this.scale * 109380095 / 2) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[5][3] = mask;
	}
	
	/**
	 * Assigns set 6's slots with the test form of buildMaskSet6, x <= y minus a value divided by
	 * 2, and the same walking direction for each slot.
	 */
	void buildMaskSet6B() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			mask = new byte[1780481311 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < -535511004 * this.scale; ++x) {
					if (x <= y - 278286529 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][0] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = -714339067 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y - -1084602008 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][1] = mask;
			mask = new byte[-107875690 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 374048996 * this.scale - 1; x >= 0; --x) {
					if (x <= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][2] = mask;
			mask = new byte[-1003651139 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 606329948 * this.scale; ++y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][3] = mask;
		}
	}
	
	/**
	 * Assigns set 7's slots with y in the outer loop and x in the inner loop, testing the inner
	 * index against the outer index minus a value divided by 2, with the slot directions of
	 * buildMaskSet7.
	 */
	void buildMaskSet7B() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (1046496552 * this.scale)];
			index = 0;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < -157617897 * this.scale; ++y) {
				for (x = 0; x < -819924380 * this.scale; ++x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][0] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < -2096584963 * this.scale; ++x) {
					if (x >= y - 2147232793 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][1] = mask;
			mask = new byte[1077333860 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = -1270710409 * this.scale - 1; x >= 0; --x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][2] = mask;
			mask = new byte[-1355554913 * this.scale * (-1496137676 * this.scale)];
			index = 0;
			for (y = 0; y < -1573020552 * this.scale; ++y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][3] = mask;
		}
	}
	
	/**
	 * Same build sequence as loadMasks without the wrapping: a failing builder's exception passes
	 * straight out after masks has already been set. Every guard value here is one its builder
	 * accepts.
	 */
	void loadMasksB() {
		if (null != this.masks) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildMaskSet0((byte) - 27);
		this.buildMaskSet1(658194355);
		this.buildMaskSet2(-2092469005);
		this.buildMaskSet3B(-1336908985);
		this.buildMaskSet4(-1411617869);
		this.buildMaskSet5F((byte) - 21);
		this.buildMaskSet6((byte) - 44);
		this.buildMaskSet7(-1525777970);
	}
	
	/**
	 * Assigns set 2's slots with the same tests and walking directions as buildMaskSet2 and no
	 * guard checks.
	 */
	void buildMaskSet2C() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 1830809611 * this.scale - 1; y >= 0; --y) {
				for (x = -718537221 * this.scale - 1; x >= 0; --x) {
					if (x <= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][0] = mask;
			mask = new byte[109380095 * this.scale * (463852343 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < -1004100496 * this.scale; ++x) {
					if (x >= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][1] = mask;
			mask = new byte[-658942879 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 954735744 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][2] = mask;
			mask = new byte[109380095 * this.scale * (291111544 * this.scale)];
			index = 0;
			for (y = 0; y < 751789563 * this.scale; ++y) {
				for (x = -244864231 * this.scale - 1; x >= 0; --x) {
					if (x >= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][3] = mask;
		}
	}
	
	/**
	 * Assigns set 3's slots with the tests and walking directions of buildMaskSet3B and no guard
	 * checks.
	 */
	void buildMaskSet3C() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[1242908200 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < -516606633 * this.scale; ++x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][0] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][1] = mask;
			mask = new byte[109380095 * this.scale * (1218504174 * this.scale)];
			index = 0;
			for (y = 0; y < -1467814700 * this.scale; ++y) {
				for (x = 1734877663 * this.scale - 1; x >= 0; --x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][2] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 995691870 * this.scale - 1; y >= 0; --y) {
				for (x = -350797243 * this.scale - 1; x >= 0; --x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][3] = mask;
		}
	}
	
	/**
	 * Another unguarded writer of set 3, with buildMaskSet3B's tests and slot directions.
	 */
	void buildMaskSet3D() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (2146189740 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 361218411 * this.scale; ++x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][0] = mask;
			mask = new byte[-1980713344 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 1839180682 * this.scale; ++y) {
				for (x = 0; x < -712503131 * this.scale; ++x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][1] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < -298318358 * this.scale; ++y) {
				for (x = -1296033401 * this.scale - 1; x >= 0; --x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][2] = mask;
			mask = new byte[1601108708 * this.scale * (1777112929 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][3] = mask;
		}
	}
	
	/**
	 * Another unguarded writer of set 3, with buildMaskSet3B's tests and slot directions.
	 */
	void buildMaskSet3E() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (-396513862 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][0] = mask;
			mask = new byte[-144490378 * this.scale * (547008255 * this.scale)];
			index = 0;
			for (y = 0; y < 55411606 * this.scale; ++y) {
				for (x = 0; x < -1112859062 * this.scale; ++x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][1] = mask;
			mask = new byte[109380095 * this.scale * (-799856984 * this.scale)];
			index = 0;
			for (y = 0; y < 606003362 * this.scale; ++y) {
				for (x = 1585586713 * this.scale - 1; x >= 0; --x) {
					if (x >= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][2] = mask;
			mask = new byte[-214632581 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = -1557943268 * this.scale - 1; y >= 0; --y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[3][3] = mask;
		}
	}
	
	/**
	 * Assigns set 3's four slots with buildMaskSet3B's tests and slot directions, without its
	 * guard checks or exception wrapping.
	 */
	void buildMaskSet3() {
		byte[] mask;
		int index;
		int y;
		int x;
		mask = new byte[-919496120 * this.scale * (109380095 * this.scale)];
		index = 0;
		for (y = 109380095 * this.scale - 1; y >= 0; --y) {
			for (x = 0; x < 109380095 * this.scale; ++x) {
				if (x >= y >> 1) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[3][0] = mask;
		mask = new byte[-1927627952 * this.scale * (109380095 * this.scale)];
		index = 0;
		for (y = 0; y < 109380095 * this.scale; ++y) {
			for (x = 0; x < 33433985 * this.scale; ++x) {
				if (x <= y << 1) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[3][1] = mask;
		mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;
		for (y = 0; y < -373483089 * this.scale; ++y) {
			for (x = 109380095 * this.scale - 1; x >= 0; --x) {
				if (x >= y >> 1) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[3][2] = mask;
		mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
		index = 0;
		for (y = 1467034993 * this.scale - 1; y >= 0; --y) {
			for (x = 1558350743 * this.scale - 1; x >= 0; --x) {
				if (x <= y << 1) {
					mask[index] = -1;
				}
				++index;
			}
		}
		this.masks[3][3] = mask;
	}
	
	/**
	 * Same build sequence as loadMasksB; only the guard values differ, and the builders accept all
	 * of them.
	 */
	void loadMasksC() {
		if (null != this.masks) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildMaskSet0((byte) - 103);
		this.buildMaskSet1(1558969991);
		this.buildMaskSet2(-665150611);
		this.buildMaskSet3B(-2065621863);
		this.buildMaskSet4(-1411617869);
		this.buildMaskSet5F((byte) - 73);
		this.buildMaskSet6((byte) - 75);
		this.buildMaskSet7(-1525777970);
	}
	
	/**
	 * Same build sequence as loadMasksB with another set of guard values, all of which the
	 * builders accept.
	 */
	void loadMasksD() {
		if (null != this.masks) {
			return;
		}
		this.masks = new byte[8][4][];
		this.buildMaskSet0((byte) - 73);
		this.buildMaskSet1(174945617);
		this.buildMaskSet2(-1446041018);
		this.buildMaskSet3B(508897583);
		this.buildMaskSet4(-1411617869);
		this.buildMaskSet5F((byte) - 78);
		this.buildMaskSet6((byte) 59);
		this.buildMaskSet7(-1525777970);
	}
	
	/**
	 * Writes set 7 with the loop variables named the other way round from buildMaskSet7 (y outer,
	 * x inner). It uses the same test, inner index at least outer minus N/2, and the same walking
	 * directions, so the bytes written match.
	 */
	void buildMaskSet7C() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][0] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][1] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][2] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][3] = mask;
		}
	}
	
	/**
	 * Assigns set 0's slots with buildMaskSet0's tests, x <= y for slots 0 and 1 and x >= y for
	 * slots 2 and 3, and the same row directions.
	 */
	void buildMaskSet0C() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[1963926781 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 1393928559 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][0] = mask;
			mask = new byte[2079955429 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][1] = mask;
			mask = new byte[2008999132 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < -57424036 * this.scale; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][2] = mask;
			mask = new byte[-967217482 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < -1646776717 * this.scale; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][3] = mask;
		}
	}
	
	/**
	 * Another writer of set 0 with buildMaskSet0's tests and row directions and no guard checks.
	 */
	void buildMaskSet0D() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][0] = mask;
			mask = new byte[-978203282 * this.scale * (1011566407 * this.scale)];
			index = 0;
			for (y = -1312419300 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < -1459737434 * this.scale; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][1] = mask;
			mask = new byte[-1136797570 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][2] = mask;
			mask = new byte[332528708 * this.scale * (1277502534 * this.scale)];
			index = 0;
			for (y = -1047537546 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 1819594607 * this.scale; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][3] = mask;
		}
	}
	
	/**
	 * Switch form of mapShapeIndex without the guard: 9 and 10 give set 1, 11 gives set 8, and any
	 * other code is returned unchanged, including 0 and codes above 11.
	 */
	int toMaskTypeB(int objectType) {
		switch (objectType) {
		case 9:
		case 10:
			return 1;
		case 11:
			return 8;
		default:
			return objectType;
		}
	}
	
	/**
	 * Writes set 5 with exactly the loops and tests of buildMaskSet5, each slot walked top to
	 * bottom and left to right.
	 */
	void buildMaskSet5C() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][0] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (y <= 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][1] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][2] = mask;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (y >= this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][3] = mask;
		}
		
	}
	
	/**
	 * Assigns set 5's slots with the test pattern of buildMaskSet5F: <= on x, <= on y, >= on x, >=
	 * on y, each against a value divided by 2.
	 */
	void buildMaskSet5D() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (968980173 * this.scale)];
			index = 0;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * -1282608593; ++y) {
				for (x = 0; x < this.scale * 2025774250; ++x) {
					if (x <= 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][0] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 1340016680; ++x) {
					if (y <= 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][1] = mask;
			mask = new byte[this.scale * -169808627 * (384127832 * this.scale)];
			index = 0;
			for (y = 0; y < -1040087186 * this.scale; ++y) {
				for (x = 0; x < 482425522 * this.scale; ++x) {
					if (x >= this.scale * -779754576 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][2] = mask;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (y >= this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][3] = mask;
		}
	}
	
	/**
	 * Writes set 2 with y as the outer variable in every slot; the tests and walking directions
	 * store the same bytes as buildMaskSet2.
	 */
	void buildMaskSet2D() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			for (y = this.scale * 109380095 - 1; y >= 0; --y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][0] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x >= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][1] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y >> 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][2] = mask;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = this.scale * 109380095 - 1; x >= 0; --x) {
					if (x >= y << 1) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[2][3] = mask;
		}
	}
	
	/**
	 * Assigns set 5's slots with the test pattern of buildMaskSet5F and no guard checks.
	 */
	void buildMaskSet5E() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			mask = new byte[this.scale * 1094170941 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][0] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * -1152615912)];
			index = 0;
			for (y = 0; y < this.scale * -1409955130; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (y <= -1955306765 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][1] = mask;
			mask = new byte[this.scale * 109380095 * (323840815 * this.scale)];
			index = 0;
			for (y = 0; y < -1227258004 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= this.scale * -1158543020 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][2] = mask;
			mask = new byte[-978838901 * this.scale * (this.scale * 449163819)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < this.scale * -430501147; ++x) {
					if (y >= this.scale * -1027540049 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][3] = mask;
		}
	}
	
	
	/**
	 * Writes set 6 with the same loops and tests as buildMaskSet6, minus the guard checks and
	 * exception wrapping.
	 */
	void buildMaskSet6C() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][0] = mask;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x <= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][1] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = this.scale * 109380095 - 1; y >= 0; --y) {
				for (x = this.scale * 109380095 - 1; x >= 0; --x) {
					if (x <= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][2] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (x <= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][3] = mask;
		}
	}
	
	/**
	 * Fills set 6 with a corner triangle: a cell is set when x <= y - N/2, so only cells more than
	 * half a side below the diagonal are covered. The slots walk rows and columns in all four
	 * pairs of directions, which places that corner differently in the stored order. Guard 67 is
	 * the only value that trips a check; the loaders pass 10, -44, -75 and 59.
	 */
	void buildMaskSet6(byte guard) {
		try {
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				if (guard == 67) {
					throw new IllegalStateException();
				}
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (guard == 67) {
						throw new IllegalStateException();
					}
					// With N = 4, N/2 = 2: rows 0 and 1 set nothing, row 2 sets x = 0 and row 3
					// sets x = 0 and 1, giving 3 of 16 cells. For N = 1 the bound is y - 0, so
					// only cell (0, 0) is set.
					if (x <= y - 109380095 * this.scale / 2) {
						if (guard == 67) {
							throw new IllegalStateException();
						}
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][0] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			// Rows bottom first, so with N = 4 the three set cells are stored first, at indexes 0,
			// 1 and 4.
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				if (guard == 67) {
					return;
				}
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (guard == 67) {
						return;
					}
					if (x <= y - 109380095 * this.scale / 2) {
						if (guard == 67) {
							return;
						}
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][1] = mask;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			// Both axes backwards: with N = 4, row y = 3's set cells x = 1 and x = 0 land at
			// indexes 2 and 3, and row y = 2's x = 0 lands at index 7.
			for (y = this.scale * 109380095 - 1; y >= 0; --y) {
				if (guard == 67) {
					throw new IllegalStateException();
				}
				for (x = this.scale * 109380095 - 1; x >= 0; --x) {
					if (guard == 67) {
						throw new IllegalStateException();
					}
					if (x <= y - this.scale * 109380095 / 2) {
						if (guard == 67) {
							throw new IllegalStateException();
						}
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][2] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			// Rows top first, columns backwards: with N = 4 the set cells sit at indexes 11, 14
			// and 15.
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 109380095 * this.scale - 1; x >= 0; --x) {
					if (guard == 67) {
						throw new IllegalStateException();
					}
					if (x <= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[6][3] = mask;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.ae(" + ')');
		}
	}
	
	/**
	 * Same mapping as toMaskTypeB: 9 and 10 give 1, 11 gives 8, and every other code is returned
	 * as it is.
	 */
	int toMaskType(int objectType) {
		switch (objectType) {
		case 9:
		case 10:
			return 1;
		case 11:
			return 8;
		default:
			return objectType;
		}
	}
	
	/**
	 * Writes set 0 with exactly the loops and tests of buildMaskSet0, without guard checks or
	 * exception wrapping.
	 */
	void buildMaskSet0E() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][0] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][1] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][2] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = this.scale * 109380095 - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][3] = mask;
		}
	}
	
	/**
	 * Assigns set 0's slots with buildMaskSet0's tests and row directions.
	 */
	void buildMaskSet0F() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[2141039792 * this.scale * (1692125678 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 1662878198; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][0] = mask;
			mask = new byte[this.scale * 109380095 * (820340332 * this.scale)];
			index = 0;
			for (y = 2116253537 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x <= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][1] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < -1333762349 * this.scale; ++y) {
				for (x = 0; x < this.scale * -1348227350; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][2] = mask;
			mask = new byte[109380095 * this.scale * (109380095 * this.scale)];
			index = 0;
			for (y = this.scale * 109380095 - 1; y >= 0; --y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (x >= y) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[0][3] = mask;
		}
		
	}
	
	/**
	 * Identical to rotateFace: 9 steps the rotation forward, 10 and 11 step it back, modulo 4.
	 */
	int rotateFaceB(int rotation, int invisibleFace) {
		if (9 == invisibleFace) {
			rotation = rotation + 1 & 3;
		}
		
		if (10 == invisibleFace) {
			rotation = rotation + 3 & 3;
		}
		
		if (11 == invisibleFace) {
			rotation = 3 + rotation & 3;
		}
		
		return rotation;
	}
	
	/**
	 * Identical to rotateFace: code 9 adds 1 and codes 10 and 11 add 3, masked with & 3.
	 */
	int rotateFaceC(int rotation, int shape) {
		if (9 == shape) {
			rotation = rotation + 1 & 3;
		}
		
		if (10 == shape) {
			rotation = rotation + 3 & 3;
		}
		
		if (11 == shape) {
			rotation = 3 + rotation & 3;
		}
		
		return rotation;
	}
	
	/**
	 * Identical to rotateFace; other codes return the rotation unmasked.
	 */
	int rotateFaceD(int rotation, int shape) {
		if (9 == shape) {
			rotation = rotation + 1 & 3;
		}
		
		if (10 == shape) {
			rotation = rotation + 3 & 3;
		}
		
		if (11 == shape) {
			rotation = 3 + rotation & 3;
		}
		
		return rotation;
	}
	
	/**
	 * Assigns set 7's slots with y outer and x inner, testing x against y minus a value divided by
	 * 2, in the slot directions of buildMaskSet7.
	 */
	void buildMaskSet7D() {
		{
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[666257197 * this.scale * (109380095 * this.scale)];
			index = 0;
			mask = new byte[1705436288 * this.scale * (this.scale * 1573118313)];
			index = 0;
			for (y = 0; y < this.scale * -2121094004; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][0] = mask;
			mask = new byte[this.scale * 1794277354 * (this.scale * 109380095)];
			index = 0;
			for (y = 109380095 * this.scale - 1; y >= 0; --y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (x >= y - this.scale * 109380095 / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][1] = mask;
			mask = new byte[-1812755284 * this.scale * (this.scale * -2122188598)];
			index = 0;
			for (y = this.scale * -57696077 - 1; y >= 0; --y) {
				for (x = this.scale * 109380095 - 1; x >= 0; --x) {
					if (x >= y - -1560106379 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][2] = mask;
			mask = new byte[109380095 * this.scale * (-1226371162 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = this.scale * 109380095 - 1; x >= 0; --x) {
					if (x >= y - 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[7][3] = mask;
		}
	}
	
	/**
	 * Fills set 5 with half-square masks, all walked top to bottom and left to right: slot 0 keeps
	 * columns x <= N/2, slot 1 rows y <= N/2, slot 2 columns x >= N/2 and slot 3 rows y >= N/2.
	 * The middle line N/2 belongs to both halves of each pair. The checks trip for a guard of -3
	 * or above, at the first cell; the loaders pass -75, -21, -73 and -78.
	 */
	void buildMaskSet5F(byte guard) {
		try {
			byte[] mask;
			int index;
			int y;
			int x;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (guard >= -3) {
						throw new IllegalStateException();
					}
					// With N = 4, N/2 = 2, so this keeps three of four columns (12 cells) while
					// slot 2's x >= 2 keeps 8. With an odd N = 5, both halves have three columns,
					// 15 cells each.
					if (x <= 109380095 * this.scale / 2) {
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][0] = mask;
			mask = new byte[this.scale * 109380095 * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < this.scale * 109380095; ++y) {
				if (guard >= -3) {
					throw new IllegalStateException();
				}
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (guard >= -3) {
						throw new IllegalStateException();
					}
					if (y <= 109380095 * this.scale / 2) {
						if (guard >= -3) {
							throw new IllegalStateException();
						}
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][1] = mask;
			mask = new byte[this.scale * 109380095 * (109380095 * this.scale)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				for (x = 0; x < 109380095 * this.scale; ++x) {
					if (guard >= -3) {
						throw new IllegalStateException();
					}
					if (x >= this.scale * 109380095 / 2) {
						if (guard >= -3) {
							return;
						}
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][2] = mask;
			mask = new byte[109380095 * this.scale * (this.scale * 109380095)];
			index = 0;
			for (y = 0; y < 109380095 * this.scale; ++y) {
				if (guard >= -3) {
					throw new IllegalStateException();
				}
				for (x = 0; x < this.scale * 109380095; ++x) {
					if (guard >= -3) {
						return;
					}
					if (y >= this.scale * 109380095 / 2) {
						if (guard >= -3) {
							throw new IllegalStateException();
						}
						mask[index] = -1;
					}
					++index;
				}
			}
			this.masks[5][3] = mask;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.ai(" + ')');
		}
	}
	
	// Moves the actor a fraction of the way towards its target tile, based on the cycles left.
	static final void updateMovementTowardsTarget(NumberUtil actor, byte guard) {
		try {
			// Math.max keeps the divisor at least 1, so when the computed difference is zero or
			// negative the divisions below are never by zero.
			int remainingCycles = Math.max(1, 25524425 * actor.moveEndCycle - client.cycle * 271071563);
			int targetX = actor.targetTileX * 1110284160 + actor.size * 583727808;
			int targetY = actor.size * 583727808 + actor.targetTileY * 1689949568;
			// The gap between the target and the current value is divided by the remaining cycles
			// with integer division, which truncates toward zero, and the quotient is then scaled
			// and added. Y is handled the same way on the next line.
			actor.x += (targetX - 1263197461 * actor.x) / remainingCycles * -1156806083;
			actor.y += 384132033 * ((targetY - -1883460543 * actor.y) / remainingCycles);
			// Both fields are overwritten on every call, whatever the size of the step just taken.
			actor.movementState = 0;
			actor.currentDirection = -486374325 * actor.movementDirection;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kp.jd(" + ')');
		}
	}

}
