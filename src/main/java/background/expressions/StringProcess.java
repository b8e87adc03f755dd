/*
 * Turns a string expression into its text value. The constructor runs processString, which cuts
 * the text into parts at each "." outside double quotes, except a "." followed by a or b. Each
 * part is either a quoted literal or a variable name. getStringValue then joins the parts in
 * order, dropping the quotes of literals and appending the values of named variables.
 */
package background.expressions;

import background.VariableManager;
import background.systemVariables.SimpleVariable;

import java.util.ArrayList;

public class StringProcess {

	public ArrayList<String> parts;
	public VariableManager variableManager;

	public StringProcess(String string, VariableManager variableManager) {
		this.variableManager = variableManager;

		processString(string);
	}

	public void processString(String string) {
		parts = new ArrayList<String>();
		String quoted = "";
		String unquoted = "";
		int counter = 0;

		/**
		 * for string
		 * splits if it is constant and put the result into array parts
		 */
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);

			// counter is 1 inside a quoted literal and 0 outside; the quotes and everything
			// between them stay in quoted.
			if (counter == 0 && c == '"') {
				quoted += c;
				counter++;
			} else if (counter != 0 && c == '"') {
				quoted += c;
				counter--;
			} else if (counter != 0) {
				quoted += c;
			} else {
				if (c == '.' && string.charAt(i + 1) != 'a' && string.charAt(i + 1) != 'b') {
					// At a cut, a quoted literal is kept and any unquoted characters of the same
					// segment are dropped. Tracing "Hi ".name (with the quotes) gives the parts
					// "Hi " in quotes and name.
					if (!quoted.isEmpty()) {
						parts.add(quoted.trim());
						quoted = "";
						unquoted = "";
					} else if (!unquoted.isEmpty()) {
						parts.add(unquoted.trim());
						unquoted = "";
					}
				} else {
					unquoted += c;
				}
			}
		}

		if (!unquoted.trim().isEmpty()) {
			parts.add(unquoted.trim());
		}
		if (!quoted.trim().isEmpty()) {
			parts.add(quoted.trim());
		}
	}

	public String getStringValue() {
		String finalString = "";

		for (String part : parts) {

			if (part.startsWith("\"") && part.endsWith("\"")) {
				finalString += part.substring(1, part.length() - 1);
			} else {
				SimpleVariable sim = variableManager.getVariableByName(part);
				// An uninitialized variable is reported and adds nothing to the result.
				if (sim.initialized) {
					finalString += sim.getValue(" ");
				} else {
					variableManager.errorHandler.errorHappened("Initialized");
				}
			}
		}
		return finalString;
	}

	/**
	 * Detect if certain string has string operator use
	 * 
	 * @return Boolean
	 */
	public static Boolean hasOperator(String string) {
		String stringOperators[] = { "\"", "." };

		for (int i = 0; i < stringOperators.length; i++) {
			// True for a quote or ".", unless the text also holds that character followed by a or
			// b: "x.abc" gives false.
			if (string.contains(stringOperators[i]) && !string.contains(stringOperators[i] + 'a') && !string.contains(stringOperators[i] + 'b')) {
				return true;
			}
		}
		return false;
	}
}
