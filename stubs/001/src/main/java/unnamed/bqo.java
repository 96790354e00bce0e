package unnamed;

/** Stand-in for the game's name of a resource (mod 2.1). */
public class bqo
{
	final String name;

	public bqo(String name)
	{
		this.name = name;
	}
}
