/*
 * Two shared instances are built with 1 and -1; the constructor stores nothing, so they differ
 * only by identity.
 */
package unnamed;

public class SignedDirection {

    static final SignedDirection POSITIVE_ONE = new SignedDirection(1);
    static final SignedDirection NEGATIVE_ONE = new SignedDirection(-1);
    static CacheArchive ownerStore;
    static final int FLAG_COUNT = 11;

    SignedDirection(int sign) {
    }
}
