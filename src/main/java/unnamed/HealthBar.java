/*
 * Keeps a short queue of timed health changes for one bar, ordered by start cycle, and picks the
 * one to draw for a given cycle. The insert methods (addUpdate, insertUpdate) put a new update at
 * its place by start, overwrite one with an equal start, and trim the oldest when four or more
 * were present. The poll methods (pollUpdate, findUpdate, pollUpdateAlt) walk from the front,
 * unlinking updates superseded by later started ones, and unlink the survivor once its display
 * window has passed. Both kinds of method share the one queue field, which getUpdates also hands
 * out directly.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBar extends DoublyLinkedNode implements RSHealthBar
{

	static final int MAX_UPDATES = 40;

	static final int MAX_VISIBLE = 4;

	/**
	 * Ordered by ascending start when filled only through the insert methods, which is what lets
	 * the poll methods stop at the first update that has not started.
	 */
	NodeDeque queue;
	HealthBarDefinition definition;

	/**
	 * Drops every update superseded by a later one that has started by the given cycle,
	 * and returns the latest started update while it is still shown.
	 */
	HealthBarUpdate pollUpdate(int cycle)
	{
		HealthBarUpdate update = (HealthBarUpdate) queue.firstNode();
		// If even the front update starts after this cycle, nothing has started yet and the queue
		// is left untouched.
		if (null == update || update.start * -2015000729 > cycle)
			return null;

		HealthBarUpdate next;
		// Each later update that has also started replaces the current one, which is unlinked only
		// after the cursor has returned next.
		for (next = (HealthBarUpdate) queue.pollNext(); null != next; next = (HealthBarUpdate) queue.pollNext())
		{
			if (-2015000729 * next.start > cycle)
				break;

			update.removeFromList();
			update = next;
		}

		// The survivor stays shown while start plus end plus the definition's extra duration
		// exceeds the cycle; with start 10, end 5 and extra 3 it is returned through cycle 17.
		if (update.start * -2015000729 + -1704684721 * update.end + definition.extraDuration * 945531 > cycle)
			return update;

		// At cycle 18 in that example the expired update is unlinked, so a later call returns null
		// without rescanning it.
		update.removeFromList();
		return null;
	}

	void addUpdate(int start, int ratio, int health, int end, byte check)
	{
		try
		{
				HealthBarUpdate previous = null;
				int count = 0;

				// The scan counts every node and keeps the last one whose start is not after the
				// new start, which is the insertion point in a start-ordered queue.
				for (HealthBarUpdate update = (HealthBarUpdate)this.queue.firstNode(); update != null; update = (HealthBarUpdate)this.queue.pollNext())
				{
					if (check >= 8)
					{
						throw new IllegalStateException();
					}

					++count;
					// An equal start replaces that update's values in place, so the queue length
					// does not change.
					if (update.start * -2015000729 == start)
					{
						if (check >= 8)
						{
							throw new IllegalStateException();
						}

						update.setFieldsWithFlag(start, ratio, health, end, (byte)7);
						return;
					}

					if (update.start * -2015000729 <= start)
					{

						previous = update;
					}
				}

				if (previous != null)
				{

					// Example: starts 10, 20, 30, 40 and a new start 25 gives 10, 20, 25, 30, 40,
					// then the count of 4 drops the head, leaving 20, 25, 30, 40.
					NodeDeque.insertAfterC(new HealthBarUpdate(start, ratio, health, end), previous);
					if (count >= 4)
					{
						if (check >= 8)
						{
							return;
						}

						this.queue.firstNode().removeFromList();

					}
				}
				else
				{
					if (check >= 8)
					{
						return;
					}

					// A new update that starts before every queued one is linked at the front only
					// while fewer than four exist; otherwise it is discarded.
					if (count < 4)
					{
						if (check >= 8)
						{
							throw new IllegalStateException();
						}

						this.queue.linkFirst(new HealthBarUpdate(start, ratio, health, end));
					}

				}

		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dl.aq(" + ')');
		}
	}

	/**
	 * Same selection and expiry rule as pollUpdate, driven by the same queue cursor.
	 */
	HealthBarUpdate findUpdate(int cycle, int check)
	{
		try
		{
			HealthBarUpdate update = (HealthBarUpdate)this.queue.firstNode();
			HealthBarUpdate next;

			if (null != update)
			{
				if (check == 1890281244)
				{
					throw new IllegalStateException();
				}

				if (update.start * -2015000729 <= cycle)
				{

					for (next = (HealthBarUpdate)this.queue.pollNext(); null != next; next = (HealthBarUpdate)this.queue.pollNext())
					{

						if (check == 1890281244)
						{
							throw new IllegalStateException();
						}

						if (-2015000729 * next.start > cycle)
						{
							break;
						}

						update.removeFromList();
						update = next;
					}

					if (update.start * -2015000729 + -1704684721 * update.end + this.definition.extraDuration * 945531 > cycle)
					{
						if (check == 1890281244)
						{
							throw new IllegalStateException();
						}

						return update;
					}
					else
					{

						update.removeFromList();
						return null;
					}
				}

				if (check == 1890281244)
				{
					throw new IllegalStateException();
				}
			}

			return null;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dl.ad(" + ')');
		}
	}

	boolean isEmpty(byte check)
	{
		try
		{
			// True when the queue holds no updates.
			return this.queue.isEmptyDeque();
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dl.ag(" + ')');
		}
	}

	/**
	 * Same ordering, overwrite and four-entry trimming rules as addUpdate.
	 */
	void insertUpdate(int start, int ratio, int health, int end)
	{

		HealthBarUpdate added = null;
		int count = 0;

		for (HealthBarUpdate update = (HealthBarUpdate) this.queue.firstNode(); update != null; update = (HealthBarUpdate) this.queue.pollNext()) {
			++count;

			if (update.start * -2015000729 == start) {
				update.setFieldsWithFlag(start, ratio, health, end, (byte) 7);
				return;
			}

			if (update.start * -2015000729 <= start) {
				added = update;
			}
		}

		if (added == null) {
			if (count < 4) {
				this.queue.linkFirst(new HealthBarUpdate(start, ratio, health, end));
			}
		} else {
			NodeDeque.insertAfterC(new HealthBarUpdate(start, ratio, health, end), added);

			if (count >= 4) {
				this.queue.firstNode().removeFromList();
			}
		}
	}

	/**
	 * Puts the source with its value at the front of the table, keeps the other entries after it and re-sorts.
	 */
	static void removeSource(int source, int value, int check)
	{
		try
		{
			// Both tables are rebuilt at four entries with the given source in slot 0.
			int[] ids = new int[4];
			int[] vals = new int[4];
			ids[0] = source;
			vals[0] = value;
			int index = 1;

			// The remaining old entries keep their relative order; for modes 5, 2, 9, 7 and source
			// 9 the result is 9, 5, 2, 7.
			for (int pos = 0; pos < 4; ++pos) {

				if (check >= 1841741430) {
					throw new IllegalStateException();
				}

				if (source != ArrayTable.modes[pos]) {

					if (check >= 1841741430) {
						throw new IllegalStateException();
					}

					ids[index] = ArrayTable.modes[pos];
					vals[index] = ArrayTable.subModes[pos];
					++index;
				}
			}

			// Fresh arrays replace the static tables, so a holder of the old arrays keeps seeing
			// the old order; the sort then runs over all entries with the new tables.
			ArrayTable.modes = ids;
			ArrayTable.subModes = vals;
			WorldMapSectionData.sortEntries(ArrayTable.entries, 0, ArrayTable.entries.length - 1, ArrayTable.modes, ArrayTable.subModes, 17341470);
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "dl.ad(" + ')');
		}
	}

	/**
	 * Same front-to-back selection as pollUpdate, with the started check folded into the loop
	 * condition.
	 */
	HealthBarUpdate pollUpdateAlt(int cycle)
	{
		HealthBarUpdate update = (HealthBarUpdate)this.queue.firstNode();
		if (null == update || -2015000729 * update.start > cycle)
		{
			return null;
		}
		else
		{

			HealthBarUpdate next;
			for (next = (HealthBarUpdate)this.queue.pollNext(); null != next && -2015000729 * next.start <= cycle; next = (HealthBarUpdate)this.queue.pollNext())
			{

				update.removeFromList();
				update = next;
			}

			if (update.start * -2015000729 + -1704684721 * update.end + this.definition.extraDuration * 945531 > cycle)
			{

				return update;
			}
			else
			{

				update.removeFromList();
				return null;
			}
		}
	}

	boolean hasUpdates()
	{
		// Returns true when the queue is empty, despite the name.
		return this.queue.isEmptyDeque();
	}

	boolean hasPending()
	{
		return queue.isEmptyDeque();
	}

	HealthBar(HealthBarDefinition definition)
	{

		this.queue = new NodeDeque();
		this.definition = definition;
	}

	@Override
	public RSHealthBarDefinition getDefinition() {
		return definition;
	}

	@Override
	public RSIterableNodeDeque getUpdates() {
		// The live queue is returned, so callers that change it change this bar's state.
		return queue;
	}
}
