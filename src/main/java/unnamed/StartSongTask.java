/*
 * Starts each pending entry of SelectionManager.activeNodes. A node that is non-null, unlocked and
 * has a request gets resetAnim and setFrame(0), plus play with its sprite and dirty flag when it
 * has a sprite. The node then drops its sprite, font and archive and is locked, so later passes
 * skip it. isComplete, stepTasks and checkComplete run this same pass, and sendCommand is
 * independent of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class StartSongTask extends Task {
	public static final int TASK_PRIORITY = 9;
	public static final int TASK_MODE = 1;
	/** Set once every active node has been started. */
	boolean finished;

	@Override
	public boolean isComplete() {
		for (ComponentData node : (ArrayList<ComponentData>) SelectionManager.activeNodes)
			if (null != node
				&& !node.locked
				&& null != node.request)
				try {
					node.request.resetAnim((byte) 111);
					node.request.setFrame(0, (byte) 56);
					if (null != node.sprite) {
						node.request.play(node.sprite, node.dirty, 1494689255);
					}

					node.sprite = null;
					node.font = null;
					node.archive = null;
					// Locking comes last, so a node whose start threw stays unlocked for a later
					// pass.
					node.locked = true;
				} catch (Exception ex) {
					// A failure logs the exception, records its message as the task error and
					// returns at once, so later nodes stay unstarted and finished is not set here.
					ErrorLogger.log(null, ex, 123963672);
					setError(ex.getMessage(), -813762069);
					return true;
				}
		finished = true;
		// True is returned on both paths, and only the full pass sets finished.
		return true;
	}

	public StartSongTask(Task parent) {
		super(parent);
		name = "StartSongTask";
	}

	@Override
	public boolean stepTasks(short guard) {
		try {
			Iterator iterator = SelectionManager.activeNodes.iterator();

			while (iterator.hasNext()) {
				if (guard >= 255) {
					throw new IllegalStateException();
				}

				ComponentData node = (ComponentData) iterator.next();
				if (null != node) {
					if (guard >= 255) {
						throw new IllegalStateException();
					}

					if (!node.locked) {
						if (guard >= 255) {
							throw new IllegalStateException();
						}

						if (null == node.request) {
							if (guard >= 255) {
								throw new IllegalStateException();
							}
						} else {
							try {
								// Same per-node start as isComplete. The guard checks throw only
								// for guard values of 255 or more.
								node.request.resetAnim((byte) 46);
								node.request.setFrame(0, (byte) 105);
								if (null != node.sprite) {
									if (guard >= 255) {
										throw new IllegalStateException();
									}

									node.request.play(node.sprite, node.dirty, 1799040723);
								}

								node.sprite = null;
								node.font = null;
								node.archive = null;
								node.locked = true;
							} catch (Exception ex) {
								ErrorLogger.log(null, ex, 770908758);
								setError(ex.getMessage(), 1664930503);
								return true;
							}
						}
					}
				}
			}

			finished = true;
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qp.aq(" + ')');
		}
	}

	@Override
	public boolean checkComplete() {
		for (ComponentData node : (ArrayList<ComponentData>) SelectionManager.activeNodes)
			if (null != node
				&& !node.locked
				&& null != node.request)
				try {
					node.request.resetAnim((byte) 78);
					node.request.setFrame(0, (byte) -7);
					if (null != node.sprite) {
						node.request.play(node.sprite, node.dirty, 1971012213);
					}

					node.sprite = null;
					node.font = null;
					node.archive = null;
					node.locked = true;
				} catch (Exception ex) {
					ErrorLogger.log(null, ex, 1558359261);
					setError(ex.getMessage(), 266220104);
					return true;
				}
		finished = true;
		return true;
	}

	/**
	 * An empty command sends nothing. Otherwise the packet, built with the writer's isaacCipher,
	 * carries a byte from NumberUtil.stringLength followed by the string, and is queued on
	 * client.packetWriter.
	 */
	static final void sendCommand(String command, int guard) {
		try {
			if (command.equals("")) {
				if (guard <= -2092080183) {
					throw new IllegalStateException();
				}
			} else {
				OutgoingPacket packet = ChatState.newBuffer(PacketType.SEND_COMMAND, client.packetWriter.isaacCipher, (short) 25145);
				packet.buffer.writeByte(NumberUtil.stringLength(command, 1294438476), 444528549);
				packet.buffer.writeStringValue(command, -16885193);
				client.packetWriter.queueNode(packet, (byte) 50);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qp.oo(" + ')');
		}
	}
}
