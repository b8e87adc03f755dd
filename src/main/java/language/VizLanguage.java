/*
 * Maps visual-language keywords to commands from the CommandManager, and strips leading key#value
 * tokens from a line into a command's params. getLangByName picks the Slovak or English subclass.
 * The constructor fills paramDictionary before processParam can rename keys through it.
 */
package language;

import background.CommandManager;
import background.commands.Command;

import java.util.HashMap;
import java.util.Set;

import language.visual.English;
import language.visual.Slovak;

public class VizLanguage extends Language {
	
	public CodeLanguage codeLang;
	
	public HashMap<String, String> paramDictionary;
	
	public VizLanguage(CommandManager commandManager, CodeLanguage codeLang) {
		super(commandManager);
		this.codeLang = codeLang;
		paramDictionary = new HashMap<String, String>();
		createParamDictionary();
	}
	
	/**
	 * Any name other than the two listed yields English.
	 */
	public static VizLanguage getLangByName(String name, CodeLanguage code, CommandManager commandManager) {
		switch (name) {
			case "Slovenčina":
				return new Slovak(commandManager, code);
			case "Angličtina":
				return new English(commandManager, code);
			default:
				return new English(commandManager, code);
		}
	}
	
	/**
	 * Keys are the words accepted before '#'; values are the param names stored. "file" and "type"
	 * both store under "type", and "cX"/"cY" store as "x"/"y".
	 */
	public void createParamDictionary() {
		paramDictionary.put("multiplicator", "multiplicator");
		paramDictionary.put("type", "type");
		paramDictionary.put("file", "type");
		paramDictionary.put("design", "design");
		paramDictionary.put("varVisTech", "varVisTech");
		paramDictionary.put("arrayVisTech", "arrayVisTech");
		paramDictionary.put("duoArrayVisTech", "duoArrayVisTech");
		paramDictionary.put("cX", "x");
		paramDictionary.put("cY", "y");
		paramDictionary.put("color", "color");
	}
	
	public Set<String> getParamWords() {
		return paramDictionary.keySet();
	}
	
	/**
	 * Only the leading run of tokens containing '#' is consumed; the first token without one ends
	 * it, and the remaining tokens are rejoined with single spaces. For example, "cX#10 cY#20 x =
	 * 5" stores x=10 and y=20 and returns "x = 5". Two spaces in a row make an empty token, which
	 * also ends the run.
	 */
	public String processParam(String code, Command command) {
		String line = code.trim();
		String[] code_parts = line.split(" ");
		int j = 0;
		while (j < code_parts.length && code_parts[j].contains("#")) {
			// Limit 2 keeps any later '#' inside the value.
			String[] parts = code_parts[j].split("#", 2);
			command.params.put(translateParam(parts[0]), parts[1]);
			j++;
		}
		line = "";
		while (j < code_parts.length) {
			line = line + code_parts[j] + " ";
			j++;
		}
		line = line.trim();
		return line;
	}
	
	@Override
	public Command getCommandByName(String type) {
		// Both "pole" and "premenna" give a Variable command; any other word gives null.
		switch (type) {
			case "if":
				return commandManager.getCommand("If", true);
			case "for":
				return commandManager.getCommand("For", true);
			case "while":
				return commandManager.getCommand("While", true);
			case "repeat":
				return commandManager.getCommand("Repeat", true);
			case "pole":
				return commandManager.getCommand("Variable", true);
			case "vystup":
				return commandManager.getCommand("Write", true);
			case "vstup":
				return commandManager.getCommand("Read", true);
			case "pause":
				return commandManager.getCommand("Breakpoint", true);
			case "premenna":
				return commandManager.getCommand("Variable", true);
			case "operacia":
				return commandManager.getCommand("Operation", true);
			case "image":
				return commandManager.getCommand("Image", true);
			case "nastavenia":
				return commandManager.getCommand("Global", true);
			case "question":
				return commandManager.getCommand("Question", true);
			default:
				return null;
		}
	}
	
	/**
	 * Returns null for a word that is not a key of paramDictionary.
	 */
	public String translateParam(String input) {
		return paramDictionary.get(input);
	}
	
}
