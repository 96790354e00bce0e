/*
 * Runs the gamma mod through the game client one tick per line of words, and checks what the ticks
 * print and the gamma option left behind. Each test calls start with a config JSON or null, then
 * tick with lines whose words press G, RIGHT, LEFT or DOWN, open a screen (screen or bcl), set the
 * sneak, fly or hidegui flags, leave the world with out, or set the option with gamma=. The
 * gamma() override reads the option from the client that launch keeps, for assertGamma.
 */
package com.fennoria.gammabright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.GameTest;
import stubs.Host;
import unnamed.azd;

/** The mod's jobs, each through the stand-in game as stubs/play runs it: one line of words a tick. */
public class LiteModGammabrightTest extends GameTest
{
	private azd game;

	public LiteModGammabrightTest()
	{
		super("gammabright.json");
	}

	@Override
	protected Host launch() throws Exception
	{
		return game = azd.start(LiteModGammabright.class.getName());
	}

	@Override
	protected float gamma()
	{
		// u.ar is the client's gamma option, the float that the mod writes each tick and play
		// returns.
		return game.u.ar;
	}

	@Test
	public void loadReadsTheConfig() throws Exception
	{
		assertTrue(start("{\"brightnessValue\": 3, \"increment\": 0.5, \"textPosX\": 20}", null).contains("Gammabright 2.1"));
		// G turns the mod on at brightnessValue 3 and RIGHT adds the increment 0.5, giving 3.5,
		// printed as 350%; textPosX 20 puts the text at x 23.
		assertTrue(tick("G", "RIGHT").contains("text \"Gammabright: 350%\" at 23,6"));
		assertGamma(3.5);
	}

	@Test
	public void toggleSwitchesBetweenTheModsGammaAndThePlayers() throws Exception
	{
		start(null, null);
		tick("screen gamma=0.5");
		// With no brightnessValue in the config the mod's gamma is 15; the second G gives back the
		// 0.5 the player had set.
		assertTrue(tick("G").contains("sound gui.button.press"));
		assertGamma(15);
		tick("", "G");
		assertGamma(0.5);
	}

	@Test
	public void sneakingTogglesHideTheIndicatorFirstUnlessFlying() throws Exception
	{
		start(null, null);
		tick("G", "");
		// The first sneaking G only hides the text and keeps 15; the next one shows it again, and
		// the one after turns the mod off. With fly set too, a sneaking G turns it off at once.
		assertFalse(tick("sneak G").contains("text"));
		assertGamma(15);
		tick("");
		assertTrue(tick("sneak G").contains("Gammabright: 1500%"));
		tick("", "sneak G");
		assertGamma(0);
		tick("", "G", "", "sneak fly G");
		assertGamma(0);
	}

	@Test
	public void arrowsBrightenAndDarkenFasterWhileSneaking() throws Exception
	{
		start("{\"brightnessValue\": 1}", null);
		tick("G", "RIGHT");
		// The step is 0.1 and doubles while sneaking: 1 goes to 1.1, then 1.3, back to 1.2, then
		// 1.
		assertGamma(1.1);
		tick("sneak RIGHT");
		assertGamma(1.3);
		tick("LEFT");
		assertGamma(1.2);
		tick("sneak LEFT");
		assertGamma(1);
	}

	@Test
	public void gammaIsHeldBetweenMinus5And15() throws Exception
	{
		start("{\"brightnessValue\": 99}", null);
		tick("G", "RIGHT");
		// brightnessValue 99 stays at 15 even after RIGHT, DOWN then gives 0, and -99 with LEFT
		// stops at -5.
		assertGamma(15);
		tick("DOWN");
		assertGamma(0);
		start("{\"brightnessValue\": -99}", null);
		tick("G", "LEFT");
		assertGamma(-5);
	}

	@Test
	public void resetGoesBetweenTheConfiguredValueAndZero() throws Exception
	{
		start("{\"increment\": 1}", null);
		tick("G", "LEFT");
		// With increment 1, LEFT takes 15 to 14 and DOWN returns it to 15 with a click; DOWN at 15
		// gives 0, and DOWN at -1 also gives 0.
		assertTrue(tick("DOWN").contains("sound gui.button.press"));
		assertGamma(15);
		tick("", "DOWN");
		assertGamma(0);
		tick("LEFT", "DOWN");
		assertGamma(0);
	}

	@Test
	public void indicatorShowsOnlyInTheWorldWithNoScreenAndTheGuiShown() throws Exception
	{
		start("{\"brightnessValue\": 5}", null);
		assertTrue(tick("G").contains("text \"Gammabright: 500%\" at 7,6 in 47D0FC"));
		// The three ticks, with a screen open, with the GUI hidden and on bcl, print no text
		// between them; once G turns the mod off, the next tick prints none either.
		assertFalse(tick("screen", "hidegui", "bcl").contains("text"));
		tick("G");
		assertFalse(tick("").contains("text"));
	}

	@Test
	public void indicatorColourFollowsTheRange() throws Exception
	{
		// Each entry pairs a brightness with its expected colour, so the bounds 15, 10, 5, 1 and 0
		// are checked from both sides.
		for(String range : new String[] {"15 FFAA00", "14.99 FD87FC", "10 FD87FC", "9.99 47D0FC", "5 47D0FC",
			"4.99 FFE61A", "1.01 FFE61A", "1 76F001", "0 76F001", "-0.01 FC4670"})
		{
			String[] value = range.split(" ");
			start("{\"brightnessValue\": " + value[0] + "}", null);
			assertTrue(range, tick("G").contains("in " + value[1]));
		}
	}

	@Test
	public void aChangeElsewhereOrLeavingTheWorldGivesThePlayerBackTheGamma() throws Exception
	{
		start(null, null);
		// gamma=0.7 set while the mod is on gives back the player's 0.5 on the next tick, and
		// leaving with out does the same. A player gamma of 3 on leaving ends as 0, and bcl saves
		// the options.
		tick("screen gamma=0.5", "G", "screen gamma=0.7", "");
		assertGamma(0.5);
		tick("G", "out");
		assertGamma(0.5);
		tick("screen gamma=3", "out");
		assertGamma(0);
		assertTrue(tick("bcl").contains("options saved"));
	}

	@Test
	public void autoEnableTurnsOnOnEnteringEachWorld() throws Exception
	{
		// With autoEnable, the first tick in the world and the first one after out turn the mod
		// on; G then turns it off.
		start("{\"autoEnable\": true}", null);
		tick("");
		assertGamma(15);
		tick("out", "");
		assertGamma(15);
		tick("G");
		assertGamma(0);
	}

	@Test
	public void updateCheckTellsOnceOfAnotherVersion() throws Exception
	{
		site("v2.2");
		start(null, null);
		// No chat while out of the world; the news comes on the first tick in it, once only. A
		// published v2.1 equal to the mod's version brings none.
		assertFalse(tick("out").contains("chat"));
		assertTrue(tick("").contains("chat: A new §6Gammabright§f version is available! §6[v2.2]"));
		assertFalse(tick("").contains("chat"));
		site("v2.1");
		start(null, null);
		assertFalse(tick("").contains("chat"));
	}

	@Test(timeout = 30000)
	public void updateCheckFailsQuietlyAndOnlyOnce() throws Exception
	{
		// Neither the start before siteSilent nor the one after it brings chat, and asked must be
		// 2 after the two starts. The 30 s timeout fails the test rather than letting a hang stall
		// the run.
		start(null, null);
		assertFalse(tick("", "").contains("chat"));
		siteSilent();
		start(null, null);
		assertFalse(tick("", "").contains("chat"));
		assertEquals(2, asked);
	}
}
