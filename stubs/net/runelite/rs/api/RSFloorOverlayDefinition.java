// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

public interface RSFloorOverlayDefinition {
	int getPrimaryRgb();
	int getTexture();
	void postDecode();
	void decode(RSBuffer buffer, int arg1);
}
