/*
 * Extends RSUsernamed with four accessors, each returning a CacheEntry2; one takes an index.
 */
package unnamed;

import net.runelite.rs.api.RSUsernamed;

public interface NamedEntity extends RSUsernamed {
	CacheEntry2 getDisplayName( );
	CacheEntry2 getPreviousName( );
	CacheEntry2 getNameColor( );
	CacheEntry2 getNameAt(int operationIdx );
}
