/*
 * Stores integer-keyed parameter values as ParamEntry objects in a HashMap created on first write,
 * and falls back to a ParamFallback for keys with no stored entry. All four write methods upsert:
 * a new key gets a new entry, and an existing entry has its value replaced in place. The int
 * getters return the stored value if one exists, otherwise the fallback's value for that key, and
 * both are cast to Integer. The iterators yield the ParamEntry objects, or nothing before the
 * first write.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamMap implements IndexedList {

    static PrivateChatMode sharedHolder;

    /**
     * Consulted by each int getter for any key that has no entry in values; it is fixed at
     * construction.
     */
    final ParamFallback fallback;

    /**
     * Null until the first put, replace, set or insert. Every reader checks for null first, so an
     * unwritten map behaves as empty and all getters go to the fallback.
     */
    Map values;

    public ParamMap(ParamFallback fallback) {
        this.fallback = fallback;
    }

    @Override
    public Iterator iterator() {
        try {
            // Returns the map's own value view, so entries come out in HashMap order, not
            // insertion order.
            if (this.values == null) return Collections.emptyList().iterator();
            return this.values.values().iterator();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.iterator(" + ')');
        }
    }

    @Override
    public void put(int key, Object object, int ignored) {
        try {
            if (null == this.values) {
                if (122236131 == ignored) throw new IllegalStateException();
                this.values = new HashMap();
                // The entry records its own key, so the key is still available when entries are
                // reached through the iterators.
                this.values.put(key, new ParamEntry(key, object));
            } else {
                ParamEntry entry = (ParamEntry) this.values.get(key);
                if (entry == null) {
                    if (122236131 == ignored) return;
                    this.values.put(key, new ParamEntry(key, object));
                } else entry.value = object;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.ad(" + ')');
        }
    }

    @Override
    public void replace(int key, Object val) {
        if (this.values == null) {
            this.values = new HashMap();
            this.values.put(key, new ParamEntry(key, val));
        } else {
            ParamEntry entry = (ParamEntry)this.values.get(key);
            if (entry == null) {
                this.values.put(key, new ParamEntry(key, val));
            } else {
                entry.value = val;
            }
        }
    }

    @Override
    public void set(int key, Object val) {
        if (this.values == null) {
            this.values = new HashMap();
            this.values.put(key, new ParamEntry(key, val));
        } else {
            ParamEntry entry = (ParamEntry)this.values.get(key);
            if (entry == null) {
                this.values.put(key, new ParamEntry(key, val));
            } else {
                entry.value = val;
            }
        }
    }

    /**
     * valueIterator, valuesIterator, entryValueIterator and mapValueIterator all return the same
     * as iterator(), but without its exception wrapping.
     */
    public Iterator valueIterator() {
        if (this.values == null) {
            return Collections.emptyList().iterator();
        } else {
            return this.values.values().iterator();
        }
    }

    public Iterator valuesIterator() {
        if (this.values == null) {
            return Collections.emptyList().iterator();
        } else {
            return this.values.values().iterator();
        }
    }

    public Iterator entryValueIterator() {
        if (this.values == null) {
            return Collections.emptyList().iterator();
        } else {
            return this.values.values().iterator();
        }
    }

    public Iterator mapValueIterator() {
        if (this.values == null) {
            return Collections.emptyList().iterator();
        } else {
            return this.values.values().iterator();
        }
    }

    @Override
    public int getLength(int key) {
        if (null != this.values) {
            ParamEntry entry = (ParamEntry)this.values.get(key);
            if (null != entry) {
                // A stored value that is not an Integer makes this cast throw ClassCastException,
                // and a stored null throws NullPointerException on unboxing; getNext and getFlags
                // behave the same way.
                return (Integer)entry.value;
            }
        }
        // Reached only when no entry exists for the key, so a stored value always takes precedence
        // over the fallback's.
        return (Integer)this.fallback.getValueAt(key, -2106435580);
    }

    @Override
    public int getNext(int key) {
        if (null != this.values) {
            ParamEntry entry = (ParamEntry)this.values.get(key);
            if (null != entry) {
                return (Integer)entry.value;
            }
        }
        return (Integer)this.fallback.getValueAt(key, -1994319620);
    }

    @Override
    public int getFlags(int key, byte ignored) {
        try {
            if (null != this.values) {
                if (ignored >= 1) throw new IllegalStateException();
                ParamEntry entry = (ParamEntry)this.values.get(key);
                if (null != entry) {
                    if (ignored >= 1) throw new IllegalStateException();
                    return (Integer)entry.value;
                }
            }
            return (Integer)this.fallback.getValueAt(key, -2090068814);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "uj.aq(" + ')');
        }
    }

    @Override
    public void insert(int key, Object val) {
        if (this.values == null) {
            this.values = new HashMap();
            this.values.put(key, new ParamEntry(key, val));
        } else {
            ParamEntry entry = (ParamEntry)this.values.get(key);
            if (entry == null) {
                this.values.put(key, new ParamEntry(key, val));
            } else {
                entry.value = val;
            }
        }
    }

    public static final int TYPE_INT = 2;

    static int count;
}
