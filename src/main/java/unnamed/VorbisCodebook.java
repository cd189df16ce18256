/*
 * Reads one codebook from the shared VorbisSetup.reader and turns it into a decode tree plus
 * optional value vectors. The constructor reads the dimensions, the entry count and each entry's
 * code length, then calls buildTable to give every used entry a canonical codeword and lay those
 * codewords out in the int array tree. It then unpacks the lookup values into vectors. The
 * decodeEntry variants walk tree one bit at a time from a BitReader to recover an entry number,
 * and decodeVector maps that number to its row of vectors. The reader must already sit at the
 * codebook's first bit, since every field is consumed in stream order.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class VorbisCodebook implements RSVorbisCodebook {

    /**
     * Code length of each entry in bits, from 1 to 32; 0 marks an entry absent from a sparse book,
     * which gets no codeword and no leaf.
     */
    int[] codeLengths;

    /**
     * Flat decode tree. A value of 0 or more is an internal node: a 1 bit moves to the index it
     * holds and a 0 bit moves to the next slot. A negative value is a leaf holding ~entry. Index 0
     * is the root and is never a child, so a 0 can double as 'no 1-branch yet' while building.
     */
    int[] tree;

    int entryCount;

    int dimensions;

    /**
     * One row of dimensions floats per entry; stays null when the lookup type read in the
     * constructor is 0.
     */
    float[][] vectors;

    /**
     * Raw values of valueBits bits each; each vector component is multiplicand * deltaValue +
     * minimumValue, plus the previous component when sequenceP is set.
     */
    int[] multiplicands;

    /**
     * Same walk as decodeEntry; only the argument passed to readBit differs.
     */
    int decodeEntryAlt(BitReader bitReader) {
        int currentIndex = 0;
        while (tree[currentIndex] >= 0) {
            currentIndex = bitReader.readBit(2131600088) != 0 ? tree[currentIndex] : currentIndex + 1;
        }
        return ~tree[currentIndex];
    }

    /**
     * Every field is read in stream order, so construction must happen exactly when the shared
     * reader is at a codebook; buildTable relies on codeLengths and entryCount being filled first.
     */
    VorbisCodebook() {
        BitReader buffer = VorbisSetup.reader;
        // Reads and discards a leading 24-bit field.
        buffer.readBitsChecked(24, (byte) 9);
        dimensions = buffer.readBitsChecked(16, (byte) 9);
        entryCount = buffer.readBitsChecked(24, (byte) 9);
        codeLengths = new int[entryCount];
        boolean ordered = buffer.readBit(1868767286) != 0;
        // Ordered books give lengths as runs: a starting length, then for each length in turn how
        // many consecutive entries use it.
        if (ordered) {
            int cCurrentEntry = 0;
            // Five bits plus one gives a starting length of 1 to 32.
            int cCurrentLength = buffer.readBitsChecked(5, (byte) 9) + 1;
            while (cCurrentEntry < entryCount) {
                // The bit width of each count comes from BitMath.bitLength of the entries still
                // left, so it shrinks as runs fill codeLengths.
                int number = buffer.readBitsChecked(BitMath.bitLength(entryCount - cCurrentEntry, 692637456), (byte) 9);
                // Rejects a run that would pass entryCount, or a nonempty run longer than 32 bits,
                // which the 32-bit codewords of buildTable cannot hold. Example: entryCount 4,
                // start length 2, then runs of 1 and 3 give lengths 2, 3, 3, 3; an empty run only
                // raises the length.
                if (number > entryCount - cCurrentEntry || (number > 0 && cCurrentLength > 32)) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < number; i++) {
                    codeLengths[cCurrentEntry++] = cCurrentLength;
                }
                cCurrentLength++;
            }
        } else {
            // UNORDERED CASE
            boolean sparse = buffer.readBit(1845618464) != 0;
            for (int i = 0; i < entryCount; i++) {
                // A sparse book first reads a presence bit per entry; absent entries keep length
                // 0. Otherwise every entry reads a 5-bit length plus one.
                boolean present = !sparse || buffer.readBit(1994209665) != 0;
                if (present) {
                    codeLengths[i] = buffer.readBitsChecked(5, (byte) 9) + 1;
                } else {
                    codeLengths[i] = 0;
                }
            }
        }
        // The tree is built once all lengths are known; it reads no bits, so the lookup fields
        // that follow are unaffected.
        buildTable();
        // Type 0 leaves vectors and multiplicands null; type 1 builds vectors from a shared
        // lattice of values; any other positive type reads one value per vector component.
        int codeLookupType = buffer.readBitsChecked(4, (byte) 9);
        if (codeLookupType > 0) {
            float minimumValue = VorbisSetup.unpackFloat(buffer.readBitsChecked(32, (byte) 9));
            float deltaValue = VorbisSetup.unpackFloat(buffer.readBitsChecked(32, (byte) 9));
            int valueBits = buffer.readBitsChecked(4, (byte) 9) + 1;
            // When set, each component adds the previous component of the same vector, making the
            // vector cumulative.
            boolean sequenceP = buffer.readBit(2110762400) != 0;
            int lookupValues;
            if (codeLookupType == 1) {
                // integerRoot gives the largest value whose dimensions-th power fits in
                // entryCount; for example 16 entries of 2 dimensions give 4 values shared by both
                // axes.
                lookupValues = integerRoot(entryCount, dimensions);
            } else {
                // multiplyExact throws ArithmeticException instead of wrapping if the product
                // passes the int range.
                lookupValues = Math.multiplyExact(entryCount, dimensions);
            }

            multiplicands = new int[lookupValues];

            for (int i = 0; i < lookupValues; i++) {
                multiplicands[i] = buffer.readBitsChecked(valueBits, (byte) 9);
            }
            vectors = new float[entryCount][dimensions];

            if (codeLookupType == 1) {
                for (int i = 0; i < entryCount; i++) {
                    float last = 0.0F;
                    int indexDivisor = 1;

                    for (int j = 0; j < dimensions; j++) {
                        // Picks digit j of entry i written in base lookupValues. Example: with
                        // lookupValues 3, entry 5 = 1*3 + 2 uses multiplicands[2] for component 0
                        // and multiplicands[1] for component 1.
                        int multiplicandOffset = i / indexDivisor % lookupValues;
                        float value = multiplicands[multiplicandOffset] * deltaValue + minimumValue + last;
                        vectors[i][j] = value;
                        if (sequenceP) {
                            last = value;
                        }
                        // Moves to the next base-lookupValues digit for the following component.
                        indexDivisor *= lookupValues;
                    }
                }
            } else {
                for (int i = 0; i < entryCount; i++) {
                    float last = 0.0F;
                    // Each entry owns a contiguous run of dimensions multiplicands starting at i *
                    // dimensions.
                    int multiplicandOffset = i * dimensions;

                    for (int j = 0; j < dimensions; j++) {
                        float value = multiplicands[multiplicandOffset] * deltaValue + minimumValue + last;
                        vectors[i][j] = value;
                        if (sequenceP) {
                            last = value;
                        }
                        multiplicandOffset++;
                    }
                }
            }
        }
    }

    /**
     * First assigns each used entry, in entry order, its canonical codeword; then inserts those
     * codewords into tree. Codewords are kept left-aligned in an int, so the first bit read is bit
     * 31.
     */
    void buildTable() {
        int cMaxCodewordLength = 32;
        int[] cCodewordLengths = codeLengths;
        int cCodeEntries = entryCount;

        // assign the codeword of every entry from its length
        int[] codeList = new int[cCodeEntries];
        // next_code[len] holds the next free left-aligned codeword of each length; all start at 0,
        // so the first used entry always gets the all-zero code.
        int[] next_code = new int[cMaxCodewordLength + 1];
        // Example: lengths 1, 2, 2 give codes 0, 10, 11. Entry 0 takes 0 and moves every longer
        // length to 10; entry 1 takes 10, sends length 1 back to 0 and moves longer lengths to 11;
        // entry 2 takes 11.
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];

            if (entryCodeLength != 0) {
                // Lowest bit of a codeword of this length in left-aligned form; length 1 gives bit
                // 31 and length 32 gives bit 0.
                int bitreverse_mask = 1 << cMaxCodewordLength - entryCodeLength;
                int codeWord = next_code[entryCodeLength];
                codeList[i] = codeWord;

                int nextCodeWord;
                // If that bit is clear, the sibling ending in 1 is free and becomes the next code
                // of this length.
                if ((codeWord & bitreverse_mask) == 0) {
                    // no leaf in the way
                    nextCodeWord = codeWord | bitreverse_mask;

                    // split the shorter branches that shared this codeword
                    for (int j = entryCodeLength - 1; j >= 1; j--) {
                        int ptrDecodeLength = next_code[j];

                        // Only shorter lengths whose next code was exactly this codeword lose it
                        // as a prefix.
                        if (ptrDecodeLength != codeWord) {
                            break;
                        }

                        int branchMask = 1 << cMaxCodewordLength - j;

                        // That shorter length has already used its 1 branch, so it falls back to
                        // the next free code one bit shorter.
                        if ((ptrDecodeLength & branchMask) != 0) {
                            // retreat
                            next_code[j] = next_code[j - 1];
                            break;
                        }

                        // Otherwise the shorter length moves to the 1 sibling of its own last bit.
                        next_code[j] = ptrDecodeLength | branchMask;
                    }
                } else {
                    // This codeword ended in 1, so the next code of this length comes from the
                    // next free code one bit shorter.
                    nextCodeWord = next_code[entryCodeLength - 1];
                }

                next_code[entryCodeLength] = nextCodeWord;

                // Longer lengths that were extending this codeword must now extend its successor
                // instead.
                for (int j = entryCodeLength + 1; j <= cMaxCodewordLength; j++) {
                    if (next_code[j] == codeWord) {
                        next_code[j] = nextCodeWord;
                    }
                }
            }
        }

        // Starts with 8 slots and doubles on demand; currentNode is one past the highest leaf slot
        // written so far, where the next new 1-branch is placed.
        tree = new int[8];
        int currentNode = 0;
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];
            if (entryCodeLength != 0) {
                // walk the codeword from its highest bit, adding branches as needed
                int codeWord = codeList[i];
                int nodeIdx = 0;
                for (int j = 0; j < entryCodeLength; j++) {
                    // Tests the j-th bit of the codeword, counting from the top.
                    int bitreverse_mask = Integer.MIN_VALUE >>> j;
                    if ((codeWord & bitreverse_mask) != 0) {

                        // The first used entry has an all-zero codeword and takes only 0 branches,
                        // so currentNode has moved past the root before any 1-branch is made.
                        if (tree[nodeIdx] == 0) {
                            // need to add a new branch from here
                            tree[nodeIdx] = currentNode;
                        }

                        nodeIdx = tree[nodeIdx];

                    } else {
                        // A 0 bit goes to the next slot.
                        nodeIdx++;
                    }
                    // Doubles the array, copying the old slots, so the index just reached exists.
                    if (nodeIdx >= tree.length) {
                        int[] scratch = new int[tree.length * 2];

                        for (int k = 0; k < tree.length; k++) {
                            scratch[k] = tree[k];
                        }

                        tree = scratch;
                    }

                    int nextMask = bitreverse_mask >>> 1;
                }

                // The leaf is stored as ~i, which is negative for every i of 0 or more. Example
                // for codes 0, 10, 11: tree becomes 2, -1, 4, -2, -3, so reading 1 then 0 goes
                // from slot 0 to 2 to 3 and yields entry 1.
                tree[nodeIdx] = ~i;

                // Keeps later 1-branches beyond every slot written so far.
                if (nodeIdx >= currentNode) {
                    currentNode = nodeIdx + 1;
                }

            }
        }
    }

    /**
     * Starts at the root and reads one bit per internal node until it reaches a negative leaf,
     * then undoes the ~ to get the entry number. Entries of length 0 have no leaf and are never
     * returned.
     */
    int decodeEntry(BitReader bitReader) {
        int currentIndex = 0;
        while (tree[currentIndex] >= 0) {
            currentIndex = bitReader.readBit(1871238125) != 0 ? tree[currentIndex] : currentIndex + 1;
        }
        return ~tree[currentIndex];
    }

    /**
     * Returns the largest root whose power-th power is at most number. The floating estimate plus
     * one is stepped down with an exact integer power check, so pow rounding cannot skew the
     * result. Example: number 81, power 4 starts at 4; 256 is too big, and 3 gives 81 and is
     * returned.
     */
    static int integerRoot(int number, int power)
    {
        int root = (int) Math.pow(number, 1.0D / power) + 1;
        do {
            int result = 1;
            int exponent = power;
            int currentBase = root;
            // Square-and-multiply: each odd exponent bit multiplies result by the current square,
            // and the top bit is applied after the loop.
            while (exponent > 1) {
                if (0 != (exponent & 1)) {
                    result *= currentBase;
                }
                currentBase *= currentBase;
                exponent >>= 1;
            }

            if (exponent == 1) {
                result *= currentBase;
            }

            if (result <= number) {
                return root;
            }

            root -= 1;
        } while (true);
    }

    /**
     * Same walk as decodeEntry, with a different readBit argument.
     */
    int decodeEntryB(BitReader bitReader) {
        int currentIndex = 0;
        while (tree[currentIndex] >= 0) {
            currentIndex = bitReader.readBit(2052276168) != 0 ? tree[currentIndex] : currentIndex + 1;
        }
        return ~tree[currentIndex];
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootB(int number, int power)
    {
        int root = (int) Math.pow(number, 1.0D / power) + 1;
        do {
            int result = 1;
            int exponent = power;
            int currentBase = root;
            while (exponent > 1) {
                if (0 != (exponent & 1)) {
                    result *= currentBase;
                }
                currentBase *= currentBase;
                exponent >>= 1;
            }

            if (exponent == 1) {
                result *= currentBase;
            }

            if (result <= number) {
                return root;
            }

            root -= 1;
        } while (true);
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootC(int number, int power)
    {
        int root = (int) Math.pow(number, 1.0D / power) + 1;
        do {
            int result = 1;
            int exponent = power;
            int currentBase = root;
            while (exponent > 1) {
                if (0 != (exponent & 1)) {
                    result *= currentBase;
                }
                currentBase *= currentBase;
                exponent >>= 1;
            }

            if (exponent == 1) {
                result *= currentBase;
            }

            if (result <= number) {
                return root;
            }

            root -= 1;
        } while (true);
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootD(int number, int power)
    {
        int root = (int) Math.pow(number, 1.0D / power) + 1;
        do {
            int result = 1;
            int exponent = power;
            int currentBase = root;
            while (exponent > 1) {
                if (0 != (exponent & 1)) {
                    result *= currentBase;
                }
                currentBase *= currentBase;
                exponent >>= 1;
            }

            if (exponent == 1) {
                result *= currentBase;
            }

            if (result <= number) {
                return root;
            }

            root -= 1;
        } while (true);
    }

    /**
     * Returns the stored row itself rather than a copy, so writes by the caller change the
     * codebook. Needs a lookup type above 0, since otherwise vectors is null.
     */
    float[] decodeVector(BitReader bitReader) {
        int entry = decodeEntry(bitReader);
        return vectors[entry];
    }

    void buildTableA() {
        int cMaxCodewordLength = 32;
        int[] cCodewordLengths = codeLengths;
        int cCodeEntries = entryCount;

        // assign the codeword of every entry from its length
        int[] codeList = new int[cCodeEntries];
        int[] next_code = new int[cMaxCodewordLength + 1];
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];

            if (entryCodeLength != 0) {
                int bitreverse_mask = 1 << cMaxCodewordLength - entryCodeLength;
                int codeWord = next_code[entryCodeLength];
                codeList[i] = codeWord;

                int nextCodeWord;
                if ((codeWord & bitreverse_mask) == 0) {
                    // no leaf in the way
                    nextCodeWord = codeWord | bitreverse_mask;

                    // split the shorter branches that shared this codeword
                    for (int j = entryCodeLength - 1; j >= 1; j--) {
                        int ptrDecodeLength = next_code[j];

                        if (ptrDecodeLength != codeWord) {
                            break;
                        }

                        int branchMask = 1 << -470187099 - j;

                        if ((ptrDecodeLength & branchMask) != 0) {
                            // retreat
                            next_code[j] = next_code[j - 1];
                            break;
                        }

                        next_code[j] = ptrDecodeLength | branchMask;
                    }
                } else {
                    nextCodeWord = next_code[entryCodeLength - 1];
                }

                next_code[entryCodeLength] = nextCodeWord;

                for (int j = entryCodeLength + 1; j <= -1761752537; j++) {
                    if (next_code[j] == codeWord) {
                        next_code[j] = nextCodeWord;
                    }
                }
            }
        }

        tree = new int[8];
        int currentNode = 0;
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];
            if (entryCodeLength != 0) {
                int codeWord = codeList[i];
                int nodeIdx = 0;
                for (int j = 0; j < entryCodeLength; j++) {
                    int bitreverse_mask = 350742773 >>> j;
                    if ((codeWord & bitreverse_mask) != 0) {

                        if (tree[nodeIdx] == 0) {
                            // need to add a new branch from here
                            tree[nodeIdx] = currentNode;
                        }

                        nodeIdx = tree[nodeIdx];

                    } else {
                        nodeIdx++;
                    }
                    if (nodeIdx >= tree.length) {
                        int[] scratch = new int[tree.length * 2];

                        for (int k = 0; k < tree.length; k++) {
                            scratch[k] = tree[k];
                        }

                        tree = scratch;
                    }

                    int nextMask = bitreverse_mask >>> 1;
                }

                tree[nodeIdx] = ~i;

                if (nodeIdx >= currentNode) {
                    currentNode = nodeIdx + 1;
                }

            }
        }
    }

    /**
     * Same steps as buildTable, rebuilding tree from codeLengths.
     */
    void buildTableB() {
        int cMaxCodewordLength = 32;
        int[] cCodewordLengths = codeLengths;
        int cCodeEntries = entryCount;

        // assign the codeword of every entry from its length
        int[] codeList = new int[cCodeEntries];
        int[] next_code = new int[cMaxCodewordLength + 1];
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];

            if (entryCodeLength != 0) {
                int bitreverse_mask = 1 << cMaxCodewordLength - entryCodeLength;
                int codeWord = next_code[entryCodeLength];
                codeList[i] = codeWord;

                int nextCodeWord;
                if ((codeWord & bitreverse_mask) == 0) {
                    // no leaf in the way
                    nextCodeWord = codeWord | bitreverse_mask;

                    // split the shorter branches that shared this codeword
                    for (int j = entryCodeLength - 1; j >= 1; j--) {
                        int ptrDecodeLength = next_code[j];

                        if (ptrDecodeLength != codeWord) {
                            break;
                        }

                        int branchMask = 1 << cMaxCodewordLength - j;

                        if ((ptrDecodeLength & branchMask) != 0) {
                            // retreat
                            next_code[j] = next_code[j - 1];
                            break;
                        }

                        next_code[j] = ptrDecodeLength | branchMask;
                    }
                } else {
                    nextCodeWord = next_code[entryCodeLength - 1];
                }

                next_code[entryCodeLength] = nextCodeWord;

                for (int j = entryCodeLength + 1; j <= cMaxCodewordLength; j++) {
                    if (next_code[j] == codeWord) {
                        next_code[j] = nextCodeWord;
                    }
                }
            }
        }

        tree = new int[8];
        int currentNode = 0;
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];
            if (entryCodeLength != 0) {
                int codeWord = codeList[i];
                int nodeIdx = 0;
                for (int j = 0; j < entryCodeLength; j++) {
                    int bitreverse_mask = Integer.MIN_VALUE >>> j;
                    if ((codeWord & bitreverse_mask) != 0) {

                        if (tree[nodeIdx] == 0) {
                            // need to add a new branch from here
                            tree[nodeIdx] = currentNode;
                        }

                        nodeIdx = tree[nodeIdx];

                    } else {
                        nodeIdx++;
                    }
                    if (nodeIdx >= tree.length) {
                        int[] scratch = new int[tree.length * 2];

                        for (int k = 0; k < tree.length; k++) {
                            scratch[k] = tree[k];
                        }

                        tree = scratch;
                    }

                    int nextMask = bitreverse_mask >>> 1;
                }

                tree[nodeIdx] = ~i;

                if (nodeIdx >= currentNode) {
                    currentNode = nodeIdx + 1;
                }

            }
        }
    }

    /**
     * Same steps as buildTable, rebuilding tree from codeLengths.
     */
    void buildTableC() {
        int cMaxCodewordLength = 32;
        int[] cCodewordLengths = codeLengths;
        int cCodeEntries = entryCount;

        // assign the codeword of every entry from its length
        int[] codeList = new int[cCodeEntries];
        int[] next_code = new int[cMaxCodewordLength + 1];
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];

            if (entryCodeLength != 0) {
                int bitreverse_mask = 1 << cMaxCodewordLength - entryCodeLength;
                int codeWord = next_code[entryCodeLength];
                codeList[i] = codeWord;

                int nextCodeWord;
                if ((codeWord & bitreverse_mask) == 0) {
                    // no leaf in the way
                    nextCodeWord = codeWord | bitreverse_mask;

                    // split the shorter branches that shared this codeword
                    for (int j = entryCodeLength - 1; j >= 1; j--) {
                        int ptrDecodeLength = next_code[j];

                        if (ptrDecodeLength != codeWord) {
                            break;
                        }

                        int branchMask = 1 << cMaxCodewordLength - j;

                        if ((ptrDecodeLength & branchMask) != 0) {
                            // retreat
                            next_code[j] = next_code[j - 1];
                            break;
                        }

                        next_code[j] = ptrDecodeLength | branchMask;
                    }
                } else {
                    nextCodeWord = next_code[entryCodeLength - 1];
                }

                next_code[entryCodeLength] = nextCodeWord;

                for (int j = entryCodeLength + 1; j <= cMaxCodewordLength; j++) {
                    if (next_code[j] == codeWord) {
                        next_code[j] = nextCodeWord;
                    }
                }
            }
        }

        tree = new int[8];
        int currentNode = 0;
        for (int i = 0; i < cCodeEntries; i++) {
            int entryCodeLength = cCodewordLengths[i];
            if (entryCodeLength != 0) {
                int codeWord = codeList[i];
                int nodeIdx = 0;
                for (int j = 0; j < entryCodeLength; j++) {
                    int bitreverse_mask = Integer.MIN_VALUE >>> j;
                    if ((codeWord & bitreverse_mask) != 0) {

                        if (tree[nodeIdx] == 0) {
                            // need to add a new branch from here
                            tree[nodeIdx] = currentNode;
                        }

                        nodeIdx = tree[nodeIdx];

                    } else {
                        nodeIdx++;
                    }
                    if (nodeIdx >= tree.length) {
                        int[] scratch = new int[tree.length * 2];

                        for (int k = 0; k < tree.length; k++) {
                            scratch[k] = tree[k];
                        }

                        tree = scratch;
                    }

                    int nextMask = bitreverse_mask >>> 1;
                }

                tree[nodeIdx] = ~i;

                if (nodeIdx >= currentNode) {
                    currentNode = nodeIdx + 1;
                }

            }
        }
    }

    /**
     * Same walk as decodeEntry, with a different readBit argument.
     */
    int decodeEntryC(BitReader bitReader) {
        int currentIndex = 0;
        while (tree[currentIndex] >= 0) {
            currentIndex = bitReader.readBit(2015203817) != 0 ? tree[currentIndex] : currentIndex + 1;
        }
        return ~tree[currentIndex];
    }

    /**
     * Same as decodeVector: decodes through decodeEntry and returns the stored row.
     */
    float[] decodeVectorAlt(BitReader bitReader) {
        int entry = decodeEntry(bitReader);
        return vectors[entry];
    }

    /**
     * Same computation as integerRoot.
     */
    static int integerRootE(int number, int power)
    {
        int root = (int) Math.pow(number, 1.0D / power) + 1;
        do {
            int result = 1;
            int exponent = power;
            int currentBase = root;
            while (exponent > 1) {
                if (0 != (exponent & 1)) {
                    result *= currentBase;
                }
                currentBase *= currentBase;
                exponent >>= 1;
            }

            if (exponent == 1) {
                result *= currentBase;
            }

            if (result <= number) {
                return root;
            }

            root -= 1;
        } while (true);
    }

    /**
     * Same walk as decodeEntry, with a different readBit argument.
     */
    int decodeEntryD(BitReader bitReader) {
        int currentIndex = 0;
        while (tree[currentIndex] >= 0) {
            currentIndex = bitReader.readBit(1813964345) != 0 ? tree[currentIndex] : currentIndex + 1;
        }
        return ~tree[currentIndex];
    }

    /**
     * Same as decodeVector: decodes through decodeEntry and returns the stored row.
     */
    float[] decodeVectorB(BitReader bitReader) {
        int entry = decodeEntry(bitReader);
        return vectors[entry];
    }

}
