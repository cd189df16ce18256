// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

public interface RSProjection {
	void draw(RSRenderable renderable, int pick, int px, int py, int hard, long usageHash);
}
