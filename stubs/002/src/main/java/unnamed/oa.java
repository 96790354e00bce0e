package unnamed;

/** Stand-in for the game's name of a resource (mod 3.2.2). */
public class oa
{
	final String name;

	public oa(String name)
	{
		this.name = name;
	}
}
