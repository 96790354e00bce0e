package unnamed;

import stubs.Key;

/** Stand-in for the game's key binding (mod 2.1): f() a press, taken once; d() the key is held. */
public class aza extends Key
{
	public aza(String description, int key, String category)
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
