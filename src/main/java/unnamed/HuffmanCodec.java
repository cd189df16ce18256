/*
 * Builds a prefix-code tree from a table of per-symbol bit lengths, then packs byte strings into
 * bit streams and unpacks them. The constructor gives each symbol a left-aligned code in codes,
 * keeps its length in lengths and threads the same path into tree. Encoders read codes and lengths
 * while decoders walk tree, so the three arrays must stay consistent. Bits are written and read
 * most significant first, and the unused low bits of a final byte are ignored. The variants taking
 * a check argument rethrow any RuntimeException through ExceptionWrapper.wrap, while the others
 * let it propagate unchanged.
 */
package unnamed;

import net.runelite.rs.api.RSHuffman;

public class HuffmanCodec implements RSHuffman {
		/**
		 * Flat tree with its root at index 0. A 0 bit moves from slot n to n + 1, and a 1 bit
		 * moves to the index stored in tree[n]. A negative entry is a leaf holding ~symbol, so
		 * symbol 0 is stored as -1.
		 */
		int[] tree;
		/**
		 * Per-symbol code, left-aligned so its first bit is bit 31; bits below its length are
		 * zero, so each byte it ends in can take the next code by OR.
		 */
		int[] codes;
		/**
		 * Bit length per unsigned byte value, where 0 means the symbol has no code and the
		 * encoders throw on it. The constructor's array is kept by reference.
		 */
		byte[] lengths;

		/**
		 * Same packing as encode. Java uses only the low five bits of a shift count, so the mask
		 * below is still 0 when bitOffset is 0 and -1 for bitOffset 1 to 7.
		 */
		int encodeRaw(byte[] source, int sourceOffset, int length, byte[] dest, int destOffset) {

			int current = 0;
			int bitPosition = destOffset << 3;

			for (int end = length + sourceOffset; sourceOffset < end; ++sourceOffset) {
				int symbol = source[sourceOffset] & 255;
				int code = this.codes[symbol];
				byte codeLength = this.lengths[symbol];
				if (0 == codeLength) {
					throw new RuntimeException("" + symbol);
				}

				int byteIndex = bitPosition >> 3;
				int bitOffset = bitPosition & 7;
				current &= -bitOffset >> -1429708155;
				int lastByte = (codeLength + bitOffset - 1 >> 3) + byteIndex;
				current |= code >>> (bitOffset += 24);
				dest[byteIndex] = (byte) current;
				if (byteIndex < lastByte) {
					dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
					if (byteIndex < lastByte) {
						dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
						if (byteIndex < lastByte) {
							dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
							if (byteIndex < lastByte) {
								dest[++byteIndex] = (byte) (current = code << -bitOffset);
							}
						}
					}
				}

				bitPosition += codeLength;
			}

			return (bitPosition + 7 >> 3) - destOffset;
		}

