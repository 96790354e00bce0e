package unnamed;

/** Stand-in for the game's chat text (mod 3.2.2). */
public class hy
{
	final String text;

	public hy(String text)
	{
		this.text = text;
	}
}
