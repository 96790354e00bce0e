package unnamed;

/** Stand-in for a game screen where the mod turns itself off and restores the player's gamma (mod 3.2.2). */
public class bxq {}
