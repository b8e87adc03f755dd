/*
 * Turns lines of C-like source into filled-in command objects, dispatching on the command type in
 * recognizeData. Declarations record pointer and struct names in shared lists. Every other line is
 * first rewritten by handleStructs, handlePointerArrays and processPointers using those lists, so
 * a declaration must be recognized before the lines that use its name. defines, structNames and
 * rewriteNames are created only in reset, so reset must run before recognizeData.
 */
package language.code;

import background.CommandManager;
import background.VariableManager;
import background.commands.Command;
import background.commands.Cycle;
import background.commands.Define;
import background.commands.IfSegment;
import background.commands.Operation;
import background.commands.Read;
import background.commands.VariableCommand;
import background.commands.Write;

import java.util.ArrayList;
import java.util.HashMap;

import language.CodeLanguage;

public class CTypeCode extends CodeLanguage {
	
	/**
	 * Names whose uses get pointer rewriting, including flattened struct-member pointers such as
	 * "n.snext".
	 */
	public ArrayList<String> pointerNames = new ArrayList<String>();
	/**
	 * Struct variables declared so far; handleStructs flattens their bracket accesses.
	 */
	public ArrayList<String> structNames;
	/**
	 * Struct layouts by name, filled from Define commands; a declaration whose first word is a key
	 * here declares a struct variable.
	 */
	public HashMap<String, Define> defines;
	/**
	 * Flattened pointer-member names; this same list is handed to every Operation.
	 */
	public ArrayList<String> rewriteNames;
	
	public CTypeCode(CommandManager commandManager) {
		super(commandManager);
	}
	
	@Override
	public void reset() {
		pointerNames = new ArrayList<String>();
		defines = new HashMap<String, Define>();
		structNames = new ArrayList<String>();
		rewriteNames = new ArrayList<String>();
	}
	
	@Override
	public void createDictionary() {
		// Every variable type, plus void, maps to "premenna", which VizLanguage.getCommandByName
		// turns into a Variable command; scanf and printf reach Read and Write through "vstup" and
		// "vystup".
		for (String type : VariableManager.getVariableTypes()) {
			dictionary.put(type, "premenna");
		}
		addToDictionary("void", "premenna");
		addToDictionary("for", "for");
		addToDictionary("if", "if");
		addToDictionary("while", "while");
		addToDictionary("scanf", "vstup");
		addToDictionary("printf", "vystup");
		addToDictionary("define", "definuj");
	}
	
	@Override
	public String getRegexForUpdate() {
		// Matches a letter or ']' followed by optional spaces and '=', e.g. "x = 5" or "a[2]=1".
		return ".*[a-zA-Z\\]] *=.*";
	}

	@Override
	public String getStringForUpdate() {
		return "=";
	}

	@Override
	public String getEOLRegex() {
		return ";";
	}
	
