package unnamed;

import java.security.SecureRandom;
import java.util.HashMap;

public class RecordFinder {

    /**
     * Scans in order and returns the first element whose sample result equals filter. Returns null
     * when nothing matches or the array is empty. The finders below differ only in the argument
     * passed to sample.
     */
    public static Indexed findByKey(Indexed[] line, int filter) {
        for (Indexed data : line) {
            if (filter == data.sample(878474037)) {
                return data;
            }
        }
        return null;
    }

    public static Indexed findByHash(Indexed[] line, int filter) {
        for (Indexed data : line) {
            if (filter == data.sample(1473878530)) {
                return data;
            }
        }
        return null;
    }

    public static Indexed findByCode(Indexed[] line, int filter) {
        for (Indexed data : line) {
            if (filter == data.sample(1125526326)) {
                return data;
            }
        }
        return null;
    }

    static SecureRandom createSecureRandom(int guard) {
        try {
            // Drawing one value makes the generator seed itself here instead of on its first real
            // use.
            SecureRandom random = new SecureRandom();
            random.nextInt();
            return random;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pp.ak(" + ')');
        }
    }

    public static Indexed findBySlot(Indexed[] line, int filter) {
        for (Indexed data : line) {
            if (filter == data.sample(888385876)) {
                return data;
            }
        }
        return null;
    }


    public static Indexed findByTag(Indexed[] line, int filter) {
        for (Indexed data : line) {
            if (filter == data.sample(1735735690)) {
                return data;
            }
        }
        return null;
    }

    static String sharedText;

    static {
        new HashMap<>();
    }

    /**
     * Not instantiable, since construction always throws.
     */
    RecordFinder() throws Throwable {
        throw new Error();
    }
}
