package stubs;

/** Stand-in for what a key binding of the game holds in all three versions: its key, whether it is held, and the presses not yet taken. */
public class Key
{
	final int code;
	protected boolean held;
	int presses;

	protected Key(int code)
	{
		this.code = code;
	}

	/** Set by the game each tick: a key that was not held before counts one press. */
	void hold(boolean down)
	{
		if(down && !held) presses++;
		held = down;
	}

	/** A press, taken once. */
	protected boolean take()
	{
		if(presses == 0) return false;
		presses--;
		return true;
	}
}
