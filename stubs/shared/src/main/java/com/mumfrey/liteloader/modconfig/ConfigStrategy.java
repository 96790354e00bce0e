package com.mumfrey.liteloader.modconfig;

/** Stand-in for the loader's kinds of config file; the mods use one file that keeps no version. */
public enum ConfigStrategy
{
	/**
	 * This stub has only Unversioned; the loader's enum also has Versioned.
	 */
	Unversioned
}
