/*
 * Mixes a linked set of PCM streams into one, walking them with the deque's single shared cursor.
 */
package unnamed;

/**
 * A stream that mixes the streams added to it. Streams come and go from the client thread while
 * the player's thread mixes, so every method takes the group's lock. A stream the player left
 * out of its channel limit is skipped instead of rendered, so it stays in time.
 */
public class ChannelGroup extends AbstractPcmStream {
	/**
	 * Its cursor is moved by firstNode and pollNext, so only one walk can run at a time; the
	 * synchronized methods keep it that way.
	 */
	NodeDeque streams = new NodeDeque();

	public ChannelGroup() {
	}

	public synchronized void addStream(AbstractPcmStream stream) {
		this.streams.linkLastC(stream);
	}

	public synchronized void release(AbstractPcmStream stream) {
		// A walk through getClone and getPrevious2 may be resting on this stream; it moves past.
		if (this.streams.cursor == stream) {
			this.streams.cursor = stream.next;
		}

		// Unlinking comes after the cursor has moved off, so a walk in progress carries on from
		// the stream that followed.
		stream.removeFromList();
	}

	@Override
	protected synchronized AbstractPcmStream getClone() {
		return (AbstractPcmStream) this.streams.firstNode();
	}

	@Override
	protected synchronized AbstractPcmStream getPrevious2() {
		return (AbstractPcmStream) this.streams.pollNext();
	}

	@Override
	protected int getChannelCount() {
		return 0;
	}

	@Override
	protected synchronized void fillSamples(int[] samples, int offset, int count) {
		for (AbstractPcmStream stream = (AbstractPcmStream) this.streams.firstNode(); stream != null; stream = (AbstractPcmStream) this.streams.pollNext()) {
			// Every active stream is rendered into the same range of the shared buffer.
			if (stream.active) {
				stream.fillSamples(samples, offset, count);
			} else {
				stream.skip(count);
			}
		}
	}

	@Override
	protected synchronized void skip(int count) {
		for (AbstractPcmStream stream = (AbstractPcmStream) this.streams.firstNode(); stream != null; stream = (AbstractPcmStream) this.streams.pollNext()) {
			// Skipping the group skips every stream, active or not, so all of them stay in step.
			stream.skip(count);
		}
	}
}
