package com.mumfrey.liteloader.core;

import stubs.Host;
import unnamed.KeyBinding;

/** Stand-in for the loader (mod 3.0): it registers key bindings with the game. */
public class LiteLoader
{
	private static final Input input = new Input();

	public static Input getInput()
	{
		return input;
	}

	public static class Input
	{
		public void registerKeyBinding(KeyBinding binding)
		{
			Host.register(binding);
		}
	}
}
