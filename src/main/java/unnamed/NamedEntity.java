package unnamed;

import net.runelite.rs.api.RSUsernamed;

/**
 * Implementers must also satisfy the RSUsernamed interface.
 */
public interface NamedEntity extends RSUsernamed {
	NameKey getDisplayName( );
	NameKey getPreviousName( );
	NameKey getNameColor( );
	NameKey getNameAt(int operationIdx );
}
