/*
 * Maps the Slovak words of visualization lines to kind words. The control words differ from their
 * kinds: "ak" gives "if" and "otazka" gives "question".
 */
package language.visual;

import background.CommandManager;

import language.CodeLanguage;
import language.VizLanguage;

/**
 * Slovenske slova vizualizacnych riadkov.
 */
public class Slovak extends VizLanguage {

	public Slovak(CommandManager commandManager, CodeLanguage codeLang) {
		super(commandManager, codeLang);
		words.put("premenna", "premenna");
		words.put("pole", "pole");
		words.put("operacia", "operacia");
		words.put("vystup", "vystup");
		words.put("vstup", "vstup");
		// Only these Slovak words are keys, so an English word such as "if" finds no kind here.
		words.put("ak", "if");
		words.put("pre", "for");
		words.put("kym", "while");
		words.put("opakuj", "repeat");
		words.put("pauza", "pause");
		words.put("obrazok", "image");
		words.put("nastavenia", "nastavenia");
		words.put("otazka", "question");
	}
}
