/*
 * Base for stores that look up a typed definition by id and read parameter values from a
 * PacketBuffer. Subclasses supply definitions through getDefinitionFor. The getters return a
 * definition's current value only when it reports one. The four read methods share one path: an
 * unsigned short id, a lookup, then a read chosen by the definition's value class.
 * computeProgressPercent separately turns the client's archive load progress into a 0..10000
 * figure.
 */
package unnamed;

public abstract class TypedValueReader extends ValueStoreBase
        implements ParamFallback {
    /**
     * Ignores its argument and returns the same scaled entry count as getSize and getCount.
     */
    public int getId(int i) {
        try {
            return -1467707507 * this.entryCount;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ss.ad(" + ')');
        }
    }

    protected TypedValueReader(EventQueue queue, ReferenceTable table, int capacity) {
        super(queue, table, capacity);
    }

    @Override
    public Object getValue(int i) {
        BaseHandler handler = this.getDefinitionFor(i, -569535821);
        // Yields null both for an unknown id and for a definition holding no value, so callers
        // cannot tell the two apart.
        return handler != null && handler.hasValue(683147284) ? handler.currentValue((byte) 27) : null;
    }

    protected abstract BaseHandler getDefinition(int id);

    public ParamEntry readValue(PacketBuffer buffer, int flag) {
        try {
            int id = buffer.readUnsignedShort(-1747342077);
            // If getDefinitionFor returns null for this id, reading handler.type throws, and the
            // catch below wraps it.
            BaseHandler handler = this.getDefinitionFor(id, -114111951);
            ParamEntry entry = new ParamEntry(id);
            // The value class decides what follows. Integer and Long use fixed-width reads and
            // String a string read. A Codec class is built by its no-argument constructor and then
            // given the buffer.
            Class valueClass = handler.type.type;
            if (Integer.class == valueClass) {
                // A flag of 1218504174 throws for Integer, String and Codec values, but not for
                // Long.
                if (flag == 1218504174) {
                    throw new IllegalStateException();
                }

                entry.value = buffer.readInt(-1824163498);
            } else if (valueClass == Long.class) {
                entry.value = buffer.readLong(-1201181118);
            } else if (String.class == valueClass) {
                if (flag == 1218504174) {
                    throw new IllegalStateException();
                }

                entry.value = buffer.readString((byte) 7);
            } else {
                // Any class other than these four kinds aborts the read.
                if (!Codec.class.isAssignableFrom(valueClass)) {
                    throw new IllegalStateException();
                }

                if (flag == 1218504174) {
                    throw new IllegalStateException();
                }

                // If the Codec cannot be instantiated, the exception is swallowed, entry.value is
                // not assigned here, and the buffer does not advance past that value.
                try {
                    Codec codec = (Codec) valueClass.newInstance();
                    codec.encodeWithLevel(buffer, 2130917793);
                    entry.value = codec;
                } catch (IllegalAccessException | InstantiationException ignored) {
                }
            }

            return entry;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ss.ak(" + ')');
        }
    }

    /**
     * Same decoding as readValue without the flag check or wrapping. readValueCopy and
     * readValueDefault repeat it and differ only in the constants passed along.
     */
    public ParamEntry readValueSimple(PacketBuffer buffer) {
        int id = buffer.readUnsignedShort(-1914108653);
        BaseHandler handler = this.getDefinitionFor(id, -1615886612);
        ParamEntry entry = new ParamEntry(id);
        Class valueClass = handler.type.type;
        if (Integer.class == valueClass) {
            entry.value = buffer.readInt(-1915261308);
        } else if (valueClass == Long.class) {
            entry.value = buffer.readLong(-1420088256);
        } else if (String.class == valueClass) {
            entry.value = buffer.readString((byte) 7);
        } else {
            if (!Codec.class.isAssignableFrom(valueClass)) {
                throw new IllegalStateException();
            }

            try {
                Codec codec = (Codec) valueClass.newInstance();
                codec.encodeWithLevel(buffer, 2139009357);
                entry.value = codec;
            } catch (IllegalAccessException | InstantiationException ignored) {
            }
        }

        return entry;
    }

    protected abstract BaseHandler getDefinitionById(int id);

    public int getSize() {
        return -1467707507 * this.entryCount;
    }

    public int getCount() {
        return -1467707507 * this.entryCount;
    }

    /**
     * Same result as getValue for id, except that an i of -1988642980 or more throws once a
     * definition is found.
     */
    @Override
    public Object getValueAt(int id, int i) {
        try {
            BaseHandler handler = this.getDefinitionFor(id, 88914025);
            if (handler != null) {
                if (i >= -1988642980) {
                    throw new IllegalStateException();
                }

                if (handler.hasValue(1843509771)) {
                    return handler.currentValue((byte) -84);
                }

                if (i >= -1988642980) {
                    throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ss.ag(" + ')');
        }
    }

    @Override
    public Object getValueByIndex(int id) {
        BaseHandler handler = this.getDefinitionFor(id, -221408332);
        return handler != null && handler.hasValue(2083555989) ? handler.currentValue((byte) -8) : null;
    }

    public ParamEntry readValueCopy(PacketBuffer buffer) {
        int id = buffer.readUnsignedShort(-1794712399);
        BaseHandler handler = this.getDefinitionFor(id, -2056838101);
        ParamEntry entry = new ParamEntry(id);
        Class valueClass = handler.type.type;
        if (Integer.class == valueClass) {
            entry.value = buffer.readInt(-1851572950);
        } else if (valueClass == Long.class) {
            entry.value = buffer.readLong(-1441201875);
        } else if (String.class == valueClass) {
            entry.value = buffer.readString((byte) 7);
        } else {
            if (!Codec.class.isAssignableFrom(valueClass)) {
                throw new IllegalStateException();
            }

            try {
                Codec codec = (Codec) valueClass.newInstance();
                codec.encodeWithLevel(buffer, 2140083428);
                entry.value = codec;
            } catch (IllegalAccessException | InstantiationException ignored) {
            }
        }

        return entry;
    }

    /**
     * Every getter and read method here resolves ids through this, so a null result for an unknown
     * id decides what they return.
     */
    protected abstract BaseHandler getDefinitionFor(int i, int loop);

    public ParamEntry readValueDefault(PacketBuffer buffer) {
        int id = buffer.readUnsignedShort(-1473668764);
        BaseHandler handler = this.getDefinitionFor(id, -528223114);
        ParamEntry entry = new ParamEntry(id);
        Class valueClass = handler.type.type;
        if (Integer.class == valueClass) {
            entry.value = buffer.readInt(-2061430041);
        } else if (valueClass == Long.class) {
            entry.value = buffer.readLong(294601821);
        } else if (String.class == valueClass) {
            entry.value = buffer.readString((byte) 7);
        } else {
            if (!Codec.class.isAssignableFrom(valueClass)) {
                throw new IllegalStateException();
            }

            try {
                Codec codec = (Codec) valueClass.newInstance();
                codec.encodeWithLevel(buffer, 2140344049);
                entry.value = codec;
            } catch (IllegalAccessException | InstantiationException ignored) {
            }
        }

        return entry;
    }

    // Progress scaled to 0..10000
    static int computeProgressPercent(byte b) {
        try {
            // With no load-state list, or once the index has passed the last state, loading counts
            // as finished and 10000 is returned.
            if (client.archiveLoadStates != null) {
                if (1393048613 * client.archiveLoadIndex < client.archiveLoadStates.size()) {
                    int total = 0;

                    // Sums the loaded counts of every state up to and including the current one,
                    // so a partly loaded archive counts too.
                    for (int index = 0; index <= 1393048613 * client.archiveLoadIndex; ++index) {
                        if (b == 1) {
                            throw new IllegalStateException();
                        }

                        total += -338655735 * ((ArchiveLoadState) client.archiveLoadStates.get(index)).loadedCount;
                    }

                    // Multiplies before dividing to keep integer precision: a sum of 3 and a
                    // scaled total of 8 give 30000 / 8 = 3750. A total of 0 throws
                    // ArithmeticException, which is wrapped.
                    return total * 10000 / (266342933 * client.archiveLoadTotal);
                }

                if (b == 1) {
                    throw new IllegalStateException();
                }
            }

            return 10000;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ss.hx(" + ')');
        }
    }
}
