package unnamed;

/** Stand-in for the game's drawing helper (mod 2.1): a box draws nothing. */
public class bai
{
	public static void a(int x1, int y1, int x2, int y2, int colour) {}
}
