/*
 * Runs the gamma mod through the game client one tick per line of words, and checks the printed
 * output, the gamma option and the backup file. Each test calls start with a config JSON and a
 * backup text, either of which may be null, then tick with lines whose words press G, RIGHT, LEFT,
 * DOWN or UP, set the sneak or hidegui flags, open a screen (screen, GuiChat or GuiMainMenu),
 * leave with out, or set the option with gamma=. The gamma() override reads gammaSetting from the
 * client that launch keeps.
 */
package com.fennoria.gammabright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.GameTest;
import stubs.Host;
import unnamed.Minecraft;

/** The mod's jobs, each through the stand-in game as stubs/play runs it: one line of words a tick. */
public class LiteModGammabrightTest extends GameTest
{
	private Minecraft game;

	public LiteModGammabrightTest()
	{
		super("gammabright.config.json");
	}

	@Override
	protected Host launch() throws Exception
	{
		return game = Minecraft.start(LiteModGammabright.class.getName());
	}

	@Override
	protected float gamma()
	{
		return game.gameSettings.gammaSetting;
	}

	@Test
	public void loadReadsAndHoldsTheConfigAndRestoresTheBackup() throws Exception
	{
		String config = "{\"setBrightness\": 3, \"increment\": 0.5, \"textPosX\": 20, \"hideIndicator\": false}";
		// The backup 0.25 becomes the gamma. G turns the mod on at setBrightness 3, LEFT takes the
		// increment 0.5 off to give 2.5, printed as 250% at x 23 for textPosX 20, and the second G
		// returns 0.25.
		assertTrue(start(config, "0.25").contains("Gammabright 3.0"));
		assertGamma(0.25);
		assertTrue(tick("G", "LEFT", "").contains("text \"Gammabright: 250%\" at 23,6"));
		assertGamma(2.5);
		tick("G");
		assertGamma(0.25);
	}

	@Test
	public void aMissingOrMalformedBackupLeavesTheGammaAndIsWrittenAnew() throws Exception
	{
		start(null, null);
		// With no backup file the mod writes the current gamma, 0.0; the unparsable text bright
		// leaves the gamma at 0 and is replaced the same way.
		assertEquals("0.0", read("mods/gammabright/backup.txt"));
		start(null, "bright");
		assertGamma(0);
		assertEquals("0.0", read("mods/gammabright/backup.txt"));
	}

	@Test
	public void toggleSwitchesBetweenTheModsGammaAndThePlayers() throws Exception
	{
		start(null, null);
		tick("screen gamma=0.5");
		// With the default brightness the mod's gamma is 15, and the second G gives back the
		// player's 0.5.
		assertTrue(tick("G").contains("sound gui.button.press"));
		assertGamma(15);
		tick("", "G");
		assertGamma(0.5);
	}

	@Test
	public void arrowsBrightenAndDarkenFasterWhileSneaking() throws Exception
	{
		start(null, null);
		tick("G", "LEFT");
		// The step is 0.1 and doubles while sneaking: 15 goes to 14.9, then 14.7, then 14.8, then
		// 15.
		assertGamma(14.9);
		tick("sneak LEFT");
		assertGamma(14.7);
		tick("RIGHT");
		assertGamma(14.8);
		tick("sneak RIGHT");
		assertGamma(15);
	}

	@Test
	public void gammaStopsAtTheLimitsWithAClick() throws Exception
	{
		start("{\"setBrightness\": 99}", null);
		tick("G");
		// setBrightness 99 stays at 15, where RIGHT clicks; DOWN then gives 0, and -99 stops at -5
		// with a click on LEFT.
		assertTrue(tick("RIGHT").contains("sound"));
		assertGamma(15);
		Thread.sleep(400);
		tick("DOWN");
		assertGamma(0);
		start("{\"setBrightness\": -99}", null);
		tick("G");
		assertTrue(tick("LEFT").contains("sound"));
		assertGamma(-5);
	}

