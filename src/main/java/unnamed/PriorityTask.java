/*
 * Wraps one decode job as a Callable: the constructor captures a TaskRunner, a buffer and a
 * version, and call passes them to TaskRunner.decode and returns null. The run methods do the same
 * without wrapping exceptions, each with a different third argument.
 */
package unnamed;

import java.util.concurrent.Callable;

class PriorityTask implements Callable {

	public static final int defaultPriority = -1;
	final PacketBuffer buffer;
	final TaskRunner owner;
	static final int minPriority = 1;
	static final int maxPriority = 3;
	final int version;
	public static final int normalPriority = 1;

	@Override
	public Object call() {
		try {
			owner.decode(buffer, version, 1380157813);
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("fe.call(").append(')').toString());
		}
	}

	PriorityTask(TaskRunner owner, PacketBuffer buffer, int version) {
		this.owner = owner;
		this.buffer = buffer;
		this.version = version;
	}

	public Object runOnce() {
		owner.decode(buffer, version, -83614376);
		return null;
	}

	public Object runRetry() {
		owner.decode(buffer, version, -271649755);
		return null;
	}

	public Object runFinal() {
		owner.decode(buffer, version, -991908942);
		return null;
	}
}
