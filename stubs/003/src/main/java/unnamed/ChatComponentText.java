package unnamed;

/** Stand-in for the game's chat text (mod 3.0). */
public class ChatComponentText
{
	final String text;

	public ChatComponentText(String text)
	{
		this.text = text;
	}
}
