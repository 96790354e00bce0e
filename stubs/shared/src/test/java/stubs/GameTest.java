package stubs;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * What the mods' tests share: the game started afresh, as stubs/play starts it, with the files
 * a test gives; the output of its ticks; and an update site that the test answers itself.
 */
public abstract class GameTest
{
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/** Requests made to the update site. */
	protected static int asked;
	/** Takes the connections of a site that never answers. */
	private static ServerSocket silentSite;
	private static boolean silent;
	private final String configFile;
	private Host game;

	protected GameTest(String configFile)
	{
		this.configFile = configFile;
	}

	/** Starts the version's game with the mod. */
	protected abstract Host launch() throws Exception;

	/** The game's gamma option. */
	protected abstract float gamma();

	@BeforeClass
	public static void answerTheSite() throws IOException
	{
		silentSite = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setOut(new PrintStream(out, true));
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler()
		{
			@Override
			protected URLConnection openConnection(URL url) throws IOException
			{
				asked++;
				if(silent) return new URL("http", silentSite.getInetAddress().getHostAddress(), silentSite.getLocalPort(), "/").openConnection();
				return new File("site/latest.txt").toURI().toURL().openConnection();
			}
		});
	}

	@Before
	public void offline() throws IOException
	{
		site(null);
		asked = 0;
		silent = false;
	}

	/** The first line that the update site answers; null when it can't be reached. */
	protected static void site(String line) throws IOException
	{
		write("site/latest.txt", line);
	}

	/** From now on, the update site takes the connection and never answers. */
	protected static void siteSilent()
	{
		silent = true;
	}

	/** Starts the game afresh with this config file and this backup file, or none; gives back what it printed. */
	protected String start(String config, String backup) throws Exception
	{
		write("mods/gammabright/backup.txt", backup);
		write("liteconfig/" + configFile, config);
		out.reset();
		game = launch();
		return out.toString();
	}

	/** Runs a tick for each line; gives back what they printed. */
	protected String tick(String... lines) throws Exception
	{
		out.reset();
		for(String line : lines) game.tick(line);
		return out.toString();
	}

	protected void assertGamma(double expected)
	{
		assertEquals(expected, gamma(), 1E-5);
	}

	/** Writes the file, or with null deletes it and its folder when that is left empty. */
	protected static void write(String file, String text) throws IOException
	{
		File path = new File(file);
		path.delete();
		path.getParentFile().delete();
		if(text == null) return;
		path.getParentFile().mkdirs();
		Files.write(path.toPath(), text.getBytes());
	}

	protected static String read(String file) throws IOException
	{
		return new String(Files.readAllBytes(Paths.get(file)));
	}
}
