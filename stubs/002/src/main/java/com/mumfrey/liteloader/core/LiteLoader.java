package com.mumfrey.liteloader.core;

import stubs.Host;
import unnamed.bsr;

/** Stand-in for the loader (mod 3.2.2): it registers key bindings with the game and writes a mod's config file. */
public class LiteLoader
{
	private static final LiteLoader instance = new LiteLoader();
	private static final Input input = new Input();

	public static LiteLoader getInstance()
	{
		return instance;
	}

	public static Input getInput()
	{
		return input;
	}

	public void writeConfig(Object mod)
	{
		Host.writeConfig(mod);
	}

	public static class Input
	{
		public void registerKeyBinding(bsr binding)
		{
			Host.register(binding);
		}
	}
}
