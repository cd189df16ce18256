/*
 * Searches Sampler arrays linearly and returns the first element whose sample(...) result equals
 * filter. Each finder passes its own int to sample, and each returns null when no element matches
 * or the array is empty. The class also hands out SecureRandom instances and cannot be
 * instantiated, since its constructor always throws.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.HashMap;

public class RecordFinder {

    /**
     * Stops at the first match, so among several equal samples the lowest index wins. A null
     * element throws NullPointerException.
     */
    public static Sampler findByKey(Sampler[] line, int filter) {
        for (Sampler data : line) {
            if (filter == data.sample(878474037)) {
                return data;
            }
        }
        return null;
    }

    public static Sampler findByHash(Sampler[] line, int filter) {
        for (Sampler data : line) {
            if (filter == data.sample(1473878530)) {
                return data;
            }
        }
        return null;
    }

    public static Sampler findByCode(Sampler[] line, int filter) {
        for (Sampler data : line) {
            if (filter == data.sample(1125526326)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Draws and discards one int, so the first use of the generator happens here rather than at
     * the caller.
     */
    static SecureRandom createSecureRandom(int guard) {
        try {
            SecureRandom random = new SecureRandom();
            random.nextInt();
            return random;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pp.ak(" + ')');
        }
    }

    public static Sampler findBySlot(Sampler[] line, int filter) {
        for (Sampler data : line) {
            if (filter == data.sample(888385876)) {
                return data;
            }
        }
        return null;
    }


    public static Sampler findByTag(Sampler[] line, int filter) {
        for (Sampler data : line) {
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

    RecordFinder() throws Throwable {
        throw new Error();
    }
}
