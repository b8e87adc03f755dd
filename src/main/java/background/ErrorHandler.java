/*
 * Reports a named error by adding its text to the error area, then stops the current run through
 * the command manager.
 */
package background;

import gui.GUIText;

public class ErrorHandler {
	public IOManager ioManager;
	public CommandManager commandManager;
	public GUIText guiTexts;
	
	public ErrorHandler(IOManager io, CommandManager cm, GUIText gui) {
		ioManager = io;
		commandManager = cm;
		guiTexts = gui;
	}
	
	public void errorHappened(String type) {
		ioManager.addError(guiTexts.getErrorText(type));
		commandManager.finishCurrentVisualisation();
	}
}
