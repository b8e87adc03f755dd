package language;

import background.CommandManager;
import background.commands.Command;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Base of the code languages. The dictionary maps the first word of a statement to its kind word,
 * which VizLanguage.getCommandByName turns into a command.
 */
public abstract class CodeLanguage {

	public CommandManager commandManager;
	public HashMap<String, String> dictionary = new HashMap<String, String>();

	public CodeLanguage(CommandManager commandManager) {
		this.commandManager = commandManager;
		createDictionary();
	}

	public void addToDictionary(String word, String kind) {
		dictionary.put(word, kind);
	}

	public abstract void createDictionary();

	/**
	 * Forgets the names that earlier declarations registered; runs before a program is translated.
	 */
	public void reset() {
	}

	/**
	 * A statement matching this regex is an assignment.
	 */
	public abstract String getRegexForUpdate();

	/**
	 * The assignment operator.
	 */
	public abstract String getStringForUpdate();

	/**
	 * The regex that ends a statement.
	 */
	public abstract String getEOLRegex();

	/**
	 * Fills the command from the text of one statement.
	 */
	public abstract void recognizeData(String code, Command command);

	/**
	 * Brings the program text to the form the Translator reads: blocks in { and }.
	 */
	public abstract String changeFormat(String code);

	/**
	 * Whether the token is an access to the named variable: any leading '&', '*' or the like, the
	 * name, then the end or a character that cannot go on a name, as "&list[1].sval" is to list.
	 */
	protected static boolean isAccessTo(String token, String name) {
		return token.matches("[^a-zA-Z0-9]*" + Pattern.quote(name) + "([^a-zA-Z0-9].*)?");
	}

	/**
	 * Replaces the block words open and close, where they stand as whole words, by { and }. For
	 * example "if a then begin x := 1; end;" with begin and end; gives "if a then { x := 1; }".
	 */
	public String formatProcess(String code, String open, String close) {
		String word = "(?<![a-zA-Z0-9_])%s(?![a-zA-Z0-9_])";
		code = code.replaceAll(String.format(word, Pattern.quote(close)), "}");
		return code.replaceAll(String.format(word, Pattern.quote(open)), "{");
	}
}
