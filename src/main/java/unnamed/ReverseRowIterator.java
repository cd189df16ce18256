/*
 * Walks the entries of an IndexedCache by position. It returns an entry from outer.cache when one
 * is held and otherwise asks outer.loadEntry to produce it. The position is kept in index in
 * scaled form: next and backwardItem step it one way, forwardItem the other. Each derives the
 * lookup key as the scaled position after the step, minus one. hasNext, hasMore and
 * hasMoreMultiplied compare the scaled position with outer.getId, and removal is not supported.
 */
package unnamed;

import java.util.Iterator;

class ReverseRowIterator implements Iterator {

    final IndexedCache outer;

    /**
     * Starts at zero and is always read through the same multiplier before it is compared or
     * turned into a key.
     */
    int index;

    ReverseRowIterator(IndexedCache other) {
        this.outer = other;
    }

    @Override
    public boolean hasNext() {
        try {
            return this.index * -1486813323 < this.outer.getId(1524861563);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "un.hasNext(" + ')');
        }
    }

    @Override
    public Object next() {
        try {
            // The index is stepped before the key is computed, so the key reflects the new
            // position rather than the old one.
            int key = (this.index -= 28815139) * -1486813323 - 1;
            CacheResetHandler entry = (CacheResetHandler)this.outer.cache.get(key);
            if (entry != null) return entry;
            else return this.outer.loadEntry(key, (byte)0);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "un.next(" + ')');
        }
    }

    public Object forwardItem() {
        int key = (this.index += 28815139) * -1486813323 - 1;
        CacheResetHandler entry = (CacheResetHandler)this.outer.cache.get(key);
        if (entry != null) return entry;
        else return this.outer.loadEntry(key, (byte)0);
    }

    public Object backwardItem() {
        int key = (this.index -= 28815139) * -1486813323 - 1;
        CacheResetHandler entry = (CacheResetHandler)this.outer.cache.get(key);
        if (entry != null) return entry;
        else return this.outer.loadEntry(key, (byte)0);
    }

    public boolean hasMore() {
        return this.index * -1486813323 < this.outer.getId(1524861563);
    }

    public boolean hasMoreMultiplied() {
        // This scales index by the same multiplier as hasNext and hasMore.
        return this.index * -1486813323 < this.outer.getId(1524861563);
    }

    @Override
    public void remove() {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "un.remove(" + ')');
        }
    }

    public void removeUnsupported() {
        // Throws like remove, but without ExceptionWrapper wrapping.
        throw new UnsupportedOperationException();
    }

}
