package unnamed;

/** Stand-in for the game's chat text (mod 2.1). */
public class fh
{
	final String text;

	public fh(String text)
	{
		this.text = text;
	}
}
