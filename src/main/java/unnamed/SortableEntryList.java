/*
 * Reads a list of event records from a packet buffer and sorts it in place. The constructor reads
 * a version short, a flag byte and a count short, then parses that many GrandExchangeEventRecord
 * entries one after another from the same buffer. The four sort methods sort the list in ascending
 * order with the given comparator or in reverse order with it; only sortEntriesChecked adds an
 * extra argument check. The static comparators are the ready-made orders to pass in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSGrandExchangeEvents;

public class SortableEntryList implements RSGrandExchangeEvents
{
    public static Comparator idComparator;
    public static Comparator defaultComparator = new NameComparator();
    public static Comparator priceComparator;
    public static Comparator levelComparator;
    static boolean initialized;

    static
    {
        new SortHelper();
        // The field names do not match their classes: priceComparator holds a LevelComparator,
        // levelComparator an OfferQuantityComparator and idComparator an OfferNameComparator, so
        // pick one by its class.
        priceComparator = new LevelComparator();
        levelComparator = new OfferQuantityComparator();
        idComparator = new OfferNameComparator();
    }

    public final List entries;

    public SortableEntryList(PacketBuffer buffer, boolean flagged)
    {
        int version = buffer.readShort(-1531261851);
        // The flag is true only when the byte is exactly 1; any other value counts as false.
        boolean flag = buffer.readUnsignedByte(232182215) == 1;
        int count = buffer.readShort(-642426265);
        // count sets the initial capacity; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        this.entries = new ArrayList(count);

        for (int index = 0; index < count; ++index)
        {
            // Each record reads its own bytes from the shared buffer in turn, so the order of
            // entries matches the order in the packet.
            this.entries.add(new GrandExchangeEventRecord(buffer, (byte) (flag ? 1 : 0), version));
        }

    }

    public void sortEntries(Comparator comparator, boolean ascending)
    {
        if (ascending)
        {
            // Collections.sort is stable, so entries that compare equal keep their packet order in
            // both the ascending and the reversed sort.
            Collections.sort(this.entries, comparator);
        }
        else
        {
            Collections.sort(this.entries, Collections.reverseOrder(comparator));
        }

    }

    public void sortEntriesChecked(Comparator comparator, boolean ascending, int check)
    {
        try
        {
            if (ascending)
            {
                // The ascending branch requires check to be above 1188325249 and throws before
                // sorting otherwise; the descending branch does not check it.
                if (check <= 1188325249)
                {
                    throw new IllegalStateException();
                }

                Collections.sort(this.entries, comparator);
            }
            else
            {
                Collections.sort(this.entries, Collections.reverseOrder(comparator));
            }

        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, "oj.aq(" + ')');
        }
    }

    public void sortEntriesAlt(Comparator comparator, boolean ascending)
    {
        if (ascending)
        {
            Collections.sort(this.entries, comparator);
        }
        else
        {
            Collections.sort(this.entries, Collections.reverseOrder(comparator));
        }

    }

    public void sortEntriesSecondary(Comparator comparator, boolean ascending)
    {
        if (ascending)
        {
            Collections.sort(this.entries, comparator);
        }
        else
        {
            Collections.sort(this.entries, Collections.reverseOrder(comparator));
        }

    }

    public static int decodeFlags(int value, int unused)
    {
        try
        {
            // value is masked with -951641387 times PackedBits.MASK_NIBBLE and one is subtracted,
            // so a masked result of zero gives -1; the second argument is ignored.
            return (value & -951641387 * PackedBits.MASK_NIBBLE) - 1;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, "oj.ag(" + ')');
        }
    }
}
