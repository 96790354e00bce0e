package unnamed;

/** Stand-in for the game's main menu, its title screen (mod 3.0). */
public class GuiMainMenu {}