	@Override
	public void recognizeData(String code, Command command) {
		// Set on every command before parsing, so the For branch always requests its inner
		// Operations with false.
		command.vizualize = false;
		
		// Declarations are parsed from raw text; other lines have struct and pointer-array
		// accesses flattened first, e.g. "arr[1]->val" becomes "arr.a1.b.sval".
		if (!command.getType().equals("Variable")) {
			code = handleStructs(code.trim());
			code = handlePointerArrays(code);
			code = handleAlloc(code, command);
		}
		
		switch (command.getType()) {
		case "Variable":
			VariableCommand variable = (VariableCommand)command;
			
			String[] code_parts = code.split("[ ]+");
			variable.type = code_parts[0].trim();
			
			// Array of structs: "node arr[5]" splits to ["arr","5"]; "node t[3][4]" splits to
			// ["t","3","","4"], so a length above 2 means a table whose second size is at index 3.
			if (defines.containsKey(code_parts[0].trim()) && code_parts[1].contains("[") && !code.contains("*")) {
				code_parts = code_parts[1].trim().split("[\\[\\]]");
				variable.name = code_parts[0].trim();
				variable.array = true;
				variable.struct = true;
				variable.define = defines.get(variable.type);
				variable.setSize(code_parts[1].trim());
				if (code_parts.length > 2) {
					variable.array = false;
					variable.table = true;
					variable.setSize2(code_parts[3].trim());
				}
				
				structNames.add(code_parts[0].trim());
				// For each pointer member, registers the flattened names handleStructs will
				// produce, e.g. "arr.a0.b.snext"; only indices 0 to 29 are registered, in each
				// dimension for tables.
				for (String member : variable.define.variables) {
					if (member.contains("*") && code_parts.length <= 2) {
						for (int i = 0; i < 30; i += 1) {
							String[] parts = member.trim().split(" ");
							// Members arrive as "type *name", self-references having been renamed
							// to "struct" in the Define branch, so the second token without its
							// star is the member name.
							parts[1] = parts[1].replace("*", "");
							pointerNames.add(variable.name + ".a" + i + ".b" + ".s" + parts[1]);
							rewriteNames.add(variable.name + ".a" + i + ".b" + ".s" + parts[1]);
						}
					}
					if (member.contains("*") && code_parts.length > 2) {
						for (int i = 0; i < 30; i += 1) {
							for (int j = 0; j < 30; j += 1) {
								String[] parts = member.trim().split(" ");
								parts[1] = parts[1].replace("*", "");
								pointerNames.add(variable.name + ".a" + i + ".b" + ".a" + j + ".b" + ".s" + parts[1]);
								rewriteNames.add(variable.name + ".a" + i + ".b" + ".a" + j + ".b" + ".s" + parts[1]);
							}
						}
					}
				}
				
			}
			else if (defines.containsKey(code_parts[0].trim()) && !code.contains("*")) {
				System.out.println(code_parts[1]);
				variable.name = code_parts[1].trim();
				variable.struct = true;
				variable.define = defines.get(variable.type);
				
				// Single struct: each pointer member is registered as "n.snext".
				structNames.add(code_parts[1].trim());
				for (String member : variable.define.variables) {
					if (member.contains("*")) {
						String[] parts = member.trim().split(" ");
						parts[1] = parts[1].replace("*", "");
						pointerNames.add(variable.name + ".s" + parts[1]);
						rewriteNames.add(variable.name + ".s" + parts[1]);
					}
				}
			}
			else if (code_parts[1].contains("[") && !code_parts[1].contains("*")) {
				// Same size parsing as the struct-array branch: "int a[10]" gives size 10, "int
				// t[3][4]" a table.
				code_parts = code_parts[1].trim().split("[\\[\\]]");
				variable.name = code_parts[0].trim();
				variable.array = true;
				variable.setSize(code_parts[1].trim());
				if (code_parts.length > 2) {
					variable.array = false;
					variable.table = true;
					variable.setSize2(code_parts[3].trim());
				}
			}
			else if (code_parts[1].contains("[") && code_parts[1].contains("*")) {
				code_parts = code_parts[1].trim().split("[\\[\\]]");
				// The star is glued to the name, e.g. "int *p[5]", so substring(1) drops it to
				// give "p".
				variable.name = code_parts[0].trim().substring(1);
				variable.array = true;
				variable.pointer = true;
				variable.setSize(code_parts[1].trim());
				if (code_parts.length > 2) {
					variable.array = false;
					variable.table = true;
					variable.setSize2(code_parts[3].trim());
				}
				pointerNames.add(code_parts[0].trim().substring(1));
			}
			else if (code_parts[1].contains("*")) {
				// Only a star at the start of the second token marks a pointer, as in "int *p".
				variable.pointer = true;
				variable.name = code_parts[1].substring(1);
				pointerNames.add(code_parts[1].substring(1));
			}
			else {
				variable.name = code_parts[1].trim();
			}
			break;
			
		case "Operation":
			Operation operation = (Operation) command;
			// Shares the list itself, so pointer members declared later are visible here too.
			operation.rewriteNames = this.rewriteNames;
			// Limit 2 splits at the first '=' only: "p = &x" gives target "p " and value "&x",
			// which processPointers makes "@x".
			code_parts = code.split(getStringForUpdate(), 2);
			
			code_parts[1] = processPointers(code_parts[1]);
			
			// A target that is a pointer name, or an element of a flattened pointer array, gets
			// '@' to mark assignment of the pointer itself; once prefixed, both tests fail for
			// later names, so at most one '@' is added. Targets starting with '*' are left alone.
			for (String pointerName : pointerNames) {
				if ((code_parts[0].trim().charAt(0) != '*') && ((code_parts[0].trim().equals(pointerName)) || (code_parts[0].trim().startsWith(pointerName + ".a")))) {
					code_parts[0] = '@' + code_parts[0];
				}
			}
			
			operation.s = code_parts[1].trim();
			
			// Brackets are checked before '@', so a plain array target like "a[i][j]" becomes a
			// table with indices at positions 1 and 3.
			if (code_parts[0].contains("[")) {
				String[] index_parts = code_parts[0].trim().split("[\\[\\]]");
				operation.name = index_parts[0].trim();
				operation.array = true;
				operation.setIndex(index_parts[1].trim());
				if (index_parts.length > 2) {
					operation.array = false;
					operation.table = true;
					operation.setIndex2(index_parts[3].trim());
				}
			}
			else if (code_parts[0].charAt(0) == '@') {
				operation.name = code_parts[0].substring(1).trim();
				operation.pointerChange = true;
			}
			else {
				operation.name = code_parts[0].trim();
			}
			
			operation.decomposeValue(code_parts[1].trim(), operation.name);
			break;
				
		case "If":
			IfSegment ifSegment = (IfSegment) command;

			// Expects the keyword, one space, then the condition with its parentheses as first and
			// last characters; "if (x > 0)" yields "x > 0".
			code_parts = code.split(" ", 2);
			
			code_parts[1] = processPointers(code_parts[1]);
			
			String condition = code_parts[1].substring(1, code_parts[1].length() - 1);
			ifSegment.setCondition(condition);
			break;
				
		case "For":
			Cycle cycle = (Cycle) command;
				
			code_parts = code.split(" ", 2);
			// The header's three parts must be separated by commas; init and increment go back
			// through recognizeData as Operations, and both take the loop's codeLine.
			code_parts = code_parts[1].substring(1, code_parts[1].length() - 1).split(",");
			
			code_parts[1] = processPointers(code_parts[1]);
			
			Operation init = (Operation) commandManager.getCommand("Operation", cycle.vizualize);
			recognizeData(code_parts[0].trim(), init);
			cycle.init = init;
			init.codeLine = cycle.codeLine;
				
			cycle.setCondition(code_parts[1].trim());
				
			Operation inc = (Operation) commandManager.getCommand("Operation", cycle.vizualize);
			recognizeData(code_parts[2].trim(), inc);
			cycle.increment = inc;
			inc.codeLine = cycle.codeLine;
			break;
				
		case "While":
			cycle = (Cycle) command;
				
			// Parsed the same way as If.
			code_parts = code.split(" ", 2);
			
			code_parts[1] = processPointers(code_parts[1]);
			
			condition = code_parts[1].substring(1, code_parts[1].length() - 1);
			cycle.setCondition(condition);
			break;
				
		case "Write":
			Write write = (Write) command;
				
			// The argument lands at index 1, so "printf(a[2])" writes element 2 of a and
			// printf("hi") writes the literal hi, with all its quotes removed.
			code_parts = code.split("[()]");
			
			code_parts[1] = processPointers(code_parts[1]);
			
			code_parts[1] = code_parts[1].trim();
			if (code_parts[1].contains("[")) {
				code_parts = code_parts[1].trim().split("[\\[\\]]");
				write.name = code_parts[0].trim();
				write.array = true;
				write.setIndex(code_parts[1].trim());
				if (code_parts.length > 2) {
					write.array = false;
					write.table = true;
					write.setIndex2(code_parts[3].trim());
				}
			}
			else if (code_parts[1].startsWith("\"") && code_parts[1].endsWith("\"")) {
				write.value = code_parts[1].replace("\"", "");
			}
			else {
				write.name = code_parts[1].trim();
			}
			break;
				
		case "Read":
			Read read = (Read) command;
				
			// For example, scanf("%d",&x) leaves "&x" at index 1, which processPointers turns into
			// "@x"; the "@" is dropped, so the value goes into x itself.
			code_parts = code.split("[,)]");
			
			code_parts[1] = processPointers(code_parts[1]).trim().replaceFirst("^@", "");
			
			// With the '@' dropped, "&a[2]" reads into element 2 of a.
			if (code_parts[1].contains("[")) {
				code_parts = code_parts[1].trim().split("[\\[\\]]");
				read.name = code_parts[0].trim();
				read.array = true;
				read.setIndex(code_parts[1].trim());
				if (code_parts.length > 2) {
					read.array = false;
					read.table = true;
					read.setIndex2(code_parts[3].trim());
				}
			}
			else {
				read.name = code_parts[1].trim();
			}
			break;
			
		case "Define":
			// Expects "define name: member, member", e.g. "define node: int val, node *next" names
			// the layout "node".
			code_parts = code.split(":");
			String name = code_parts[0].replaceAll("define *", "");
			code_parts = code_parts[1].split(",");
			
			for (int i =0; i < code_parts.length; i += 1) {
				// A pointer member of the struct's own type becomes "struct *next", so the
				// Variable branches still find the member name in the second token.
				if (code_parts[i].contains("*") && code_parts[i].trim().startsWith(name.trim())) {
					code_parts[i] = code_parts[i].replaceFirst(name.trim(), "struct");
				}
			}
			
			((Define) command).setParameters(name, code_parts);
			defines.put(name.trim(), (Define) command);
			// Later lines starting with the struct name become Variable declarations and reach the
			// struct branches above.
			dictionary.put(name.trim(), "premenna");
			break;
			
		}  
	}
	
