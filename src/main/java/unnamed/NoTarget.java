/*
 * Annotation with an empty @Target, so it cannot be placed on any ordinary declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface NoTarget {
}
