package unnamed;

import com.mumfrey.liteloader.Tickable;

import java.io.File;
import java.util.Set;

import stubs.Host;

/**
 * Stand-in for the game's client (mod 3.0): it holds the state that the mod reads and writes,
 * prints what is drawn, played, said and saved, and starts the game for stubs/play (main).
 */
public class Minecraft extends Host
{
	private static Minecraft game;
	private Tickable mod;
	/** The open screen, null in the world. */
	public Object currentScreen;
	public final Player player = new Player();
	public final Settings gameSettings = new Settings();
	public final Font fontRenderer = new Font();
	/** The game directory. */
	public final File mcDataDir = dir();
	private final Sounds sounds = new Sounds();

	private Minecraft()
	{
		super("sneak hidegui", GuiChat.class, GuiMainMenu.class);
	}

	public static Minecraft getMinecraft()
	{
		return game;
	}

	public Sounds getSoundHandler()
	{
		return sounds;
	}

	/** args[0]: the mod's class. */
	public static void main(String[] args) throws Exception
	{
		start(args[0]).run(System.in);
	}

	/** Starts the game with the mod loaded as the loader loads it, and initialised. */
	public static Minecraft start(String modClass) throws Exception
	{
		game = new Minecraft();
		game.mod = load(modClass);
		game.mod.init(configDir());
		System.out.println(game.mod.getName() + " " + game.mod.getVersion());
		return game;
	}

	@Override
	protected void gamma(float value)
	{
		gameSettings.gammaSetting = value;
	}

	@Override
	protected float play(Set<String> flags, Object screen, boolean inGame)
	{
		currentScreen = screen;
		player.sneaking = flags.contains("sneak");
		gameSettings.hideGUI = flags.contains("hidegui");
		mod.onTick(this, 0F, inGame, true);
		return gameSettings.gammaSetting;
	}

	public static class Player
	{
		boolean sneaking;

		public boolean isSneaking()
		{
			return sneaking;
		}

		public void addChatMessage(ChatComponentText message)
		{
			System.out.println("chat: " + message.text);
		}
	}

	public static class Settings
	{
		public float gammaSetting;
		public boolean hideGUI;

		/**
		 * This stub only prints; the game writes the options to its options file.
		 */
		public void saveOptions()
		{
			System.out.println("options saved, gamma " + gammaSetting);
		}
	}

	public static class Font
	{
		/**
		 * In this stub every character is 6 wide; the game's font measures each glyph.
		 */
		public int getStringWidth(String text)
		{
			return 6 * text.length();
		}

		public void drawString(String text, int x, int y, int colour)
		{
			System.out.printf("text \"%s\" at %d,%d in %06X%n", text, x, y, colour);
		}
	}

	public static class Sounds
	{
		public void playSound(PositionedSound sound)
		{
			System.out.println("sound " + sound.resource.name);
		}
	}
}
