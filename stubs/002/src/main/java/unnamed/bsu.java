package unnamed;

import com.mumfrey.liteloader.Tickable;

import java.io.File;
import java.util.Set;

import stubs.Host;

/**
 * Stand-in for the game's client (mod 3.2.2): it holds the state that the mod reads and writes,
 * prints what is drawn, played, said and saved, and starts the game for stubs/play (main).
 */
public class bsu extends Host
{
	private static bsu game;
	private Tickable mod;
	/** The open screen, null in the world. */
	public Object m;
	public final Player h = new Player();
	public final Settings t = new Settings();
	public final Font k = new Font();
	/** The game directory. */
	public final File v = dir();
	private final Sounds sounds = new Sounds();

	private bsu()
	{
		super("creative", bxq.class, bxr.class);
	}

	public static bsu z()
	{
		return game;
	}

	public Sounds U()
	{
		return sounds;
	}

	/** args[0]: the mod's class. */
	public static void main(String[] args) throws Exception
	{
		start(args[0]).run(System.in);
	}

	/** Starts the game with the mod loaded as the loader loads it, and initialised. */
	public static bsu start(String modClass) throws Exception
	{
		game = new bsu();
		game.mod = load(modClass);
		game.mod.init(configDir());
		System.out.println(game.mod.getName() + " " + game.mod.getVersion());
		return game;
	}

	@Override
	protected void gamma(float value)
	{
		t.aE = value;
	}

	@Override
	protected float play(Set<String> flags, Object screen, boolean inGame)
	{
		m = screen;
		h.creative = flags.contains("creative");
		mod.onTick(this, 0F, inGame, true);
		return t.aE;
	}

	public static class Player
	{
		boolean creative;

		/** In creative mode. */
		public boolean aw()
		{
			return creative;
		}

		public void a(hy message)
		{
			System.out.println("chat: " + message.text);
		}
	}

	public static class Settings
	{
		/** The gamma option. */
		public float aE;

		public void b()
		{
			System.out.println("options saved, gamma " + aE);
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
		public void a(cxy sound)
		{
			System.out.println("sound " + sound.resource.name);
		}
	}
}
