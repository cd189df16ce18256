package unnamed;

public class Priority implements Sampler {

    // stored scaled by a constant multiplier
    final int level;

    // stored scaled by a constant multiplier; decoded on read
    final int weight;

    static final Priority LOW;

    static final Priority MEDIUM;

    static final Priority HIGH;

    static final Priority CRITICAL;

    static final Priority NONE = new Priority(0, -1);

    static LoginFireAnimation listener;

    public static final int CODE = 38;

    Priority(int level, int weight) {
        this.level = -982608165 * level;
        this.weight = weight * 958888505;
    }

    // maps a ligature or sharp s to the plain letter it ends with; the guard must be 1340757897
    static char ligatureBaseChar(char c, int guard) {
        try {
            if('\u00c6' == c) {
                if(guard != 1340757897) {
                    throw new IllegalStateException();
                }
                return 'E';
            } else if(c == '\u00e6') {
                if(guard != 1340757897) {
                    throw new IllegalStateException();
                }
                return 'e';
            } else if(c == '\u00df') {
                if(guard != 1340757897) {
                    throw new IllegalStateException();
                }
                return 's';
            } else if('\u0152' == c) {
                return 'E';
            } else if(c == '\u0153') {
                if(guard != 1340757897) {
                    throw new IllegalStateException();
                }
                return 'e';
            } else {
                return '\u0000';
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dt.ag(").append(')').toString());
        }
    }

    @Override
    public int sample(int guard) {
        try {
            return -40741879 * weight;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dt.aq(").append(')').toString());
        }
    }

    @Override
    public int size() {
        return -40741879 * weight;
    }

    static ChatMessage lookup(int index, int line, byte guard) {
        try {
            return ((ChatMessageList)ProtocolUtil.varContainers.get(index)).getLineChecked(line, 650895180);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dt.ag(").append(')').toString());
        }
    }

    public static void register(PixelSink sink, int guard) {
        try {
            if(!SelectionManager.listeners.contains(sink)) {
                if(guard >= -380315747) {
                    throw new IllegalStateException();
                }
                SelectionManager.listeners.add(sink);
            }
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dt.ad(").append(')').toString());
        }
    }

    public static boolean matches(int value, byte guard) {
        try {
            boolean matched;
            if(value == MapDecorationType.ICON_TYPE_22.typeId * 857911705) {
                if(guard == 12) {
                    throw new IllegalStateException();
                }
                matched = true;
            } else {
                matched = false;
            }
            return matched;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dt.ap(").append(')').toString());
        }
    }

    public static void refresh(byte guard) {
        try {
            EventDispatcher.activePlayer.update();
            return;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("dt.ak(").append(')').toString());
        }
    }

    static Priority[] values() {
        return new Priority[]{MEDIUM, HIGH, NONE, CRITICAL, LOW};
    }

    static {
        LOW = new Priority(1, 1);
        MEDIUM = new Priority(2, 7);
        HIGH = new Priority(3, 8);
        CRITICAL = new Priority(4, 9);
    }
}
