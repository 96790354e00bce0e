package com.mumfrey.liteloader;

import java.io.File;

import unnamed.bsu;

/** Stand-in for the loader's interface of a mod that the game calls every tick (mod 3.2.2). */
public interface Tickable
{
	String getName();

	String getVersion();

	void init(File configPath);

	void upgradeSettings(String version, File configPath, File oldConfigPath);

	void onTick(bsu minecraft, float partialTicks, boolean inGame, boolean clock);
}
