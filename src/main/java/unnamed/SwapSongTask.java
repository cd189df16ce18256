/*
 * Exchanges the first two entries of SelectionManager.activeNodes once both are non-null and their
 * requests report isReady; otherwise the list is left unchanged. stepTasks, isComplete and
 * checkComplete run the same test and swap, and each returns true whether or not the swap
 * happened.
 */
package unnamed;

public class SwapSongTask extends Task {
	public static final String EMPTY = "";
	static final int SWAP_LIMIT = 29;

	public SwapSongTask(Task parent) {
		super(parent);
		name = "SwapSongTask";
	}

	@Override
	public boolean stepTasks(short guard) {
		try {
			// With fewer than two entries there is nothing to exchange.
			if (SelectionManager.activeNodes.size() > 1) {
				if (guard >= 255) {
					throw new IllegalStateException();
				}

				if (SelectionManager.activeNodes.get(0) != null) {
					if (guard >= 255) {
						throw new IllegalStateException();
					}

					if (((ComponentData) SelectionManager.activeNodes.get(0)).request.isReady((byte) 100)) {
						if (guard >= 255) {
							throw new IllegalStateException();
						}

						if (SelectionManager.activeNodes.get(1) != null) {
							if (guard >= 255) {
								throw new IllegalStateException();
							}

							if (((ComponentData) SelectionManager.activeNodes.get(1)).request.isReady((byte) 100)) {
								if (guard >= 255) {
									throw new IllegalStateException();
								}

								// The first entry is held in a local so both slots can be
								// overwritten: [A, B, C] becomes [B, A, C], and later entries stay
								// put.
								ComponentData first = (ComponentData) SelectionManager.activeNodes.get(0);
								SelectionManager.activeNodes.set(0, SelectionManager.activeNodes.get(1));
								SelectionManager.activeNodes.set(1, first);
							}
						}
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qr.aq(" + ')');
		}
	}

	@Override
	public boolean isComplete() {
		// Same test as stepTasks. Each null check runs before its isReady call, and the && chain
		// stops at the first failing condition.
		if (SelectionManager.activeNodes.size() > 1
			&& SelectionManager.activeNodes.get(0) != null
			&& ((ComponentData) SelectionManager.activeNodes.get(0)).request.isReady((byte) 100)
			&& (SelectionManager.activeNodes.get(1) != null
			&& ((ComponentData) SelectionManager.activeNodes.get(1)).request.isReady((byte) 100))) {
			ComponentData first = (ComponentData) SelectionManager.activeNodes.get(0);
			SelectionManager.activeNodes.set(0, SelectionManager.activeNodes.get(1));
			SelectionManager.activeNodes.set(1, first);
		}

		return true;
	}

	@Override
	public boolean checkComplete() {
		if (SelectionManager.activeNodes.size() > 1
			&& SelectionManager.activeNodes.get(0) != null
			&& ((ComponentData) SelectionManager.activeNodes.get(0)).request.isReady((byte) 100)
			&& (SelectionManager.activeNodes.get(1) != null
			&& ((ComponentData) SelectionManager.activeNodes.get(1)).request.isReady((byte) 100))) {
			ComponentData first = (ComponentData) SelectionManager.activeNodes.get(0);
			SelectionManager.activeNodes.set(0, SelectionManager.activeNodes.get(1));
			SelectionManager.activeNodes.set(1, first);
		}

		return true;
	}
}
