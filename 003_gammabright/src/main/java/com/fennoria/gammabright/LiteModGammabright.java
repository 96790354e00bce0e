package com.fennoria.gammabright;

import com.google.gson.annotations.Expose;
import com.mumfrey.liteloader.Tickable;
import com.mumfrey.liteloader.core.LiteLoader;
import com.mumfrey.liteloader.modconfig.ConfigStrategy;
import com.mumfrey.liteloader.modconfig.ExposableOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.lwjgl.input.Keyboard;

import unnamed.ChatComponentText;
import unnamed.Gui;
import unnamed.GuiChat;
import unnamed.GuiMainMenu;
import unnamed.KeyBinding;
import unnamed.Minecraft;
import unnamed.PositionedSound;
import unnamed.ResourceLocation;

@ExposableOptions(strategy = ConfigStrategy.Unversioned, filename = "gammabright.config.json")
public class LiteModGammabright implements Tickable
{
	/**
	 * ===FIELDS===========================================================
	 */
    boolean isEnabled = false;
	Minecraft mc = Minecraft.getMinecraft();
	
	//Declares keybindings (description, key, category)
    static KeyBinding keyToggle = new KeyBinding("Toggle Gammabright", Keyboard.KEY_G, "§6Gammabright");
    static KeyBinding keyBrighten = new KeyBinding("Brighten", Keyboard.KEY_RIGHT, "§6Gammabright");
    static KeyBinding keyDarken = new KeyBinding("Darken", Keyboard.KEY_LEFT, "§6Gammabright");
    static KeyBinding keyReset = new KeyBinding("Reset Brightness", Keyboard.KEY_DOWN, "§6Gammabright");
    static KeyBinding keyShow = new KeyBinding("Show Indicator", Keyboard.KEY_UP, "§6Gammabright");
	
	//Editable parameters
	@Expose
	double setBrightness = 15; //max brightness upon toggling Gammabright on [default = 15]
	@Expose
	double increment = 0.1; //increment amount for brightness [default = 0.1]
	@Expose
	double increment_sneak = 0.2; //increment amount for brightness while sneaking [default = 0.2]
	@Expose
	int textPosX = 4; //top-left corner of the rectangle [default = 4]
	@Expose
	int textPosY = 4; //[default = 4]
	@Expose
	long hangTimeOn = 1500; //the amount of time text stays on screen after pressing a brightness adjust key [default = 1500]
	@Expose
	long hangTimeOff = 750; //[default = 750]
	@Expose
	boolean hideIndicator = true; //removes indicator by default [default = true]
	@Expose
	boolean autoEnable = false; //enables when joining a new world [default = false]
	@Expose
	boolean checkUpdate = true; //tells the player when a new update is available [default = true]
	
	//For auto-updating screen brightness
	double modBrightness; //the brightness as modified by Gammabright
	float regularBrightness; //the brightness the player manually or previously set in settings
	//For autoEnable
	boolean autoEnableCheck;
	//For the delay between presses
	long pressTime;
	/**
	 * Separate from pressTime: it gates the limit sounds, reset and indicator toggle, while
	 * pressTime gates stepping and the indicator hang time.
	 */
	long delayTime;
	
	/**
	 * ===INITIAL SETUP===========================================================
	 */
	@Override
	public String getName() //name of mod for display
	{
		return "Gammabright";
	}

	@Override
	public String getVersion() //version for display
	{
		// The update check compares "v" plus this string with the first line of the remote file.
		return "3.0";
	}

	@Override
	public void init(File configPath) //onStartup()
	{
		// Same -5 to 15 range that keybindEvent clamps modBrightness to.
		if (setBrightness > 15) setBrightness = 15.0; //trims the default set brightness when booting
		else if(setBrightness < -5) setBrightness = -5.0;
		//Reads the backed up brightness setting (if it exists)
		readBrightness();
		//Remembers existing brightness and immediately writes the brightness to a file (if it doesn't exist)
		regularBrightness = mc.gameSettings.gammaSetting;
		writeBrightness();
		//Declares initial brightness
		modBrightness = setBrightness;
		//Allows autoEnable to start when in-world
		autoEnableCheck = autoEnable;
		
		//Registers keybindings
	    LiteLoader.getInput().registerKeyBinding(keyToggle);
	    LiteLoader.getInput().registerKeyBinding(keyBrighten);
	    LiteLoader.getInput().registerKeyBinding(keyDarken);
	    LiteLoader.getInput().registerKeyBinding(keyReset);
	    LiteLoader.getInput().registerKeyBinding(keyShow);
	}
	
