package language;

import background.CommandManager;
import background.commands.Command;

import java.util.HashMap;

/**
 * Base of the visualization languages. The words of the visualization lines are mapped to the kind
 * words that getCommandByName takes.
 */
public abstract class Language {

	public CommandManager commandManager;

	/**
	 * A word of a visualization line, mapped to its kind word, for example "variable" to "premenna".
	 */
	public HashMap<String, String> words = new HashMap<String, String>();

	public Language(CommandManager commandManager) {
		this.commandManager = commandManager;
	}

	/**
	 * Gives a new command for a kind word, or null when the word is unknown.
	 */
	public abstract Command getCommandByName(String type);
}
