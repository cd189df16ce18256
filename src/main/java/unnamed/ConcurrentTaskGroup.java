/*
 * Runs a list of child tasks together as one task. All three polling methods walk the list the
 * same way: drop null slots, step each child, and when one finishes either copy its error and
 * abort the group, or queue its follow-up, copy its result and drop it. The group is done once the
 * list empties or a child fails. A separate static helper writes text as UTF-8 into a byte array.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSPlatformInfoProvider;

public class ConcurrentTaskGroup extends Task implements RSPlatformInfoProvider {
	/**
	 * Set by the constructor without copying and changed in place, so the caller's list object is
	 * the one that shrinks and grows.
	 */
	ArrayList tasks;

	// Polls every child task: an erroring child ends the whole group, a finished child is
	// replaced by its follow-up task. Done once no child remains.
	@Override
	public boolean isComplete() {
		for (int i = 0; i < this.tasks.size(); ++i) {
			Task task = (Task) this.tasks.get(i);
			if (null == task) {
				// Stepping i back after a removal keeps the element that shifted into slot i from
				// being skipped.
				this.tasks.remove(i);
				--i;
			} else if (task.stepTasks((short) -9201)) {
				if (task.hasError(131549987)) {
					this.setError(task.getError(-1686600868), 1042430553);
					this.tasks.clear();
					return true;
				}

				// The follow-up goes to the end of the list; since the loop rereads size, it is
				// stepped later in this same pass.
				if (null != task.getNextTask(-2118645801)) {
					this.tasks.add(task.getNextTask(-2013226714));
				}

				// Each finished child overwrites the result, so when several finish in one pass
				// the last one's result remains.
				this.result = task.result;
				this.tasks.remove(i);
				--i;
			}
		}

		if (this.tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean stepTasks(short guard) {
		try {
			for (int i = 0; i < this.tasks.size(); ++i) {
				// The guard must be below 255; the checks sit inside the loop, so an empty list
				// returns true for any guard.
				if (guard >= 255) {
					throw new IllegalStateException();
				}

				Task task = (Task) this.tasks.get(i);
				if (null == task) {
					if (guard >= 255) {
						throw new IllegalStateException();
					}

					this.tasks.remove(i);
					--i;
				} else if (task.stepTasks((short) -2397)) {
					if (guard >= 255) {
						throw new IllegalStateException();
					}

					if (task.hasError(131549987)) {
						if (guard >= 255) {
							throw new IllegalStateException();
						}

						this.setError(task.getError(-1042907340), 1159189034);
						this.tasks.clear();
						return true;
					}

					if (null != task.getNextTask(-1943781056)) {
						if (guard >= 255) {
							throw new IllegalStateException();
						}

						this.tasks.add(task.getNextTask(-1971820704));
					}

					this.result = task.result;
					this.tasks.remove(i);
					--i;
				}
			}

			if (this.tasks.isEmpty()) {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rq.aq(" + ')');
		}
	}

	public ConcurrentTaskGroup(Task parent, ArrayList tasks) {
		super(parent);
		this.tasks = tasks;
		this.name = "ConcurrentMidiTask";
	}

	@Override
	public boolean checkComplete() {
		for (int i = 0; i < this.tasks.size(); ++i) {
			Task task = (Task) this.tasks.get(i);
			if (null == task) {
				this.tasks.remove(i);
				--i;
			} else if (task.stepTasks((short) -4696)) {
				if (task.hasError(131549987)) {
					this.setError(task.getError(-1609974581), 820540579);
					this.tasks.clear();
					return true;
				}

				if (null != task.getNextTask(-1958258965)) {
					this.tasks.add(task.getNextTask(-2033700929));
				}

				this.result = task.result;
				this.tasks.remove(i);
				--i;
			}
		}

		if (this.tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	// Writes the sequence into the buffer as UTF-8 starting at offset and returns the number of bytes written.
	public static int encodeUtf8(byte[] buffer, int offset, CharSequence text, int guard) {
		try {
			int length = text.length();
			int position = offset;

			for (int i = 0; i < length; ++i) {
				char c = text.charAt(i);
				if (c <= 127) {
					if (guard >= 1135831217) {
						throw new IllegalStateException();
					}

					buffer[position++] = (byte) c;
				} else if (c <= 2047) {
					if (guard >= 1135831217) {
						throw new IllegalStateException();
					}

					buffer[position++] = (byte) (192 | c >> 6);
					buffer[position++] = (byte) (128 | c & 63);
				} else {
					buffer[position++] = (byte) (224 | c >> 12);
					buffer[position++] = (byte) (128 | c >> 6 & 63);
					buffer[position++] = (byte) (128 | c & 63);
				}
			}

			return position - offset;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rq.aq(" + ')');
		}
	}
}
