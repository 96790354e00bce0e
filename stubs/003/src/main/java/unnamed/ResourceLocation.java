package unnamed;

/** Stand-in for the game's name of a resource (mod 3.0). */
public class ResourceLocation
{
	final String name;

	/**
	 * This stub keeps the name whole, whereas the game splits a domain off before a colon.
	 */
	public ResourceLocation(String name)
	{
		this.name = name;
	}
}
