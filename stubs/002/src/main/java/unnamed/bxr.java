package unnamed;

/** Stand-in for the game's menu screen opened with ESC (mod 3.2.2). */
public class bxr {}