	protected String handleStructs(String code) {
		// '->' must be replaced before splitting, since '-' is a delimiter and would cut "p->x" in
		// two; "p->x" becomes "p.sx".
		code = code.replace("->", ".s");
		String[] tokens = code.split(" |\\-|\\+|\\*|%|<|>|=|,|\\(");
		
		for (String name : structNames) {
			// String.replace changes every occurrence of the token in the line, not only the one
			// found.
			for (String part : tokens) {
				if (isAccessTo(part, name)) {
					String part2 = part.replace("[", ".a").replace("]", ".b");
					code = code.replace(part, part2);
				}
			}
		}
		
		return code;
	}
	
	protected String handlePointerArrays(String code) {
		// Same bracket flattening as handleStructs, for pointer names and without the '->' step,
		// e.g. "p[3]" to "p.a3.b" when isAccessTo accepts the token.
		String[] tokens = code.split(" |\\-|\\+|\\*|%|<|>|=|,|\\(");
		
		for (String name : pointerNames) {
			for (String part : tokens) {
				if (isAccessTo(part, name)) {
					String part2 = part.replace("[", ".a").replace("]", ".b");
					code = code.replace(part, part2);
				}
			}
		}
		
		return code;
	}
	
	protected String handleAlloc(String code, Command command) {
		// Returns the line unchanged and leaves the command untouched.
		return code;
	}
	
	/**
	 * Bare pointer names get a '$' prefix, which marks the pointer value. Then "*p" loses its
	 * star, so a dereference reads as the plain name. For example, with pointer p, "*p + p"
	 * becomes "p + $p". Last, every lone '&' (not part of "&&") becomes '@'.
	 */
	protected String processPointers(String code) {
		for (String pointerName : pointerNames) {
			// The lookbehind skips names preceded by '*' or '&' and names inside longer
			// identifiers, so "*p" and "&p" are left for the later passes; running the star pass
			// first would expose the "p" of "*p" to this one.
			code = code.replaceAll("(?<![a-zA-Z0-9\\*\\&])" + pointerName + "(?![a-zA-Z0-9])", "\\$" + pointerName);
		}
		
		for (String pointerName : pointerNames) {
			code = code.replaceAll("(?<![a-zA-Z0-9]) *\\*" + pointerName, pointerName);
		}
		
		// The lookarounds keep logical "&&" intact while "&x" becomes "@x".
		code = code.replaceAll("(?<!&)&(?!&)", "@");
		
		return code;
	}

	@Override
	public String changeFormat(String code) {
		// Passes curly braces to formatProcess as the open and close markers.
		return formatProcess(code, "{", "}");
	}
}
