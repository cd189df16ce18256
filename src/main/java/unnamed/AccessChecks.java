/*
 * Holds two static helpers that write actor and camera state. playAnimation decides whether a
 * requested sequence restarts, replaces or yields to the one running. positionCamera turns a focus
 * point, angles and distance into the camera fields and posts the pitch change.
 */
package unnamed;

/**
 * Starting an actor's animation, and placing the camera on its orbit around the point it looks at.
 */
public class AccessChecks {
	/**
	 * Plays the sequence on the actor after delay cycles; -1 stops it. The same sequence again
	 * restarts as its restart mode says (1 from the start, 2 only its loop count). Another
	 * sequence replaces the running one unless that one has a higher priority.
	 */
	static void playAnimation(NumberUtil actor, int sequenceId, int delay, byte guard) {
		int current = actor.animationId * -614178723;
		// Asking for the running sequence again never swaps it. Only its restart mode decides what
		// is reset, and any other mode leaves it untouched.
		if (sequenceId == current && sequenceId != -1) {
			int restartMode = LazyDefinitionLoader.getSequenceDefinition(sequenceId, 849267466).restartMode * -543932181;
			if (restartMode == 1) {
				actor.frameSlot = 0;
				actor.frameAccumulator = 0;
				actor.animationPause = delay * 1619834547;
				actor.remainingTicks = 0;
			}
			if (restartMode == 2) {
				actor.remainingTicks = 0;
			}
			return;
		}
		// Priority compares strictly, so an equal priority still replaces. A -1 on either side
		// skips the check, so stopping always succeeds.
		if (sequenceId != -1 && current != -1
				&& LazyDefinitionLoader.getSequenceDefinition(sequenceId, 528289293).priority * 2074913605
						< LazyDefinitionLoader.getSequenceDefinition(current, 544348383).priority * 2074913605) {
			return;
		}
		actor.animationId = sequenceId * -706841611;
		actor.animationChanged(-1);
		actor.frameSlot = 0;
		actor.frameAccumulator = 0;
		actor.animationPause = delay * 1619834547;
		actor.remainingTicks = 0;
		actor.holdTicks = actor.pathLength * -6991657 * 576575017;
	}

	/**
	 * Puts the camera at distance from the focus point, turned by yaw and raised by pitch (both
	 * 0 to 2047), looking at the point.
	 */
	static void positionCamera(int focusX, int focusHeight, int focusY, int pitch, int yaw, int distance, int viewportHeight, int guard) {
		int pitchSin = TrigTables.SIN_TABLE[pitch & 2047];
		int pitchCos = TrigTables.COS_TABLE[pitch & 2047];
		int yawSin = TrigTables.SIN_TABLE[yaw & 2047];
		int yawCos = TrigTables.COS_TABLE[yaw & 2047];
		// The distance splits into a ground part along cos(pitch) and a rise along sin(pitch); the
		// shift by 16 drops the tables' fraction bits.
		int horizontal = distance * pitchCos >> 16;
		int vertical = distance * pitchSin >> 16;
		CameraXState.cameraX = (focusX + (horizontal * yawSin >> 16)) * -1532144709;
		BitReader.sharedCounter = (focusY - (horizontal * yawCos >> 16)) * -2115575491;
		CameraYState.cameraY = (focusHeight - vertical) * 443315407;
		CameraPitch.pitch = pitch * 164100473;
		client.onCameraPitchChanged(-1);
		QueueDrainer.counter = yaw * 305488833;
	}
}
