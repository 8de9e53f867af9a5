package game;

/**
 * Reads back what the native game stand-in (game.c beside this file) received from the Java code.
 */
public class NativeGame {
	static {
		System.loadLibrary("game");
	}

	/** The calls received since the last take, one "name argument" line each; clears the record. */
	public static native String takeRecord();
}
