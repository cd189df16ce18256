/*
 * Orders FriendBase entries by whether their packedState is non-zero, and hands ties to
 * compareNext from ChainedComparator. compare, compareRaw and compareWithNulls all apply the same
 * rule; only compareUsers takes the guard.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

public class UserComparator extends ChainedComparator implements RSUserComparator5
{

	static final int SORT_FLAG=13;


	/**
	 * When true, non-zero entries come first.
	 */
	final boolean ascending;


	// entries with a non-zero state come first when ascending, last otherwise
	int compareUsers(FriendBase first,FriendBase second,int guard){
		try{
			// For example, when ascending, a non-zero first and a zero second gives -1; with
			// ascending false it gives 1. When both states are zero or both are non-zero, the
			// result comes from compareNext.
			if (0!=first.packedState*-608742771)
			{
				if(guard==-1860179607){
					throw new IllegalStateException();
				}
				if (0==-608742771*second.packedState)
				{
					if(ascending)
					{
						if(guard==-1860179607){
							throw new IllegalStateException();
						}
						return -1;
					}
					else
					{
						return 1;
					}
				}
			}
			else if (-608742771*second.packedState!=0)
			{
				if(guard==-1860179607){
					throw new IllegalStateException();
				}
				if(ascending)
				{
					if(guard==-1860179607){
						throw new IllegalStateException();
					}
					return 1;
				}
				else
				{
					return  -1;
				}
			}
			return compareNext(first, second, 209851529);
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"et.aq("+')');
		}
	}


	public UserComparator(boolean ascending)
	{
		this.ascending=ascending;
	}

	@Override
	public int compare(Object first,Object second){
		try{
			// Arguments that are not FriendBase throw ClassCastException, which is rethrown
			// wrapped.
			return compareUsers((FriendBase)first,(FriendBase)second,1083804617);
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"et.compare("+')');
		}
	}


	public int compareRaw(Object first,Object second)
	{
		return compareUsers((FriendBase) first,(FriendBase) second,-797891473);
	}


	/**
	 * The same ordering as compareUsers, without a guard check or exception wrapping.
	 */
	int compareWithNulls(FriendBase first,FriendBase second)
	{
		if(0!=first.packedState*-608742771)
		{
			if(0==-608742771*second.packedState)
			{
				return ascending?-1:1;
			}
		}
		else if(-608742771*second.packedState!=0)
		{
			return ascending?1:-1;
		}
		return compareNext(first, second, 209851529);
	}

}
