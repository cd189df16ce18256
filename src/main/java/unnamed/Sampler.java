/*
 * Declares an int lookup by key together with a size query.
 */
package unnamed;

public interface Sampler {

	int sample(int key);

	int size();
}