	/**
	 * ===CHECK FOR KEYBIND PRESS==================================================
	 */
	public void keybindEvent()
	{
		//Checks the key only when the menu is closed (for removing focus from key combos)
		if (mc.currentScreen == null)
		    {
			// Toggle uses wasPressed, so one press flips once. The other keys use isKeyDown, so
			// holding them repeats every 40 ms. At 0.1 per step, going from 1 to 15 takes 140
			// steps, about 5.6 seconds.
			if (keyToggle.wasPressed()) //toggle: can be pressed at any time
		    {
		    	//Toggle
		    	isEnabled = !isEnabled;
		        //Resets the timer when the key is pressed
				pressTime = System.currentTimeMillis();
		      	//Plays a ding
		      	mc.getSoundHandler().playSound(PositionedSound.create(new ResourceLocation("gui.button.press"), 1));
		    }
			//Brighten, once enough time has passed
			else if ( (isEnabled) && (keyBrighten.isKeyDown()) && (System.currentTimeMillis() - pressTime > 40) )
		    {
				//If the player is sneaking, the screen brightness changes faster
		    	if (mc.player.isSneaking()) modBrightness = modBrightness + increment_sneak;
		    	else modBrightness = modBrightness + increment;
				//Resets the timer
			    pressTime = System.currentTimeMillis();
			    //Only plays a sound if the max/min brightness is reached
		    	if (modBrightness >= 15 && System.currentTimeMillis() - delayTime > 425)
				{
			    	delayTime = System.currentTimeMillis();
			    	mc.getSoundHandler().playSound(PositionedSound.create(new ResourceLocation("gui.button.press"), 1));
				}
		    }
			//Darken, once enough time has passed
			else if ( (isEnabled) && (keyDarken.isKeyDown()) && (System.currentTimeMillis() - pressTime > 40) )
		    {
				//If the player is sneaking, the screen brightness changes faster
		    	if (mc.player.isSneaking()) modBrightness = modBrightness - increment_sneak;
		    	else modBrightness = modBrightness - increment;
				//Resets the timer
		    	pressTime = System.currentTimeMillis();
		    	//Only plays a sound if the max/min brightness is reached
		    	if (modBrightness <= -5.0 && System.currentTimeMillis() - delayTime > 425)
				{
			    	delayTime = System.currentTimeMillis();
			    	mc.getSoundHandler().playSound(PositionedSound.create(new ResourceLocation("gui.button.press"), 1));
				}
		    }
			//Reset brightness, once enough time has passed
			else if ( (isEnabled) && (keyReset.isKeyDown()) && (System.currentTimeMillis() - delayTime > 425) )
		    {
				//If the player is sneaking, the screen brightness reduces to 0
		    	if ((modBrightness != setBrightness) && (!mc.player.isSneaking() || (modBrightness == 0))) modBrightness = setBrightness;
		    	else modBrightness = 0;
				//Resets the timers
			    pressTime = delayTime = System.currentTimeMillis();
			    //Plays a ding
		      	mc.getSoundHandler().playSound(PositionedSound.create(new ResourceLocation("gui.button.press"), 1));
		    }
			//Toggles indicator hiding if sneaking, once enough time has passed
			else if ( (isEnabled) && (keyShow.isKeyDown()) && (System.currentTimeMillis() - delayTime > 1000) )
		    {
				//If the player is sneaking, flips the hide indicator boolean
				if (mc.player.isSneaking())
					{
						hideIndicator = !hideIndicator;
				      	mc.getSoundHandler().playSound(PositionedSound.create(new ResourceLocation("gui.button.press"), 1));
					}
				//Resets the timers
			    pressTime = delayTime = System.currentTimeMillis();
		    }
			
			//Additional bright/darkness checks
			if (modBrightness > 15) modBrightness = 15; //oversaturates at full bright
			else if (modBrightness < -5) modBrightness = -5; //concaves below 0 at full "dark"
		    }
	}

