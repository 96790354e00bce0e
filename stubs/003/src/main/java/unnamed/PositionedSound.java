package unnamed;

/** Stand-in for the game's sound (mod 3.0): the resource that the sound handler plays. */
public class PositionedSound
{
	final ResourceLocation resource;

	private PositionedSound(ResourceLocation resource)
	{
		this.resource = resource;
	}

	/**
	 * This stub ignores the pitch, which the game's sound keeps for playing.
	 */
	public static PositionedSound create(ResourceLocation resource, float pitch)
	{
		return new PositionedSound(resource);
	}
}
