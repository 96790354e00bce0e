package com.mumfrey.liteloader.util;

import stubs.Host;
import unnamed.aza;

/** Stand-in for the loader's helper that registers a key binding with the game (mod 2.1). */
public class ModUtilities
{
	public static void registerKey(aza binding)
	{
		Host.register(binding);
	}
}