		/**
		 * Packs length source bytes into dest from byte destOffset and returns the dest bytes
		 * touched. check must exceed 688256437, or the first symbol throws IllegalStateException.
		 * With length 0 nothing is checked and 0 is returned.
		 */
		int encodeWithCheck(byte[] source, int sourceOffset, int length, byte[] dest, int destOffset, int check) {
			try {

				int current = 0;
				// Positions are counted in bits over dest, so destOffset 3 starts at bit 24.
				int bitPosition = destOffset << 3;

				for (int end = length + sourceOffset; sourceOffset < end; ++sourceOffset) {
					if (check <= 688256437) {
						throw new IllegalStateException();
					}

					// Masking turns a negative byte into its table index from 0 to 255.
					int symbol = 255 & source[sourceOffset];
					int code = this.codes[symbol];
					byte codeLength = this.lengths[symbol];
					// The constructor gave this symbol no code; the symbol number becomes the
					// exception message.
					if (0 == codeLength) {
						throw new RuntimeException("" + symbol);
					}

					int byteIndex = bitPosition >> 3;
					int bitOffset = bitPosition & 7;
					// The mask is 0 on a byte boundary, which clears stale bits. Otherwise it is
					// -1, which keeps the partial byte left by the previous code so the new bits
					// are ORed in after it.
					current &= -bitOffset >> 31;
					// Index of the last byte this code reaches. A 5-bit code at bitOffset 6 covers
					// bits 6 to 10, so lastByte is byteIndex + 1. A code of at most 32 bits
					// reaches at most five bytes, hence four more writes at most.
					int lastByte = (codeLength + bitOffset - 1 >> 3) + byteIndex;
					// Shifting by bitOffset + 24 moves the code's leading bits just after the bits
					// already used in this byte; at bitOffset 6 only two code bits land here.
					current |= code >>> (bitOffset += 24);
					dest[byteIndex] = (byte) current;
					if (byteIndex >= lastByte) {
						if (check <= 688256437) {
							throw new IllegalStateException();
						}
					} else {
						// Each following byte takes the next eight code bits. current keeps the
						// latest byte so the next symbol can OR into it.
						dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
						if (byteIndex >= lastByte) {
							if (check <= 688256437) {
								throw new IllegalStateException();
							}
						} else {
							dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
							if (byteIndex >= lastByte) {
								if (check <= 688256437) {
									throw new IllegalStateException();
								}
							} else {
								dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
								if (byteIndex >= lastByte) {
									if (check <= 688256437) {
										throw new IllegalStateException();
									}
								} else {
									// bitOffset is back at its starting value, and Java reads a
									// shift by -bitOffset as 32 - bitOffset. This puts the last
									// bitOffset code bits at the top of the fifth byte.
									dest[++byteIndex] = (byte) (current = code << -bitOffset);
								}
							}
						}
					}

					bitPosition += codeLength;
				}

				// Rounds the final bit position up to whole bytes: 13 bits written from destOffset
				// 0 give (13 + 7) >> 3 = 2.
				return (bitPosition + 7 >> 3) - destOffset;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "on.aq(" + ')');
			}
		}

		// Walks the tree bit by bit from the highest bit of each source byte; a negative
		// tree entry is a leaf holding the complemented symbol.
		int decode(byte[] source, int sourceOffset, byte[] dest, int destOffset, int length, int check) {
			try {
				// With nothing requested no source byte is read; check -2141575723 makes this
				// guard and every guard below throw.
				if (0 == length) {
					if (check == -2141575723) {
						throw new IllegalStateException();
					} else {
						return 0;
					}
				} else {
					// node persists from one byte to the next, so a code split across a byte
					// boundary resumes where the previous byte stopped.
					int node = 0;
					// Decoding stops as soon as destOffset reaches end, so no terminator is needed
					// in the packed stream.
					int end = length + destOffset;
					int position = sourceOffset;

					while (true) {
						int leaf;
						byte packed = source[position];
						if (packed < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							// ~leaf restores the symbol, and the cast keeps its low eight bits.
							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							// The next bit starts a new code from the root.
							node = 0;
						}

						if (0 != (64 & packed)) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							node = 0;
						}

						if (0 != (packed & 32)) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							node = 0;
						}

						if ((packed & 16) != 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							node = 0;
						}

						if (0 != (packed & 8)) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							node = 0;
						}

						if ((packed & 4) != 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							node = 0;
						}

						if ((packed & 2) != 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								if (check == -2141575723) {
									throw new IllegalStateException();
								}
								break;
							}

							node = 0;
						}

						if (0 != (packed & 1)) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if ((leaf = this.tree[node]) < 0) {
							if (check == -2141575723) {
								throw new IllegalStateException();
							}

							dest[destOffset++] = (byte) (~leaf);
							if (destOffset >= end) {
								break;
							}

							node = 0;
						}

						// All eight bits are used without reaching end, so the next source byte is
						// read; running past source throws, and the exception is wrapped below.
						++position;
					}

					// The byte holding the last decoded bit counts as consumed, so symbols ending
					// in the second byte give 2.
					return 1 + position - sourceOffset;
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "on.ad(" + ')');
			}
		}

		/**
		 * Same packing as encodeWithCheck, without the check argument, so a symbol with no code
		 * propagates a bare RuntimeException.
		 */
		int encode(byte[] source, int sourceOffset, int length, byte[] dest, int destOffset) {
			int current = 0;
			int bitPosition = destOffset << 3;

			for (int end = length + sourceOffset; sourceOffset < end; ++sourceOffset) {
				int symbol = 255 & source[sourceOffset];
				int code = this.codes[symbol];
				byte codeLength = this.lengths[symbol];
				if (0 == codeLength) {
					throw new RuntimeException("" + symbol);
				}

				int byteIndex = bitPosition >> 3;
				int bitOffset = bitPosition & 7;
				current &= -bitOffset >> 31;
				int lastByte = (codeLength + bitOffset - 1 >> 3) + byteIndex;
				current |= code >>> (bitOffset += 24);
				dest[byteIndex] = (byte) current;
				if (byteIndex < lastByte) {
					dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
					if (byteIndex < lastByte) {
						dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
						if (byteIndex < lastByte) {
							dest[++byteIndex] = (byte) (current = code >>> (bitOffset -= 8));
							if (byteIndex < lastByte) {
								dest[++byteIndex] = (byte) (current = code << -bitOffset);
							}
						}
					}
				}

				bitPosition += codeLength;
			}

			return (bitPosition + 7 >> 3) - destOffset;
		}

		/**
		 * Assigns codes in symbol order. nextCodes[n] holds the next free left-aligned n-bit code.
		 * After each assignment, the entries for other lengths that share the taken code are moved
		 * on.
		 */
		public HuffmanCodec(byte[] lengths) {
			int count = lengths.length;
			this.codes = new int[count];
			this.lengths = lengths;
			// Indexed by lengths 1 to 32, and every entry starts at 0, so the first code of any
			// length is all zero bits.
			int[] nextCodes = new int[33];
			// Eight slots to start; the array doubles whenever a path runs past its end.
			this.tree = new int[8];
			// One past the highest slot used so far; a new 1-branch child is placed there.
			int nextNode = 0;

			for (int symbol = 0; symbol < count; ++symbol) {
				byte codeLength = lengths[symbol];
				if (codeLength != 0) {
					// Last bit of an n-bit left-aligned code, for example 1 << 29 for a 3-bit
					// code.
					int bit = 1 << 32 - codeLength;
					int code = nextCodes[codeLength];
					this.codes[symbol] = code;
					int next;
					// If that bit is clear, the next free code is its sibling ending in 1: after
					// 000 comes 001.
					if (0 == (code & bit)) {
						next = code | bit;

						// A shorter length whose next code is this code's prefix must move on. If
						// it ends in 0 it takes its 1 sibling; if it ends in 1 it takes the next
						// code one bit shorter.
						for (int len = codeLength - 1; len >= 1; --len) {
							int shorter = nextCodes[len];
							if (code != shorter) {
								break;
							}

							int shorterBit = 1 << 32 - len;
							if (0 != (shorter & shorterBit)) {
								nextCodes[len] = nextCodes[len - 1];
								break;
							}

							nextCodes[len] = shorter | shorterBit;
						}
					} else {
						// The code ended in 1, so both children of its parent are used and the
						// next free code comes from one bit shorter.
						next = nextCodes[codeLength - 1];
					}

					nextCodes[codeLength] = next;

					// Longer lengths still pointing at this code would extend it, so they jump to
					// the same next code.
					for (int len = 1 + codeLength; len <= 32; ++len) {
						if (code == nextCodes[len]) {
							nextCodes[len] = next;
						}
					}

					int node = 0;

					for (int depth = 0; depth < codeLength; ++depth) {
						int mask = Integer.MIN_VALUE >>> depth;
						if ((code & mask) != 0) {
							// A 1-branch without a child yet gets slot nextNode; a 0-branch is
							// always the adjacent slot.
							if (this.tree[node] == 0) {
								this.tree[node] = nextNode;
							}

							node = this.tree[node];
						} else {
							++node;
						}

						if (node >= this.tree.length) {
							int[] grown = new int[2 * this.tree.length];

							for (int index = 0; index < this.tree.length; ++index) {
								grown[index] = this.tree[index];
							}

							this.tree = grown;
						}

						mask >>>= 1;
					}

					// The last slot of the path becomes a leaf holding ~symbol, which is negative
					// for every symbol.
					this.tree[node] = ~symbol;
					// Moves nextNode past this leaf so later 1-branch children are not placed on
					// it.
					if (node >= nextNode) {
						nextNode = 1 + node;
					}
				}
			}

		}

		/**
		 * Same bit walk and return value as decode, but without a check argument or wrapping.
		 */
		int decodeBits(byte[] source, int sourceOffset, byte[] dest, int destOffset, int length) {
			if (0 == length) {
				return 0;
			} else {
				int node = 0;
				int end = length + destOffset;
				int position = sourceOffset;

				while (true) {
					int leaf;
					byte packed = source[position];
					if (packed < 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 64)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 32)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if ((packed & 16) != 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 8)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if ((packed & 4) != 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if ((packed & 2) != 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 1)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					++position;
				}

				return position + 1 - sourceOffset;
			}
		}

		/**
		 * Same walk and return value as decodeBits: the source bytes consumed while decoding
		 * length symbols.
		 */
		int decodeWithMask(byte[] source, int sourceOffset, byte[] dest, int destOffset, int length) {
			if (0 == length) {
				return 0;
			} else {
				int node = 0;
				int end = length + destOffset;
				int position = sourceOffset;

				while (true) {
					int leaf;
					byte packed = source[position];
					if (packed < 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 64)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 32)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if ((packed & 16) != 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 8)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if ((packed & 4) != 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if ((packed & 2) != 0) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					if (0 != (packed & 1)) {
						node = this.tree[node];
					} else {
						++node;
					}

					if ((leaf = this.tree[node]) < 0) {
						dest[destOffset++] = (byte) (~leaf);
						if (destOffset >= end) {
							break;
						}

						node = 0;
					}

					++position;
				}

				// As in decode, the partly used final byte counts as consumed.
				return position + 1 - sourceOffset;
			}
		}

}
