/*
 * decodeInto fills one shared map from a JSON object and lookup reads that map, so a lookup
 * answers from the last document decoded. addLocation is a separate static that places a
 * projectile in the current scene.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The decoder of version 2 overlay-message documents, which hold several messages, each under its
 * label; ConfigLoader takes the one it was asked for. Also spawns projectiles.
 */
public class CompressionUtil {
	static final CompressionUtil INSTANCE = new CompressionUtil();

	/** The messages of the last document decoded, by label. */
	final HashMap<String, OverlayMessage> messages = new HashMap<>();

	/** Reads every object member of the document as a message under its name. */
	void decodeInto(JSONObject json, int version, UrlLoader worker, int guard) {
		// Clearing first means labels from the previous document never survive.
		this.messages.clear();
		String[] labels = JSONObject.getNames(json);
		// getNames gives null for an object with no members.
		if (labels == null) {
			return;
		}
		for (String label : labels) {
			JSONObject entry = json.optJSONObject(label);
			// Members that are not objects are skipped.
			if (entry != null) {
				OverlayMessage message = new OverlayMessage();
				// A message is kept only if it loaded.
				if (message.loadMessageGuarded(entry, version, worker, 18197983)) {
					this.messages.put(label, message);
				}
			}
		}
	}

	/** The message under this label, or null. */
	OverlayMessage lookup(String label, short guard) {
		return this.messages.get(label);
	}

	/**
	 * Adds a projectile that leaves tile (x, y) startHeight above the ground and flies to tile
	 * (targetX, targetY), endHeight above the ground there, setting off startCycle cycles from now
	 * and arriving endCycle cycles from now.
	 */
	static void addLocation(int plane, int x, int y, int targetX, int targetY, int targetIndex, int graphicId, int startHeight, int endHeight, int startCycle, int endCycle, int slope, int sourceIndex, int arc, int guard) {
		// Converts a tile to fine units at the tile's centre: tile 3 gives 3 * 128 + 64 = 448.
		int fromX = x * 128 + 64;
		int fromY = y * 128 + 64;
		int toX = targetX * 128 + 64;
		int toY = targetY * 128 + 64;
		// The start and end cycles are made absolute by adding the client's current cycle.
		int cycle = client.cycle * 271071563;
		// Each height is the ground height sampled at that point, less the given offset.
		EventDispatcher projectile = new EventDispatcher(graphicId, plane, fromX, fromY, GroundWriter.sampleHeight(SceneHolder.scene, fromX, fromY, plane, (byte) -64) - startHeight, startCycle + cycle, endCycle + cycle, slope, arc, sourceIndex, targetIndex);
		projectile.setDestination(toX, toY, GroundWriter.sampleHeight(SceneHolder.scene, toX, toY, plane, (byte) -64) - endHeight, startCycle + cycle, -1354303074);
		SceneHolder.scene.projectiles.linkLast(projectile);
	}
}
