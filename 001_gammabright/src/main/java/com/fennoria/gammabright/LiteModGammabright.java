/*
 * Lets the player swap the float held in mc.u.ar between a saved value and a brightness they
 * choose with four registered keys, using options persisted in gammabright.json. Each in-game
 * tick, onTick runs keybindEvent, then the one-time updateEvent, then writes modBrightness or
 * standardBrightness into mc.u.ar, and finally draws the percentage label. While the mod is off,
 * standardBrightness tracks mc.u.ar, so it holds the value from before enabling and can be
 * restored later. Outside the game, onTick restores that value and re-arms the text and
 * auto-enable flags.
 */
package com.fennoria.gammabright;

import com.google.gson.annotations.Expose;
import com.mumfrey.liteloader.Tickable;
import com.mumfrey.liteloader.modconfig.ConfigStrategy;
import com.mumfrey.liteloader.modconfig.ExposableOptions;
import com.mumfrey.liteloader.util.ModUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.lwjgl.input.Keyboard;

import unnamed.aza;
import unnamed.azd;
import unnamed.bai;
import unnamed.bcl;
import unnamed.bqo;
import unnamed.bsb;
import unnamed.fh;

@ExposableOptions(strategy = ConfigStrategy.Unversioned, filename = "gammabright.json")
public class LiteModGammabright implements Tickable
{
	private boolean isEnabled = false;
	private azd mc = azd.A();
	
	private static aza keyToggle = new aza("Toggle Gammabright", Keyboard.KEY_G, "Gammabright");
	private static aza keyReset = new aza("Reset Brightness", Keyboard.KEY_DOWN, "Gammabright");
	private static aza keyBrighten = new aza("Brighten", Keyboard.KEY_RIGHT, "Gammabright");
	private static aza keyDarken = new aza("Darken", Keyboard.KEY_LEFT, "Gammabright");
	
	/**
	 * Exposed fields are serialised to gammabright.json; brightnessValue is clamped to -5..15 in
	 * init before use.
	 */
	@Expose private double brightnessValue = 15D;
	@Expose private double increment = 0.1D;
	@Expose private double increment_sneak = 0.2D;
	@Expose private int textPosX = 4;
	@Expose private int textPosY = 4;
	@Expose private boolean hideText = false;
	@Expose private boolean autoEnable = false;
	@Expose private boolean checkUpdate = true;
	
	/**
	 * Working brightness, seeded from brightnessValue and moved by the keys; kept within -5..15.
	 */
	private double modBrightness;
	private float standardBrightness;
	private boolean showText;
	private boolean autoEnableStatus;
	/**
	 * Set by a sneaking toggle press and cleared by a plain one, so the next sneaking press knows
	 * which action came before it.
	 */
	private boolean sneakCheck;
	
	@Override
	public String getName()
	{
		return "Gammabright";
	}
 	@Override
 	public String getVersion()
 	{
 		return "2.1"; 
 	}
 	@Override
 	public void init(File configPath)
 	{
 		// A loaded value of 20 becomes 15 and -8 becomes -5, so modBrightness starts in range.
 		if(brightnessValue > 15D) {brightnessValue = 15D;}
 		else if(brightnessValue < -5D) {brightnessValue = -5D;}
		modBrightness = brightnessValue;
		showText = !hideText;
		autoEnableStatus = autoEnable;
		ModUtilities.registerKey(keyToggle);
		ModUtilities.registerKey(keyReset);
		ModUtilities.registerKey(keyBrighten);
		ModUtilities.registerKey(keyDarken);
	}
 	@Override
 	public void upgradeSettings(String version, File configPath, File oldConfigPath) {}

	// <-- Key handler -->
	public void keybindEvent()
	{
		if(mc.n == null)
		{
			// Press G
			if(keyToggle.f())
			{
				// Sneaking while not flying
				if(mc.h.an() && !mc.h.bF.b)
				{
					// Trace: after a plain G enable, sneaking G hides the label and keeps the mod
					// on; sneaking G while hidden shows the label and forces the mod on; sneaking
					// G right after another sneaking press flips isEnabled.
					if(showText) 
					{
						if(isEnabled && !sneakCheck) {showText = false;}
						else {isEnabled = !isEnabled;}
						sneakCheck = true;
					}
					else 
					{
						isEnabled = true;
						showText = true;
					}
				}
				else 
				{
					isEnabled = !isEnabled;
					sneakCheck = false;
				}
				mc.V().a(bsb.a
					(new bqo("gui.button.press"), 1.0F));
			}
			
			else if(isEnabled && keyBrighten.d())
			{
				// Steps by one increment for each tick that d() reports true, for example 1.0 to
				// 1.1, or to 1.2 while mc.h.an() holds.
				if(mc.h.an()) {modBrightness += increment_sneak;}
				else {modBrightness += increment;}
			}
			else if(isEnabled && keyDarken.d())
			{
				if(mc.h.an()) {modBrightness -= increment_sneak;}
				else {modBrightness -= increment;}
			}
			// Press Down (Arrow)
			else if(isEnabled && keyReset.f())
			{
				// Reset alternates: from 3.0 it jumps to brightnessValue, from brightnessValue or
				// from a negative value such as -2.0 it goes to 0.
				if(modBrightness != brightnessValue && !(modBrightness < 0D)) {modBrightness = brightnessValue;}
				else {modBrightness = 0D;}
				mc.V().a(bsb.a
					(new bqo("gui.button.press"), 1.0F));
			}
			// Clamp modBrightness
			if(modBrightness > 15D) {modBrightness = 15D;} 
			else if(modBrightness < -5D) {modBrightness = -5D;}
		}
	}
	
