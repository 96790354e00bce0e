package unnamed;

/** Stand-in for the game's chat screen (mod 3.0). */
public class GuiChat {}
