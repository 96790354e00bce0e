package unnamed;

/** Stand-in for the game's sound (mod 3.2.2): the resource that the sound handler plays. */
public class cxy
{
	final oa resource;

	private cxy(oa resource)
	{
		this.resource = resource;
	}

	public static cxy a(oa resource, float pitch)
	{
		return new cxy(resource);
	}
}
