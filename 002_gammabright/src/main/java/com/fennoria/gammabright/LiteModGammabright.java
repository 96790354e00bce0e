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

import unnamed.bsr;
import unnamed.bsu;
import unnamed.bub;
import unnamed.bxq;
import unnamed.bxr;
import unnamed.cxy;
import unnamed.hy;
import unnamed.oa;

@ExposableOptions(strategy = ConfigStrategy.Unversioned, filename = "gammabright.json")
public class LiteModGammabright implements Tickable {
    boolean isEnabled;
    bsu mc = bsu.z();
    String version = "3.2.2"; //ADJUST FOR VERSION UPDATE
    static bsr keyToggle = new bsr("Toggle Gammabright", Keyboard.KEY_G, "§6Gammabright"), //Keybinds
        keyBrighten = new bsr("Brighten", Keyboard.KEY_RIGHT, "§6Gammabright"),
        keyDarken = new bsr("Darken", Keyboard.KEY_LEFT, "§6Gammabright"),
        keyReset = new bsr("Reset Brightness", Keyboard.KEY_DOWN, "§6Gammabright"),
        keyHide = new bsr("Hide Indicator", Keyboard.KEY_UP, "§6Gammabright");

    @Expose //Config settings and defaults
    double defaultGamma = 15D; //DEFAULT BRIGHTNESS
    @Expose
    long hangTimeOn = 1500; //TIME UNTIL HIDING WHILE GB IS ON (milliseconds)
    @Expose
    long hangTimeOff = 750; //TIME UNTIL HIDING WHILE GB IS OFF (milliseconds)
    @Expose
    boolean autoHide = false; //DEFAULT AUTO HIDE VALUE
    @Expose
    boolean autoEnable = false; //DEFAULT AUTO ENABLE VALUE
    @Expose
    boolean checkUpdate = true; //CHECK FOR UPDATE VALUE

    double modBrightness, fixedBrightness, percentBrightness;
    float regularBrightness;
    double  //BRIGHTNESS LIMITS
            max = 15D, min = -7.5D, increment;
    /**
     * textPosY 4 is the shown position. retractText moves it to -12, which puts the 12-pixel-high
     * indicator box fully above the screen.
     */
    int incrementTime, textPosX = 4, textPosY = 4; //4 (Left), 4 (Up)
    long    textDelay, tickDelay, resetDelay, hideDelay;
    boolean retract, resetToZero, doAutoEnable;

