package unnamed;

/** A constant that has a key. */
interface Named {
}
