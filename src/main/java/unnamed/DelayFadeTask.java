/*
 * Works as a timed delay. Each of its three completion checks moves one shared elapsed counter
 * forward by a fixed step and returns false until the counter reaches the delay given to the
 * constructor. From then on each call returns true and leaves the counter as it is.
 */
package unnamed;

public class DelayFadeTask extends Task {

long elapsed;

int delay;

	public DelayFadeTask(Task parent, int delay) {
		super(parent);
		// The delay is stored multiplied by a constant, and every check multiplies it by another
		// constant before comparing, so any new code must write this field in the same form.
		this.delay = delay * 1188557679;
		this.name = "DelayFadeTask";
	}

@Override
public boolean isComplete() {
		// Calling any of the three checks, including stepTasks, moves the same counter, so polling
		// more than one of them per frame makes the delay run out sooner.
		if (this.elapsed * 4526152563025374107L < -1559573617 * this.delay) {
			this.elapsed += -3618308315676966253L;
			return false;
		} else {
			return true;
		}
	}

@Override
public boolean stepTasks(short guard) {
		try {
			if (this.elapsed * 4526152563025374107L < -1559573617 * this.delay) {
				this.elapsed += -3618308315676966253L;
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qv.aq(" + ')');
		}
	}

@Override
public boolean checkComplete() {
		if (this.elapsed * 4526152563025374107L < -1559573617 * this.delay) {
			this.elapsed += -3618308315676966253L;
			return false;
		} else {
			return true;
		}
	}

	static final int TYPE_DELAY = 1;
}