	/**
	 * ===INDICATOR EVENT==========================================================
	 */
	public void indicatorEvent()
	{
		//Adds an external 0.001 to the brightness to correct for floating-point error
		double percentFix;
		if (modBrightness >= 0) percentFix = 0.001;
		else percentFix = -0.001;
		//Multiplies by 1000, truncates to an integer, then divides by 10 to get a percentage
		int percentBrightness = ((int) ((modBrightness + percentFix)*1000))/10;
		//Builds the indicator text
		String text = "Gammabright: " + Integer.toString(percentBrightness) + "%";
		
		//Adjusts the color of the indicator based upon its percentage brightness
		String textColor = null;
		// Thresholds are in percent, so 1500 corresponds to brightness 15, the upper clamp.
		if (percentBrightness >= 1500) textColor = "FFAA00";
		else if (percentBrightness < 1500 && percentBrightness >= 1000) textColor = "FD87FC";
		else if (percentBrightness < 1000 && percentBrightness >= 500) textColor = "47D0FC";
		else if (percentBrightness < 500 && percentBrightness > 100) textColor = "FFE61A";
		else if (percentBrightness <= 100 && percentBrightness >= 0) textColor = "76F001";
		else if (percentBrightness < 0) textColor = "FC4670";
		
		//Only runs if the menu is closed
		if (mc.currentScreen == null && !mc.gameSettings.hideGUI)
		{
			//Hides the indicator except when brightness adjusted
			if (hideIndicator)
			{
				//Fades the text off with a hangtime
				if (System.currentTimeMillis() - pressTime < (isEnabled ? hangTimeOn : hangTimeOff)) //only false when it should be faded
				{
					//Changes text when off
					if (isEnabled == false) text = "Gammabright: OFF";
					//Draws the box
					Gui.drawRect(textPosX,textPosY,textPosX + mc.fontRenderer.getStringWidth(text) + 5,textPosY + 12,0x80000000);
					//Draws the text
					mc.fontRenderer.drawString(text, textPosX + 3, textPosY + 2, Integer.parseInt(textColor, 16));
				}
			}
			//Does not hide the indicator
			else
			{
				//Only displays if Gammabright is enabled
				if (isEnabled)
				{
					//Draws the box
					Gui.drawRect(textPosX,textPosY,textPosX + mc.fontRenderer.getStringWidth(text) + 5,textPosY + 12,0x80000000);
					//Draws the text
					mc.fontRenderer.drawString(text, textPosX + 3, textPosY + 2, Integer.parseInt(textColor, 16)); //first is x-axis, second is y-axis
				}
			}
		}
		
		//Keeps the indicator showing while the chat is open
		if (mc.currentScreen instanceof GuiChat) //checks for when the chat is open
		{
			// The indicator is not drawn while chat is open, but this keeps the hang time from
			// running out, so it shows again when chat closes.
			if (isEnabled)
				pressTime = System.currentTimeMillis(); //resets the timer when the chat is opened while enabled
		}
	}
	
	/**
	 * ===UPDATE CHECK============================================================
	 */
	public void updateEvent()
	{
		//Checks for updates once when in-world
		if (checkUpdate == true)
		{
			try
			{
				//Pulls the current version of the mod
				String thisVersion = "v" + getVersion();
				//Replace this filepath for automatic updates
				URL versionFile = new URL("https://updates.example/gammabright/latest-version.txt");
				
				// This runs in the game's tick: a site that is slow or can't be reached holds it up
				// for no more than these times.
				URLConnection connection = versionFile.openConnection();
				connection.setConnectTimeout(3000);
				connection.setReadTimeout(3000);
				BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String latestVersion = br.readLine();
				br.close();
				
				if (!thisVersion.equals(latestVersion))
				{
					mc.player.addChatMessage(new ChatComponentText("A new §6Gammabright§f version is available! §6[" + latestVersion + "]"));
				}
			}
			catch (Exception e) {}
			// Cleared even when the request fails, so at most one check is made per session.
			checkUpdate = false;
		}
	}
	
