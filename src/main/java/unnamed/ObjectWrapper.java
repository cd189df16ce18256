/*
 * Holds a plain reference to an object and passes size to WrapperBase. getWrapped and getValue
 * both return that reference, and the wrapper reports itself neither detached nor buffered.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class ObjectWrapper extends WrapperBase implements RSDirectWrapper {

	Object wrapped;

	@Override
	boolean isDetached() {
		return false;
	}

	@Override
	Object getWrapped() {
		return this.wrapped;
	}

	@Override
	Object getValue() {
		return this.wrapped;
	}

	ObjectWrapper(Object wrapped, int size) {
		super(size);
		this.wrapped = wrapped;
	}

	@Override
	boolean isBuffered() {
		return false;
	}
}
