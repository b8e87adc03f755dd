/*
 * Maps the English words of visualization lines to kind words. Translator.translateVizLine looks
 * up a line's first word here, so "pause" gives the kind "pause".
 */
package language.visual;

import background.CommandManager;

import language.CodeLanguage;
import language.VizLanguage;

/**
 * The English words of the visualization lines.
 */
public class English extends VizLanguage {

	public English(CommandManager commandManager, CodeLanguage codeLang) {
		super(commandManager, codeLang);
		words.put("variable", "premenna");
		words.put("array", "pole");
		words.put("operation", "operacia");
		words.put("output", "vystup");
		words.put("input", "vstup");
		words.put("if", "if");
		words.put("for", "for");
		words.put("while", "while");
		words.put("repeat", "repeat");
		words.put("pause", "pause");
		words.put("image", "image");
		// The kind for settings is the Slovak word, which getCommandByName takes.
		words.put("settings", "nastavenia");
		words.put("question", "question");
	}
}
