package unnamed;

import com.mumfrey.liteloader.Tickable;

import java.util.Set;

import stubs.Host;

/**
 * Stand-in for the game's client (mod 2.1): it holds the state that the mod reads and writes,
 * prints what is drawn, played, said and saved, and starts the game for stubs/play (main).
 */
public class azd extends Host
{
	private static azd game;
	private Tickable mod;
	/** The open screen, null in the world. */
	public Object n;
	public final Player h = new Player();
	public final Settings u = new Settings();
	public final Font l = new Font();
	private final Sounds sounds = new Sounds();

	private azd()
	{
		super("sneak fly hidegui", bcl.class);
	}

	public static azd A()
	{
		return game;
	}

	public Sounds V()
	{
		return sounds;
	}

	/** args[0]: the mod's class. */
	public static void main(String[] args) throws Exception
	{
		start(args[0]).run(System.in);
	}

	/** Starts the game with the mod loaded as the loader loads it, and initialised. */
	public static azd start(String modClass) throws Exception
	{
		game = new azd();
		game.mod = load(modClass);
		game.mod.init(configDir());
		System.out.println(game.mod.getName() + " " + game.mod.getVersion());
		return game;
	}

	@Override
	protected void gamma(float value)
	{
		u.ar = value;
	}

	@Override
	protected float play(Set<String> flags, Object screen, boolean inGame)
	{
		n = screen;
		h.sneaking = flags.contains("sneak");
		h.bF.b = flags.contains("fly");
		u.ai = flags.contains("hidegui");
		mod.onTick(this, 0F, inGame, true);
		return u.ar;
	}

	public static class Player
	{
		boolean sneaking;
		public final Abilities bF = new Abilities();

		public boolean an()
		{
			return sneaking;
		}

		public void a(fh message)
		{
			System.out.println("chat: " + message.text);
		}
	}

	public static class Abilities
	{
		/** Flying. */
		public boolean b;
	}

	public static class Settings
	{
		/** The gamma option. */
		public float ar;
		/** The GUI hidden. */
		public boolean ai;

		public void b()
		{
			System.out.println("options saved, gamma " + ar);
		}
	}

	public static class Font
	{
		public int a(String text)
		{
			return 6 * text.length();
		}

		public void a(String text, int x, int y, int colour)
		{
			System.out.printf("text \"%s\" at %d,%d in %06X%n", text, x, y, colour);
		}
	}

	public static class Sounds
	{
		public void a(bsb sound)
		{
			System.out.println("sound " + sound.resource.name);
		}
	}
}
