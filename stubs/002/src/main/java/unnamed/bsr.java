package unnamed;

import stubs.Key;

/** Stand-in for the game's key binding (mod 3.2.2): f() a press, taken once; d() the key is held. */
public class bsr extends Key
{
	public bsr(String description, int key, String category)
	{
		super(key);
	}

	public boolean f()
	{
		return take();
	}

	public boolean d()
	{
		return held;
	}
}