    @Override
    public String getName() {
        return "Gammabright";
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void init(File configPath) {

        // This clamps the configured default into [min, max] (-7.5 to 15) before it seeds
        // modBrightness. init later writes the clamped value back to the config.
        if(defaultGamma > max) defaultGamma = max;
        else if(defaultGamma < min) defaultGamma = min;
        // The saved value from the last run is restored into mc.t.aE before it is captured.
        // Otherwise a session that ended while enabled would make the mod's value the new regular
        // brightness.
        readBrightness();
        regularBrightness = mc.t.aE;
        writeBrightness();
        modBrightness = defaultGamma; //SET UP BRIGHTNESS VALUE
        fixedBrightness = modBrightness;
        doAutoEnable = autoEnable;

        LiteLoader.getInput().registerKeyBinding(keyToggle); //REGISTER KEYBINDS
        LiteLoader.getInput().registerKeyBinding(keyBrighten);
        LiteLoader.getInput().registerKeyBinding(keyDarken);
        LiteLoader.getInput().registerKeyBinding(keyReset);
        LiteLoader.getInput().registerKeyBinding(keyHide);

        LiteLoader.getInstance().writeConfig(this);
    }

    @Override
    public void upgradeSettings(String version, File configPath, File oldConfigPath) {

    }

    public void keybindEvent() {

        if(mc.m == null) { //IF NO SCREEN IS OPEN
            if(keyToggle.f()) { //TOGGLE KEY
                isEnabled = !isEnabled;
                textDelay = System.currentTimeMillis(); //shows the indicator
                mc.U().a(cxy.a(new oa("gui.button.press"), 1.0F));

            } else if(isEnabled) { //IF GB IS ON
                // The 40 ms gate allows at most 25 steps a second while a key is held, which is
                // 2.5 per second at 0.1 per step. textDelay is also moved by toggle, reset and
                // hide, so those delay the next step too.
                if(keyBrighten.d() && System.currentTimeMillis() - textDelay > 40) { //BRIGHTEN KEY
                    modBrightness += increment;
                    incrementTime++;
                    resetToZero = false; //RESET TO 0 OFF

                    textDelay = System.currentTimeMillis();

                    if(modBrightness >= max && System.currentTimeMillis() - tickDelay > 500) { //TICK NOISE FOR MAX/MIN
                        tickDelay = System.currentTimeMillis();
                        mc.U().a(cxy.a(new oa("gui.button.press"), 1.0F));
                    }

                } else if(keyDarken.d() && System.currentTimeMillis() - textDelay > 40) { //DARKEN KEY
                    modBrightness -= increment;

                    incrementTime++;
                    resetToZero = true; //RESET TO 0 ON
                    textDelay = System.currentTimeMillis();

                    if(modBrightness <= min && System.currentTimeMillis() - tickDelay > 500) {
                        tickDelay = System.currentTimeMillis();
                        mc.U().a(cxy.a(new oa("gui.button.press"), 1.0F));
                    }

                } else if(keyReset.d() && System.currentTimeMillis() - resetDelay > 400) { //RESET KEY
                    //BASIC RESET TO DEFAULT GAMMA (NOT CREATIVE)
                    if(((modBrightness == defaultGamma) || (modBrightness == max) || (modBrightness == min)) && modBrightness != 0 && !mc.h.aw()) { //FROM MAX/MIN/DEFAULT to 0
                        modBrightness = 0D;
                    } else if(mc.h.aw()) { //IF CREATIVE MODE BRIGHTNESS RESETS
                        if(modBrightness == max || (resetToZero && (modBrightness > defaultGamma) && defaultGamma != 0)) { //If at max or resetting to 0
                            modBrightness = 0D;
                        } else { //If anywhere else
                            modBrightness = max;
                        }
                    } else if(modBrightness == 0) { //RESET from 0
                        if(defaultGamma != 0)
                            modBrightness = defaultGamma; //Default is not 0
                        else modBrightness = max; //Default is 0, RESET to MAX

                    } else if(modBrightness > 0) { //If previous gamma is greater than 0
                        if(modBrightness > 0 && modBrightness < defaultGamma && resetToZero && defaultGamma != 0) //If previous is below default but nonzero
                            modBrightness = 0D;
                        else if(modBrightness > defaultGamma) { //If previous is above default
                            if(resetToZero && defaultGamma < 0) //Default is negative
                                modBrightness = 0D;
                            else if(resetToZero || modBrightness == max) //If resetToZero is ON or max is reached
                                modBrightness = defaultGamma;
                            else //Any other brightness value
                                modBrightness = max;
                        } else //If previous is at or below default
                            modBrightness = defaultGamma;

                    } else if (modBrightness < 0 && !mc.h.aw()) { //If modBrightness is below 0
                        if(defaultGamma < 0 && resetToZero) //If default gamma is negative AND resetToZero is on
                            modBrightness = defaultGamma;
                        else modBrightness = 0D; //if defaultGamma is positive OR resetToZero is off, reset to 0
                    }

                    // Both timers are set so the indicator reappears and the 400 ms reset repeat
                    // gate restarts together.
                    textDelay = resetDelay = System.currentTimeMillis();
                    mc.U().a(cxy.a(new oa("gui.button.press"), 1.0F));

                } else if(keyHide.d() && System.currentTimeMillis() - hideDelay > 400) {
                    if (mc.h.aw()) { //AUTO HIDE CREATIVE MODE
                        autoHide = !autoHide;
                        returnText();

                    } else {
                        retract = !retract;
                    }

                    textDelay = hideDelay = System.currentTimeMillis();
                    mc.U().a(cxy.a(new oa("gui.button.press"), 1.0F));
                }
            }

            //LIMITS AND ROUNDING
            if(modBrightness > max) modBrightness = max;
            else if (modBrightness < min) modBrightness = min;

            // This rounds to two decimals. For example, 1.2345 gives 123 percent, so 1.23 is
            // stored back. It also stops repeated 0.1 steps from drifting.
            percentBrightness = Math.round(modBrightness * 100); //This is the percentage unlike modBrightness
            fixedBrightness = percentBrightness / 100;
            modBrightness = fixedBrightness;

            //RESETS BRIGHTNESS INCREMENTS
            if(incrementTime >= 20) increment = .2D;
            else increment = .1D;

            // The step counter runs only while exactly one of the two step keys is held. After 20
            // consecutive steps the increment doubles from 0.1 to 0.2.
            if((!keyBrighten.d() && !keyDarken.d())
                    || keyBrighten.d() && keyDarken.d())
                incrementTime = 0;

            if(keyToggle.d() || keyBrighten.f() || keyDarken.f() || keyReset.f()) {
                returnText(); //Brings the bar back if it's hidden and a press is made
            }

        }

    }

    public void indicatorEvent() {
        //INDICATOR INTRO LOGIC
        int brightness = (int) percentBrightness;  //(int) modBrightness * 100 -- INFO GIVEN IS PERCENT VALUE!
        String text = "Gammabright: " + Integer.toString(brightness) + "%";
        String textColor = null;

        //VALUE VALIDITY/HIGHLIGHTING
        if(brightness == (int) (max * 100)) textColor = "FFAA00"; //golden
        else if (brightness >= 1000) textColor = "FD87FC"; //pink
        else if(brightness >= 500) textColor = "47D0FC"; //blue
        else if(brightness > 100) textColor = "76F001"; //green
        else if(brightness >= 0) textColor = "FFE61A"; //yellow
        else if(brightness > -500) textColor = "FC4670"; //salmon
        else if(brightness >= -750) textColor = "FF3030"; //dark red

        if(mc.m == null) { //IF NO SCREEN IS OPEN
            if(isEnabled) { //GB

                //INDICATOR RENDERING (and auto hide logic)
                if (retract) //RETRACT TEXT (if it's time to)
                    retractText();
                else
                    returnText();

                if(autoHide && System.currentTimeMillis() - textDelay > hangTimeOn) { //AUTO HIDES while in auto hide mode
                    retract = true;
                    resetToZero = false;
                }

                if((keyBrighten.f() || keyDarken.f() || keyReset.f()) && System.currentTimeMillis() - textDelay < hangTimeOn) {
                    retract = true;
                    textDelay = System.currentTimeMillis();
                }

                // The box is the text width plus 5 pixels wide and 12 high. Integer.MIN_VALUE is
                // 0x80000000.
                bub.a(textPosX, textPosY, (textPosX + mc.k.a(text) + 5), textPosY + 12, Integer.MIN_VALUE); //RENDER (using percent value)
                mc.k.a(text, textPosX + 3, textPosY + 2, Integer.parseInt(textColor, 16));

            } else if (System.currentTimeMillis() - textDelay < hangTimeOff) { //TEXT HANG TIME IF TOGGLED
                bub.a(textPosX, textPosY, (textPosX + mc.k.a("Gammabright: OFF") + 5), textPosY + 12, Integer.MIN_VALUE);
                mc.k.a("Gammabright: OFF", textPosX + 3, textPosY + 2, Integer.parseInt(textColor, 16));
            }
        }
    }

    public void retractText() {
        // This moves up one pixel at most every 10 ms. Going from 4 to -12 takes 16 moves, roughly
        // 170 ms or more.
        if(System.currentTimeMillis() - textDelay > 10) {
            textDelay = System.currentTimeMillis();
            if(textPosY > -12)
                textPosY--;
        }
    }

    public void returnText() {
        textPosY = 4;
        retract = false;
    }

    public void updateEvent() {
        if(checkUpdate) {
            try {
                // Any failure here, such as a site that can't be reached, is swallowed. The versions
                // are compared as text, since one such as "3.2.2" is not a number.
                URL versionFile = new URL("https://updates.example/Gammabright/Latest%20Version.txt");
                // This runs in the game's tick: a site that is slow or can't be reached holds it up
                // for no more than these times.
                URLConnection connection = versionFile.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String latestVersion = br.readLine();
                br.close();

                if(!version.equals(latestVersion))
                    mc.h.a(new hy("A new §6Gammabright§f update is available! §6[v" + latestVersion + "]"));

            } catch (Exception e) {}
            // This is cleared whether or not the check succeeded, so the check is tried at most
            // once per session.
            checkUpdate = false;
        }
    }


    //SAVES BRIGHTNESS FOR RESTART
    public void writeBrightness () {
        try {
            // The path is relative to mc.v.getPath(). Missing parent folders and the file are
            // created before writing.
            File backup = new File(mc.v.getPath(), "mods/gammabright/backup.txt");
            if (!backup.exists()) {
                backup.getParentFile().mkdirs();
                backup.createNewFile();
            }
            FileWriter fw = new FileWriter(backup.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            // Only regularBrightness is stored, never the mod's value, so a restart restores the
            // regular brightness.
            bw.write(Float.toString(regularBrightness));
            bw.close();

        } catch(Exception e) {}
    }

    //GETS THE BRIGHTNESS (for mc restarts)
    public void readBrightness() {
        try {
            File backup = new File(mc.v.getPath(), "mods/gammabright/backup.txt");
            // With no backup file, mc.t.aE is left unchanged. A malformed line is ignored the same
            // way.
            if(backup.exists()) {
                FileReader fr = new FileReader(backup.getAbsoluteFile());
                BufferedReader br = new BufferedReader(fr);
                String line = br.readLine();
                br.close();
                mc.t.aE = Float.parseFloat(line);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onTick(bsu minecraft, float partialTicks, boolean inGame, boolean clock) {

        // keybindEvent must run before the value is applied below, so that a step or reset takes
        // effect in the same tick.
        if(inGame) {
            keybindEvent(); //KEYBIND CHECK
            indicatorEvent(); //GAMMABRIGHT INDICATOR
            updateEvent(); //UPDATE CHECK

            if(mc.m == null) {
                if(isEnabled) //CUSTOM BRIGHTNESS
                    mc.t.aE = (float)modBrightness;
                else mc.t.aE = regularBrightness; //VANILLA BRIGHTNESS
            }

            // When mc.m is null, the line above has just made these equal, so a mismatch can only
            // happen while a screen is open. Disabling here hands control back to whatever changed
            // it.
            if(isEnabled && mc.t.aE != (float)modBrightness) { //Checks if brightness was changed elsewhere
                isEnabled = false;
                mc.t.aE = regularBrightness; //ALT REVERSION
            }

            //AUTO ENABLE GAMMABRIGHT UPON SWITCH
            if(doAutoEnable) { //RESTART
                isEnabled = true;
                mc.t.aE = (float)modBrightness;
                textDelay = System.currentTimeMillis(); //SHOWS INDICATOR AFTER SWITCHING
                doAutoEnable = false;
            }
        }

        // While disabled, regularBrightness follows the current value, so any change made
        // elsewhere is what gets restored later.
        if(!isEnabled) {
            regularBrightness = mc.t.aE;
            resetToZero = false;
            // While disabled with a bxr screen open, the backup is rewritten each tick.
            if(mc.m instanceof bxr) { //ESC key
                mc.t.b();
                writeBrightness();
            }
        }

        if(mc.m instanceof bxq) {
            isEnabled = false; //DISABLES IN SETTINGS
            mc.t.aE = regularBrightness; //OTHER REVERSION
            // Only values in [0, 1] are kept. Anything outside that range, such as a leftover mod
            // value, falls back to 0.
            if(mc.t.aE < 0F || mc.t.aE > 1F) //RESETS OUT-OF-RANGE BRIGHTNESS
                mc.t.aE = 0F; //IF WEIRD BRIGHTNESS

            // This re-arms auto enable for the next tick outside a bxq screen, because leaving
            // that screen always leaves the mod disabled.
            if(autoEnable) //AUTO-ENABLE SETTING IN SETTINGS CHECK
                doAutoEnable = true;
            else doAutoEnable = false;//RESETS AUTO ENABLE

        }

    }

}