	/**
	 * ===BRIGHTNESS BACKUP========================================================
	 */
	public void writeBrightness()
	{
		try
		{
			File backup = new File(mc.mcDataDir.getPath(),"mods/gammabright/backup.txt");
			//Creates the file if it does not exist
			if (!backup.exists())
			{
				// Creates the mods/gammabright folders under the game directory before the file.
				backup.getParentFile().mkdirs();
				backup.createNewFile();
			}
 
			FileWriter fw = new FileWriter(backup.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			// Float.toString output is read back by Float.parseFloat in readBrightness.
			bw.write(Float.toString(regularBrightness));
			bw.close();
		}
		catch (Exception e) {}
	}
	
	public void readBrightness()
	{
		try
		{
			File backup = new File(mc.mcDataDir.getPath(),"mods/gammabright/backup.txt");
			if (backup.exists())
			{
				FileReader fr = new FileReader(backup.getAbsoluteFile());
				BufferedReader br = new BufferedReader(fr);
				String line = br.readLine();
				br.close();
				//Sets the brightness to what was in the file
				mc.gameSettings.gammaSetting = Float.parseFloat(line);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * ===DO STUFF==================================================================
	 */
	//Runs completely every tick
	@Override
	public void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock)
	{
		//In-world handling
		if (inGame)
		{
			//Keybinding triggers
			keybindEvent();
			//Indicator update
			indicatorEvent();
			//One-time update check
			updateEvent();
			
			//Auto-updates Minecraft for display without affecting Gammabright functions
			if (mc.currentScreen == null)
		    {
		    	// Only writes while no screen is open, so the options slider can be moved without
		    	// being overwritten every tick.
		    	if (isEnabled) mc.gameSettings.gammaSetting = (float) modBrightness;
		    	else mc.gameSettings.gammaSetting = regularBrightness;
		    }
			
			//Disables Gammabright if the gamma setting was changed elsewhere while enabled
			if ( (isEnabled) && (mc.gameSettings.gammaSetting != (float) modBrightness) )
			{
				isEnabled = false;
				mc.gameSettings.gammaSetting = regularBrightness;
			}
			
			//Auto-enables Gammabright when joining new worlds without overwriting regularBrightness 
			if (autoEnableCheck)
			{
				// Sets the gamma directly because this tick's write above has already happened.
				// It runs after the mismatch check, so it cannot be undone within the same tick.
				isEnabled = true;
				mc.gameSettings.gammaSetting = (float) modBrightness;
				pressTime = System.currentTimeMillis();
				autoEnableCheck = false;
			}
		}
		
	    //Keeps track of a regular brightness setting (Gammabright forced brightness does not overwrite this!)
	    if (!isEnabled) regularBrightness = mc.gameSettings.gammaSetting;
	    
	    //Saves the regular brightness and writes it to a file when the menu is opened (not including the in-world menu)
	    if (mc.currentScreen instanceof GuiMainMenu)
		{
	    	// regularBrightness tracks the gamma whenever the mod is off, so the backup holds the
	    	// player's own setting, not the forced one.
	    	mc.gameSettings.saveOptions();
		    writeBrightness();
		}
	    
	    //Prepares Gammabright for re-entry into a world (hidden when not in-world)
	    if (!inGame)
	    {
	    	isEnabled = false;
	    	// Out of a world, the forced gamma is always dropped, and autoEnableCheck is re-armed
	    	// from autoEnable on every tick.
	    	mc.gameSettings.gammaSetting = regularBrightness;
	    	if (autoEnable) autoEnableCheck = true;
			else autoEnableCheck = false;
	    	
	    	//Resets the gamma setting to 1 if it was left outside 0 to 1 while quitting
	    	if (mc.gameSettings.gammaSetting < 0 || mc.gameSettings.gammaSetting > 1) mc.gameSettings.gammaSetting = 1;
	    }
	}

	@Override
	public void upgradeSettings(String version, File configPath, File oldConfigPath)
	{
	}
}
