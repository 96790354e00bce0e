package com.mumfrey.liteloader.modconfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the loader's mark of a mod's config file: the stand-in loader (stubs.Host) reads and writes it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposableOptions
{
	ConfigStrategy strategy();

	String filename();
}
