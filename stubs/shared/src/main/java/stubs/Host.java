package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.mumfrey.liteloader.modconfig.ExposableOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for what the game and its loader do alike in the three versions: the loader loads the
 * mod and reads and writes its config file; the game keeps the registered key bindings and runs
 * one tick for each line of its input (stubs/play). Each version's client extends it.
 */
public abstract class Host
{
	private static final Set<Key> keys = new HashSet<>();
	private final List<String> flags;
	private final Class<?>[] screens;

	/** flags: the words that set the version's player and settings flags; screens: its screens a line may name. */
	protected Host(String flags, Class<?>... screens)
	{
		this.flags = Arrays.asList(flags.split(" "));
		this.screens = screens;
	}

	/** The game directory: the working directory. */
	public static File dir()
	{
		return new File(System.getProperty("user.dir"));
	}

	/** The loader's config folder. */
	public static File configDir()
	{
		return new File(dir(), "liteconfig");
	}

	/** Registers a key binding with the game, not held and not pressed. */
	public static void register(Key key)
	{
		key.held = false;
		key.presses = 0;
		keys.add(key);
	}

	/** Loads the mod as the loader does: its config file, when there is one, is read into its @Expose fields. */
	@SuppressWarnings("unchecked")
	protected static <T> T load(String name) throws Exception
	{
		keys.clear();
		T mod = (T) Class.forName(name).getConstructor().newInstance();
		File file = config(mod);
		if(file.exists())
		{
			try(Reader in = Files.newBufferedReader(file.toPath()))
			{
				gson(mod).fromJson(in, mod.getClass());
			}
		}
		return mod;
	}

	/** Writes the mod's @Expose fields to its config file. */
	public static void writeConfig(Object mod)
	{
		File file = config(mod);
		file.getParentFile().mkdirs();
		try(Writer out = Files.newBufferedWriter(file.toPath()))
		{
			gson(mod).toJson(mod, out);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static File config(Object mod)
	{
		return new File(configDir(), mod.getClass().getAnnotation(ExposableOptions.class).filename());
	}

	/** Reads into and writes from the mod itself, its @Expose fields only. */
	private static Gson gson(Object mod)
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting()
			.registerTypeAdapter(mod.getClass(), (InstanceCreator<Object>) type -> mod).create();
	}

	/** Runs one tick for each line of the input, until its end. */
	public void run(InputStream input) throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		for(String line; (line = in.readLine()) != null; ) tick(line);
	}

	/** One tick: the game's state taken from the line's words (see the README), the mod called, the gamma printed, then 50 ms. */
	public void tick(String line) throws Exception
	{
		Set<Integer> down = new HashSet<>();
		Set<String> on = new HashSet<>();
		Object screen = null;
		boolean inGame = true;
		for(String word : line.trim().split("\\s+"))
		{
			int key = Keyboard.getKeyIndex(word);
			Object named = screen(word);
			if(key != Keyboard.KEY_NONE) down.add(key);
			else if(named != null) screen = named;
			else if(flags.contains(word)) on.add(word);
			else if(word.equals("out")) inGame = false;
			else if(word.startsWith("gamma=")) gamma(Float.parseFloat(word.substring(6)));
			else if(!word.isEmpty()) System.err.println("unknown word: " + word);
		}
		for(Key k : keys) k.hold(down.contains(k.code));
		System.out.println("gamma " + play(on, screen, inGame));
		// The sleep comes after the mod's work, so a tick takes 50 ms plus that work and never
		// catches up, unlike the game's fixed twenty ticks a second.
		Thread.sleep(50);
	}

	private Object screen(String word) throws Exception
	{
		if(word.equals("screen")) return new Object();
		for(Class<?> type : screens) if(type.getSimpleName().equals(word)) return type.getConstructor().newInstance();
		return null;
	}

	/** Sets the gamma option, as the options slider does. */
	protected abstract void gamma(float value);

	/** Sets the flags named and the open screen, calls the mod's onTick, and gives back the gamma option. */
	protected abstract float play(Set<String> flags, Object screen, boolean inGame);
}