	@Test
	public void resetGoesToTheSetBrightnessOrWhileSneakingToZero() throws Exception
	{
		start(null, null);
		tick("G", "LEFT");
		// From 14.9, DOWN returns to the set brightness 15 with a click, while a sneaking DOWN
		// from 14.9 gives 0.
		assertTrue(tick("DOWN").contains("sound gui.button.press"));
		assertGamma(15);
		Thread.sleep(400);
		tick("LEFT", "sneak DOWN");
		assertGamma(0);
	}

	@Test
	public void sneakingUpTogglesHidingTheIndicator() throws Exception
	{
		start("{\"hangTimeOn\": 100}", null);
		tick("G", "", "");
		// With hangTimeOn 100, the text is gone three ticks after G; a sneaking UP stops the
		// hiding, so the text still shows four ticks later.
		assertFalse(tick("").contains("text"));
		tick("sneak UP", "", "", "");
		assertTrue(tick("").contains("text"));
	}

	@Test
	public void hiddenIndicatorShowsForItsHangTimeAndWhileChatIsOpen() throws Exception
	{
		start("{\"hangTimeOn\": 200}", null);
		assertTrue(tick("G").contains("text \"Gammabright: 1500%\" at 7,6 in FFAA00"));
		// Five ticks with chat open, 250 ms past hangTimeOn 200, still leave the text shown on the
		// next tick; a hidden GUI drops it, and it is gone five ticks later. Turning off with G
		// shows OFF.
		tick("GuiChat", "GuiChat", "GuiChat", "GuiChat", "GuiChat");
		assertTrue(tick("").contains("text"));
		assertFalse(tick("hidegui").contains("text"));
		tick("", "", "", "");
		assertFalse(tick("").contains("text"));
		assertTrue(tick("G").contains("text \"Gammabright: OFF\""));
	}

	@Test
	public void indicatorColourFollowsTheRange() throws Exception
	{
		for(String range : new String[] {"15 FFAA00", "14.99 FD87FC", "10 FD87FC", "9.99 47D0FC", "5 47D0FC",
			"4.99 FFE61A", "1.01 FFE61A", "1 76F001", "0 76F001", "-0.01 FC4670"})
		{
			String[] value = range.split(" ");
			start("{\"setBrightness\": " + value[0] + "}", null);
			assertTrue(range, tick("G").contains("in " + value[1]));
		}
	}

	@Test
	public void aChangeElsewhereOrLeavingTheWorldGivesThePlayerBackTheGamma() throws Exception
	{
		start(null, null);
		// gamma=0.7 while the mod is on gives back the player's 0.5, as does leaving with out.
		// Without autoEnable, coming back leaves the mod off, and leaving from the main menu saves
		// 0.5 to the options and to backup.txt.
		tick("screen gamma=0.5", "G", "screen gamma=0.7", "");
		assertGamma(0.5);
		tick("G", "out");
		assertGamma(0.5);
		tick("");
		assertGamma(0.5);
		assertTrue(tick("GuiMainMenu out").contains("options saved, gamma 0.5"));
		assertEquals("0.5", read("mods/gammabright/backup.txt"));
	}

	@Test
	public void autoEnableTurnsOnInEachWorldAndLeavingPutsAGammaOutside0To1At1() throws Exception
	{
		// autoEnable turns the mod on in each world. gamma=0.5 stops the mod and gamma=3 is set
		// while it is off, so leaving turns that 3, being outside 0 to 1, into 1.
		start("{\"autoEnable\": true}", null);
		tick("");
		assertGamma(15);
		tick("screen gamma=0.5", "screen gamma=3", "out");
		assertGamma(1);
		tick("");
		assertGamma(15);
	}

	@Test
	public void updateCheckTellsOnceOfAnotherVersion() throws Exception
	{
		site("v3.1");
		start(null, null);
		// The news names v3.1 and comes once; a published v3.0 equal to the mod's version brings
		// none.
		assertTrue(tick("").contains("chat: A new §6Gammabright§f version is available! §6[v3.1]"));
		assertFalse(tick("").contains("chat"));
		site("v3.0");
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
