package language;

import background.CommandManager;
import background.commands.Command;
import background.commands.Question;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Turns the program text into the list of commands. Blocks become the inner commands of the if,
 * for, while or repeat before them, and a visualization line either stands as a command of its own
 * (pause, image, settings, question) or marks the next statement.
 */
public class Translator {

	public VizLanguage vizLang;
	public CodeLanguage codeLang;
	public CommandManager commandManager;

	/**
	 * Visualization lines are taken out of the text and stand there as VIZ_MARK and their number.
	 */
	private static final String VIZ_MARK = "@@viz";
	private ArrayList<String> vizLines;
	private Command mark;

	public Translator(VizLanguage vizLang) {
		this.vizLang = vizLang;
		codeLang = vizLang.codeLang;
		commandManager = vizLang.commandManager;
	}

	/**
	 * Makes a code line safe to show in the HTML pane.
	 */
	public static String processForHTML(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public ArrayList<Command> translate(String program) {
		codeLang.reset();
		vizLines = new ArrayList<String>();
		mark = null;
		String code = "";
		for (String line : program.split("\r?\n")) {
			String trimmed = line.trim();
			if (trimmed.startsWith("//@")) {
				code += VIZ_MARK + vizLines.size() + ";\n";
				vizLines.add(trimmed.substring(3).trim());
			} else if (!trimmed.startsWith("//")) {
				code += line + "\n";
			}
		}
		code = codeLang.changeFormat(code);

		ArrayList<Command> result = new ArrayList<Command>();
		Stack<ArrayList<Command>> blocks = new Stack<ArrayList<Command>>();
		Stack<Command> repeats = new Stack<Command>();
		blocks.push(result);
		Command last = null;
		for (String part : code.split("(?<=[{}])|(?=[{}])|" + codeLang.getEOLRegex())) {
			String statement = part.replaceAll("\\s*\n\\s*", " ").trim();
			if (statement.equals("{")) {
				ArrayList<Command> inner = new ArrayList<Command>();
				if (last != null)
					last.innerCommands = inner;
				blocks.push(inner);
			} else if (statement.equals("}")) {
				if (blocks.size() > 1)
					blocks.pop();
			} else if (statement.startsWith("until ") && !repeats.isEmpty()) {
				blocks.pop();
				recognize("repeat " + statement, repeats.pop());
			} else if (statement.startsWith(VIZ_MARK)) {
				Command c = translateVizLine(vizLines.get(Integer.parseInt(statement.substring(VIZ_MARK.length()))));
				if (c != null)
					blocks.peek().add(c);
			} else if (!statement.isEmpty()) {
				last = translateStatement(statement, blocks, repeats);
			}
		}
		return result;
	}

	/**
	 * The kind of a statement comes from its first word, or from the assignment regex. A repeat
	 * opens a block up to its until, and the rest of its statement is the first one of that block.
	 */
	private Command translateStatement(String statement, Stack<ArrayList<Command>> blocks, Stack<Command> repeats) {
		if (statement.startsWith("#"))
			statement = statement.substring(1).trim();
		String word = statement.split("[^a-zA-Z0-9_]", 2)[0];
		String kind = codeLang.dictionary.get(word);
		if (kind == null && statement.matches(codeLang.getRegexForUpdate()))
			kind = "operacia";
		if (kind == null)
			return null;
		Command command = kind.equals("definuj") ? commandManager.getCommand("Define", true) : vizLang.getCommandByName(kind);
		if (command == null)
			return null;
		boolean marked = mark != null && mark.getType().equals(command.getType());
		if (marked)
			command = mark;
		mark = null;
		command.vizualize = marked;
		blocks.peek().add(command);
		if (kind.equals("repeat")) {
			command.innerCommands = new ArrayList<Command>();
			blocks.push(command.innerCommands);
			repeats.push(command);
			String rest = statement.substring(word.length()).trim();
			if (!rest.isEmpty())
				translateStatement(rest, blocks, repeats);
			return command;
		}
		recognize(statement, command);
		return command;
	}

	/**
	 * A marked command is visualized; recognizeData turns that off, so it is put back after.
	 */
	private void recognize(String statement, Command command) {
		boolean vizualize = command.vizualize;
		command.setCodeLine(statement);
		codeLang.recognizeData(statement, command);
		command.vizualize = vizualize;
	}

	/**
	 * A line "[key#value ...] word [rest]". A pause, image, settings or question is a command of
	 * its own; any other word marks the next statement.
	 */
	private Command translateVizLine(String line) {
		Command holder = new Command(commandManager);
		String rest = vizLang.processParam(line, holder);
		String[] parts = rest.split(" ", 2);
		String kind = vizLang.words.get(parts[0]);
		Command command = kind == null ? null : vizLang.getCommandByName(kind);
		if (command == null)
			return null;
		command.params.putAll(holder.params);
		command.setCodeLine("//@ " + line);
		if (command instanceof Question) {
			Question question = (Question) command;
			String text = parts.length > 1 ? parts[1] : "";
			int end = text.indexOf('"', 1);
			question.question = text.startsWith("\"") && end > 0 ? text.substring(1, end) : "";
			String answer = text.substring(end + 1).trim();
			if (answer.startsWith("\""))
				question.answer = answer.replace("\"", "");
			else
				question.variable = answer;
			return command;
		}
		if ("Pause Image Global".contains(command.getType()))
			return command;
		mark = command;
		return null;
	}
}
