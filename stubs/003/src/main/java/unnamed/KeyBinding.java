package unnamed;

import stubs.Key;

/** Stand-in for the game's key binding (mod 3.0): wasPressed() a press, taken once; isKeyDown() the key is held. */
public class KeyBinding extends Key
{
	/**
	 * The description and category are dropped in this stub; the game's binding keeps both for its
	 * controls screen.
	 */
	public KeyBinding(String description, int key, String category)
	{
		super(key);
	}

	public boolean wasPressed()
	{
		return take();
	}

	public boolean isKeyDown()
	{
		return held;
	}
}
