package unnamed;

/** Stand-in for the game's drawing helper (mod 3.2.2): a box draws nothing. */
public class bub
{
	public static void a(int x1, int y1, int x2, int y2, int colour) {}
}
