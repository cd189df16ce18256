/*
 * Base of the steps in the task queue. Each task keeps the task that follows it and an error flag
 * with its message; setError is the only shown way the flag turns on.
 */
package unnamed;

/**
 * One step of the music player's task queue. stepTasks is called until it reports done; then an
 * error, if one was set, ends the queue, and otherwise the task given at construction runs next.
 */
public abstract class Task {
	Task nextTask;
	String name;
	Object result;
	boolean failed;
	String error;

	Task(Task nextTask) {
		this.nextTask = nextTask;
	}

	public abstract boolean isComplete();

	public abstract boolean stepTasks(short guard);

	public abstract boolean checkComplete();

	boolean hasError(int guard) {
		return this.failed;
	}

	String getError(int guard) {
		return this.error;
	}

	/**
	 * Setting the message also sets failed, so hasError and getError always agree after this call.
	 */
	void setError(String error, int guard) {
		this.failed = true;
		this.error = error;
	}

	Task getNextTask(int guard) {
		return this.nextTask;
	}
}