	// <-- Check for updates -->
	public void updateEvent()
	{
		// checkUpdate is cleared after the first attempt, whether it succeeds or throws, so the
		// request is made only once.
		if(checkUpdate)
		{
		try
		{
			String thisVersion = "v2.1";
			URL versionFile =
				new URL("https://downloads.example/gammabright/Latest%20Version.txt");
			// This runs in the game's tick: a site that is slow or can't be reached holds it up
			// for no more than these times.
			URLConnection connection = versionFile.openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			BufferedReader VersionCheck = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String latestVersion = VersionCheck.readLine();
			VersionCheck.close();
			// Any first line other than exactly thisVersion triggers the message, whether the
			// reported version is older or newer.
			if(!thisVersion.equals(latestVersion))
			{
					mc.h.a(new fh
						("A new " + "\u00A76" + "Gammabright" + "\u00A7f" + " version is available! " + "\u00A76" + "[" + latestVersion + "]"));
			}
		}
		catch (Exception e) {}
		checkUpdate = false;
		}
	}
	
	// <-- Text-display -->
	public void textRenderEvent()
	{
		double percentFix;
		if(modBrightness >= 0D) {percentFix = 0.001D;} else {percentFix = -0.001D;}
		// The ±0.001 offset counters float error before truncation: 1.1 stored as 1.0999999 gives
		// 1100 / 10 = 110, and -0.3 gives -301 / 10 = -30, because int division truncates toward
		// zero.
		int percentBrightness = (int)((modBrightness+percentFix)*1000) / 10;
		String text = "Gammabright: " + Integer.toString(percentBrightness) + "%";
		String textColor = null;
		
		// <-- Text-color -->
		if(percentBrightness >= 1500){textColor = "FFAA00";} //Dark orange
		else if((percentBrightness < 1500) && (percentBrightness >= 1000)){textColor = "FD87FC";} //Magenta
		else if((percentBrightness < 1000) && (percentBrightness >= 500)){textColor = "47D0FC";} //Light blue
		else if((percentBrightness < 500) && (percentBrightness > 100)){textColor = "FFE61A";} //Yellow
		else if((percentBrightness <= 100) && (percentBrightness >= 0)){textColor = "76F001";} //Green
		else if(percentBrightness < 0){textColor = "FC4670";} //Red
		
		// <-- Background + text -->
		if(isEnabled && showText && mc.n == null 
			&& !mc.u.ai)
		{
			// The box is 5 pixels wider than the text and 12 high; the text is drawn 3 pixels in
			// and 2 pixels down from its corner.
			bai.a(textPosX, textPosY, textPosX+mc.l.a(text)+5, 
			textPosY+12, 0x80000000);
			mc.l.a(text, textPosX+3, textPosY+2, Integer.parseInt(textColor, 16));
		}
	}
	
    // <-- Main tick -->
 	@Override
 	public void onTick(azd minecraft, float partialTicks, boolean inGame, boolean clock)
    {
		if(inGame)
		{
			keybindEvent();
			updateEvent();
			// mc.u.ar is written only while mc.n is null, and keybindEvent uses the same
			// condition.
			if(mc.n == null)
			{
				if(isEnabled) {mc.u.ar = (float) modBrightness;}
				else {mc.u.ar = standardBrightness;}
			}
			// Gamma changed elsewhere: turn off
			if(isEnabled && mc.u.ar != (float) modBrightness)
			{
				isEnabled = false;
				mc.u.ar = standardBrightness;
			}
			// Applied only once per entry into the game, because the non-in-game branch re-arms
			// the flag.
			if(autoEnableStatus)
			{
				isEnabled = true;
				mc.u.ar = (float) modBrightness;
				autoEnableStatus = false;
			}
			textRenderEvent();
		}

		// Standard brightness update
		if(!isEnabled) {standardBrightness = mc.u.ar;}

		// While the game-over screen is shown
		if(mc.n instanceof bcl)
		{
			mc.u.b();
		}
		
		// Disabled while outside of the game
		if(!inGame)
		{
			isEnabled = false;
			mc.u.ar = standardBrightness;
			// A restored value outside 0..1, such as 2.0, is reset to 0.
			if(mc.u.ar < 0F || mc.u.ar > 1F) 
			{
				mc.u.ar = 0F;
			}
			// Leaving the game resets label visibility and auto-enable to the saved options.
			if(hideText) {showText = false;}
			else {showText = true;}
			if(autoEnable) {autoEnableStatus = true;}
			else {autoEnableStatus = false;}
		}
    }
}
