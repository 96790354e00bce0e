package unnamed;

/** Stand-in for the game's drawing helper (mod 3.0): a box draws nothing. */
public class Gui
{
	public static void drawRect(int x1, int y1, int x2, int y2, int colour) {}
}
