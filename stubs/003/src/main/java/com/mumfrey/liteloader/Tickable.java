package com.mumfrey.liteloader;

import java.io.File;

import unnamed.Minecraft;

/** Stand-in for the loader's interface of a mod that the game calls every tick (mod 3.0). */
public interface Tickable
{
	String getName();

	String getVersion();

	void init(File configPath);

	void upgradeSettings(String version, File configPath, File oldConfigPath);

	void onTick(Minecraft minecraft, float partialTicks, boolean inGame, boolean clock);
}
