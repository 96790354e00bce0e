/*
 * Runs the gamma mod through the game client one tick per line of words, and checks the printed
 * output, the gamma option and the files the mod writes. Each test calls start with a config JSON
 * and a backup text, either of which may be null, then tick with lines whose words press G, RIGHT,
 * LEFT, DOWN or UP, set the creative flag, open a screen (screen, bxq or bxr), or set the option
 * with gamma=. Ticks are 50 ms apart, which the hang-time tests count on. The gamma() override
 * reads the option from the client that launch keeps.
 */
package com.fennoria.gammabright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.GameTest;
import stubs.Host;
import unnamed.bsu;

/** The mod's jobs, each through the stand-in game as stubs/play runs it: one line of words a tick. */
public class LiteModGammabrightTest extends GameTest
{
	private bsu game;

	public LiteModGammabrightTest()
	{
		super("gammabright.json");
	}

	@Override
	protected Host launch() throws Exception
	{
		return game = bsu.start(LiteModGammabright.class.getName());
	}

	@Override
	protected float gamma()
	{
		// t.aE is the client's gamma option, the float that the mod writes each tick and play
		// returns.
		return game.t.aE;
	}

	@Test
	public void loadClampsAndWritesBackTheConfigAndRestoresTheBackup() throws Exception
	{
		// defaultGamma 99 is clamped to 15 on load and written back to
		// liteconfig/gammabright.json, while hangTimeOn 100 is kept. The backup text 0.25 becomes
		// the gamma, and G on then off returns it.
		assertTrue(start("{\"defaultGamma\": 99, \"hangTimeOn\": 100}", "0.25").contains("Gammabright 3.2.2"));
		assertGamma(0.25);
		String config = read("liteconfig/gammabright.json");
		assertTrue(config, config.contains("\"defaultGamma\": 15.0") && config.contains("\"hangTimeOn\": 100"));
		tick("G", "", "G");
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
	public void toggleShowsOffForItsHangTime() throws Exception
	{
		start("{\"hangTimeOff\": 100}", null);
		tick("screen gamma=0.5");
		assertTrue(tick("G").contains("sound gui.button.press"));
		assertGamma(15);
		// With hangTimeOff 100, the tick after the second G shows OFF and the player's 0.5
		// returns; two ticks later, 100 ms on, OFF no longer shows.
		assertTrue(tick("", "G").contains("text \"Gammabright: OFF\""));
		assertGamma(0.5);
		tick("", "");
		assertFalse(tick("").contains("OFF"));
	}

	@Test
	public void arrowsStepByATenth() throws Exception
	{
		start(null, null);
		// From the default 15, each LEFT takes 0.1 off, giving 14.8, and RIGHT adds 0.1, giving
		// 14.9.
		tick("G", "LEFT", "LEFT");
		assertGamma(14.8);
		tick("RIGHT");
		assertGamma(14.9);
	}

	@Test
	public void stepsDoubleAfter20AndStopAtTheLimitsWithAClick() throws Exception
	{
		start(null, null);
		tick("G");
		// Twenty LEFTs at 0.1 take 15 down to 13, and the 21st steps by 0.2 to 12.8. Two idle
		// ticks bring the step back to 0.1, so the next LEFT gives 12.7.
		for(int i = 0; i < 20; i++) tick("LEFT");
		assertGamma(13);
		tick("LEFT");
		assertGamma(12.8);
		tick("", "", "LEFT");
		assertGamma(12.7);
		start(null, null);
		tick("G");
		// RIGHT at 15 plays the click and stays at 15; defaultGamma -99 is held at -7.5, where
		// LEFT clicks and stays.
		assertTrue(tick("RIGHT").contains("sound"));
		assertGamma(15);
		start("{\"defaultGamma\": -99}", null);
		tick("G");
		assertTrue(tick("LEFT").contains("sound"));
		assertGamma(-7.5);
	}

	@Test
	public void resetGoesFromTheDefaultToZeroAndBack() throws Exception
	{
		start(null, null);
		tick("G");
		// DOWN from the default 15 gives 0 with a click, and a later DOWN restores 15.
		assertTrue(tick("DOWN").contains("sound gui.button.press"));
		assertGamma(0);
		Thread.sleep(400);
		tick("DOWN");
		assertGamma(15);
	}

	@Test
	public void resetFollowsTheValueTheDefaultTheLastStepAndCreativeMode() throws Exception
	{
		// default | the ticks after G, the last one the reset | the gamma after it
		for(String rule : new String[] {"15|LEFT,DOWN|0", "5|LEFT,LEFT,RIGHT,DOWN|5", "5|RIGHT,DOWN|15",
			"5|RIGHT,RIGHT,LEFT,DOWN|5", "0|DOWN|15", "-1|RIGHT,DOWN|0", "-1|RIGHT,RIGHT,LEFT,DOWN|-1",
			"15|creative DOWN|0", "5|creative DOWN|15", "5|RIGHT,RIGHT,LEFT,creative DOWN|0"})
		{
			// Worked rows: from default 5, RIGHT gives 5.1 and DOWN then gives 15; LEFT, LEFT,
			// RIGHT gives 4.9, and DOWN then gives 5. From -1, RIGHT gives -0.9 and DOWN gives 0.
			// So the outcome turns on the last step's direction, and on creative mode. The 1E-5
			// tolerance absorbs float rounding.
			String[] part = rule.split("\\|");
			start("{\"defaultGamma\": " + part[0] + "}", null);
			tick("G");
			tick(part[1].split(","));
			assertEquals(rule, Double.parseDouble(part[2]), gamma(), 1E-5);
		}
	}

	@Test
	public void hideSlidesTheIndicatorOffTheScreenAndBackOrInCreativeTogglesAutoHide() throws Exception
	{
		// After G and UP, the text is at y 5, sliding; fourteen ticks later it is at y -10, off
		// the screen, and UP brings it back to y 6. A creative UP then turns on auto hide, so the
		// text is gone from y 6 four ticks on.
		start("{\"hangTimeOn\": 100}", null);
		tick("G", "UP");
		assertTrue(tick("").contains("at 7,5"));
		tick("", "", "", "", "", "", "", "", "", "", "", "", "", "");
		assertTrue(tick("").contains("at 7,-10"));
		assertTrue(tick("UP").contains("at 7,6"));
		Thread.sleep(400);
		tick("creative UP");
		assertTrue(tick("").contains("at 7,6"));
		tick("", "", "");
		assertFalse(tick("").contains("at 7,6"));
	}

	@Test
	public void indicatorSlidesAwayAfterItsHangTimeWithAutoHide() throws Exception
	{
		// With autoHide and hangTimeOn 100, the text leaves y 6 within four ticks, and with a
		// screen open it prints no text at all.
		start("{\"autoHide\": true, \"hangTimeOn\": 100}", null);
		assertTrue(tick("G").contains("text \"Gammabright: 1500%\" at 7,6 in FFAA00"));
		tick("", "", "");
		assertFalse(tick("").contains("at 7,6"));
		assertFalse(tick("screen").contains("text"));
	}

	@Test
	public void indicatorColourFollowsTheRange() throws Exception
	{
		// Each entry pairs a defaultGamma with its expected colour, checking the bounds 15, 10, 5,
		// 1, 0 and -5 from both sides, down to the lowest gamma, -7.5.
		for(String range : new String[] {"15 FFAA00", "14.99 FD87FC", "10 FD87FC", "9.99 47D0FC", "5 47D0FC",
			"4.99 76F001", "1.01 76F001", "1 FFE61A", "0 FFE61A", "-0.01 FC4670", "-4.99 FC4670", "-5 FF3030",
			"-7.5 FF3030"})
		{
			String[] value = range.split(" ");
			start("{\"defaultGamma\": " + value[0] + "}", null);
			assertTrue(range, tick("G").contains("in " + value[1]));
		}
	}

	@Test
	public void aChangeElsewhereOrTheSettingsScreenGivesThePlayerBackTheGamma() throws Exception
	{
		start(null, null);
		// gamma=0.7 while the mod is on gives back the player's 0.5 on the next tick, and so does
		// opening bxq while it is on.
		tick("screen gamma=0.5", "G", "screen gamma=0.7", "");
		assertGamma(0.5);
		tick("G", "bxq", "");
		assertGamma(0.5);
	}

	@Test
	public void escMenuSavesWhileOffAndTheSettingsScreenResetsAndReArmsAutoEnable() throws Exception
	{
		// autoEnable turns the mod on, and bxr saves nothing while it is on. gamma=0.5 stops the
		// mod, and the gamma=3 set while it is off is what bxr then saves and writes to
		// backup.txt. bxq resets the gamma to 0, and the next tick in the world turns the mod on
		// again.
		start("{\"autoEnable\": true}", null);
		tick("");
		assertGamma(15);
		assertFalse(tick("bxr").contains("options saved"));
		tick("screen gamma=0.5", "screen gamma=3");
		assertTrue(tick("bxr").contains("options saved, gamma 3.0"));
		assertEquals("3.0", read("mods/gammabright/backup.txt"));
		tick("bxq");
		assertGamma(0);
		tick("");
		assertGamma(15);
	}

	@Test
	public void updateCheckTellsOnceOfAnotherVersion() throws Exception
	{
		// The news names v3.3 and comes once; a published 3.2.2 equal to the mod's version brings
		// none.
		site("3.3");
		start(null, null);
		assertTrue(tick("").contains("chat: A new §6Gammabright§f update is available! §6[v3.3]"));
		assertFalse(tick("").contains("chat"));
		site("3.2.2");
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
