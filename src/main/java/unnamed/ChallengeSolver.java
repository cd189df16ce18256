package unnamed;

/**
 * Marks a solver of the login server's proof-of-work challenge.
 */
public interface ChallengeSolver {
}
