package unnamed;

/** Stand-in for the game's sound (mod 2.1): the resource that the sound handler plays. */
public class bsb
{
	final bqo resource;

	private bsb(bqo resource)
	{
		this.resource = resource;
	}

	public static bsb a(bqo resource, float pitch)
	{
		return new bsb(resource);
	}
}
