package unnamed;

/** Stand-in for the game's game-over screen (mod 2.1). */
public class bcl {}
