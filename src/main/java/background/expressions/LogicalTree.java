/*
 * Builds and evaluates a tree for boolean conditions. The base constructor wraps the text in
 * parentheses and calls decompose. Decompose strips one outer pair and then either keeps the text
 * as a leaf or splits it into parenthesised operands under an "&&", "||" or "!" style node,
 * recursing into each operand. getTreeValue then calls getValueOf, which combines child results by
 * the node's operator and hands each leaf to parseSimpleCase. A leaf is a boolean variable name or
 * one comparison: its sides are resolved as strings through StringProcess, as numbers through
 * MathTree, or as variables from the VariableManager, then matched by compareVariables. An
 * uninitialized side is reported as "Initialized" to the manager's error handler, and the leaf
 * gives false.
 */
package background.expressions;

import background.VariableManager;
import background.systemVariables.IntegerVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.StringVariable;

public class LogicalTree extends EvaluationTree<Boolean> {
	public LogicalTree(String expression, VariableManager variableManager) {
		super(expression, variableManager);
	}

	/**
	 * Detect if certain string has logical operator use
	 * 
	 * @return Boolean
	 */
	public static Boolean hasOperator(String string) {
		// These are plain substring checks, so one-character operators also catch longer ones:
		// "a!=b" is caught by "!" and "x>=1" by ">". The result is true as soon as any entry
		// occurs anywhere, including inside quoted text.
		String logicOperators[] = { "&&", "||", "!", "==", ">=", "<=", ">", "<", "!=", "<>" };

		for (int i = 0; i < logicOperators.length; i++) {
			if (string.contains(logicOperators[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * decomposition method for the logic expressions<br>
	 * uses recursion to decompose certain string of logic expression
	 * 
	 * @return type ETreeNode
	 * @see ETreeNode
	 */
	@Override
	public ETreeNode decompose(String string) {
		// Each call expects one enclosing pair: the constructor adds it for the root and each
		// segment below keeps its own. Text without it, including an empty segment, gives a null
		// node. Only the first and last characters are tested, so "(a)&&(b)" is stripped to
		// "a)&&(b".
		if (string.startsWith("(") && string.endsWith(")")) {
			string = string.substring(1, string.length() - 1);
		} else {
			return null;
		}

		ETreeNode node = new ETreeNode();
		// Any of these markers anywhere, the words as whole words, routes the text to splitting;
		// otherwise the whole text is a leaf for parseSimpleCase.
		if (string.contains("&&") || string.contains("||") || string.contains("!(") || string.matches("(?s).*\\b(AND|OR|NOT)\\b.*")) {
			// have multiple elements and need to split it in two nodes

			// A negation that covers the whole text is one node; a negated operand is split below.
			if ((string.startsWith("!") || string.startsWith("NOT")) && isOneGroup(string.replaceFirst("^(!|NOT)", "").trim())) {
				node.value = "!";
				if (string.startsWith("!")) {
					// Dropping the "!" leaves the "(...)" group, which the recursive call strips
					// again.
					node.children.add(decompose(string.substring(1)));

				} else {
					// The text starts with NOT, so replaceFirst removes that leading word, and the
					// trim leaves the bare group.
					string = string.replaceFirst("NOT", "").trim();
					node.children.add(decompose(string));
				}
			} else {
				// Each operand needs its own parentheses at depth zero: "(a>1) && (b<2)" gives
				// children "(a>1)" and "(b<2)" with value "&&". A segment is closed by the
				// character after its ")", and the last one after the loop. An operand after "!"
				// or NOT becomes the segment "(!(...))".
				String done = "";
				String operation = "";
				// counter is the parenthesis depth; done collects the current depth-zero group and
				// operation collects the text between groups.
				int counter = 0;
				boolean negated = false;

				for (int i = 0; i < string.length(); i++) {
					char c = string.charAt(i);

					// Once a segment has closed, every depth-zero character except "(" is added to
					// the pending operator text.
					if (counter == 0 && !operation.isEmpty() && c != '(') {
						operation += c;
					}

					/**
					 * need to close each new segment and add it to node list
					 */
					if (counter == 0 && !done.isEmpty()) {
						// The first character after a group's closing ")" ends that group. In
						// "(a>1) && (b<2)" the space at index 5 closes "(a>1)" and starts
						// operation as " ", after which "&&" and a space follow.
						node.children.add(decompose(negated ? "(!" + done + ")" : done));

						done = "";
						operation += c;
					}

					/**
					 * need to count subbrayets and open parenthesis
					 */
					if (counter != 0)
						done += c;

					if (c == ')')
						counter--;
					if (c == '(') {
						if (counter == 0) {
							done = "(";
							// negated is decided when a group opens at depth zero, from whether
							// the text before it ends in "!" or NOT. So "(a) && !(b)" sends its
							// second operand on as "(!(b))".
							negated = string.substring(0, i).trim().matches("(?s).*(!|NOT)");
						}
						counter++;
						if (!operation.isEmpty()) {
							// The operator is recorded when the next group opens, with any
							// trailing negation removed, so " && ! " becomes "&&". It is set again
							// before each later operand, so with mixed operators the last one seen
							// applies to all children.
							node.value = operation.replaceFirst("(!|NOT) *$", "").trim();
							operation = "";
						}
					}
				}
				// The last group has no following character to close it, so it is added here.
				node.children.add(decompose(negated ? "(!" + done + ")" : done));
			}
		} else {
			/**
			 * have single element from original string and set it as value of
			 * the node
			 */
			node.value = string;
		}
		// When no operator was recorded, as with a word operator but no parentheses in "(x AND
		// y)", the stripped text becomes the value.
		if (node.value == null)
			node.value = string;

		return node;
	}

	/**
	 * Whether the text is one parenthesised group, its first "(" closed by its last character.
	 */
	private static boolean isOneGroup(String string) {
		// Stops at the first character where the depth is back to zero: "(a)" gives true at its
		// last index, and "(a)&&(b)" gives false at index 2. Text not opening with "(" is already
		// at zero on its first character, so only one-character text passes; empty text gives
		// false.
		int counter = 0;
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) == '(') counter++;
			if (string.charAt(i) == ')') counter--;
			if (counter == 0) return i == string.length() - 1;
		}
		return false;
	}

	@Override
	public Boolean getValueOf(ETreeNode currentNode) {
		// Nodes without children are leaves, and their text goes to parseSimpleCase.
		if (currentNode.children.isEmpty()) {
			return parseSimpleCase(currentNode.value);
		} else {
			switch (currentNode.value) {
			case "!":
			case "NOT":
				// Negation uses only the first child and returns inside the loop.
				for (ETreeNode iter : currentNode.children) {
					return !getValueOf(iter);
				}
				break;
			case "&&":
			case "AND":
				// Once AND is false the && short-circuits, so later children are not evaluated.
				// Children true, false, true give true, then false, then false without calling
				// getValueOf for the third.
				Boolean AND = true;
				for (ETreeNode iter : currentNode.children) {
					if (AND && getValueOf(iter)) {
						AND = true;
					} else {
						AND = false;
					}
				}
				return AND;
			case "||":
			case "OR":
				// This mirrors AND: after the first true child, the || skips evaluating the rest.
				Boolean OR = false;
				for (ETreeNode iter : currentNode.children) {
					if (OR || getValueOf(iter)) {
						OR = true;
					} else {
						OR = false;
					}
				}
				return OR;
			}
		}
		// An operator value outside these cases, such as text kept by the fallback in decompose,
		// gives false.
		return false;
	}

	@Override
	public Boolean parseSimpleCase(String string) {

		// Text with none of "=", ">" or "<" is taken as a boolean variable name; an uninitialized
		// one is reported and the method ends with false.
		if (!(string.contains("=") || string.contains(">") || string.contains("<"))) {
			// is simple variable
			SimpleVariable sim = variableManager.getVariableByName(string);
			if (sim.initialized) {
				return sim.getValue(true);
			} else {
				variableManager.errorHandler.errorHappened("Initialized");
			}
		} else {
			// split takes a regular expression, but none of these operators is special in one. An
			// operator is chosen only when exactly two parts come back. So one that appears twice,
			// or has nothing after it (split drops trailing empty parts), is not chosen.
			String xLEQ[] = string.split("<=");
			String xGEQ[] = string.split(">=");
			String xNEQ[] = string.split("!=");
			String xNEQ2[] = string.split("<>");
			String xG[] = string.split(">");
			String xL[] = string.split("<");
			String xEQ[] = string.split("==");
			String operation = "";
			String left = "";
			String right = "";

			// Two-character operators are tried first because the single ones split them too.
			// "x<=5".split("<") gives "x" and "=5", two parts, so checking "<" first would compare
			// against "=5". For the same reason "<>" must precede "<" and ">".
			if (operation.isEmpty() && xLEQ.length == 2) {
				operation = "<=";
				left = xLEQ[0];
				right = xLEQ[1];
			}
			if (operation.isEmpty() && xGEQ.length == 2) {
				operation = ">=";
				left = xGEQ[0];
				right = xGEQ[1];
			}
			if (operation.isEmpty() && xNEQ.length == 2) {
				operation = "!=";
				left = xNEQ[0];
				right = xNEQ[1];
			}
			if (operation.isEmpty() && xNEQ2.length == 2) {
				operation = "<>";
				left = xNEQ2[0];
				right = xNEQ2[1];
			}
			if (operation.isEmpty() && xL.length == 2) {
				operation = "<";
				left = xL[0];
				right = xL[1];
			}
			if (operation.isEmpty() && xG.length == 2) {
				operation = ">";
				left = xG[0];
				right = xG[1];
			}
			// If nothing matched, operation stays empty, and compareVariables has no case for it
			// and returns false.
			if (operation.isEmpty() && xEQ.length == 2) {
				operation = "==";
				left = xEQ[0];
				right = xEQ[1];
			}

			left = left.trim();
			right = right.trim();
			SimpleVariable leftVar = new SimpleVariable();
			SimpleVariable rightVar = new SimpleVariable();

			// check if are string,regex/etc or numerical
			if (StringProcess.hasOperator(left) || StringProcess.hasOperator(right)) {
				StringProcess sLeft = new StringProcess(left, variableManager);
				leftVar = new StringVariable(sLeft.getStringValue(), variableManager);
				leftVar.initialized = true;

				StringProcess sRight = new StringProcess(right, variableManager);
				rightVar = new StringVariable(sRight.getStringValue(), variableManager);
				rightVar.initialized = true;
			} else {
				// regex/variable detection
				/*
				 * test[tets[xs,sa]]
				 * test[x,y]
				 * test[test],
				 * test[t]
				 */
				String rightParts[] = right.split("[\\[\\]]");
				String leftParts[] = left.split("[\\[\\]]");
				int pos = 0;

				boolean hasMathInLeft = false;
				boolean hasMathInRight = false;
				boolean hasMathOut = false;

				// The loop steps by two, so it checks only the outside parts; a digit or math
				// operator there sets hasMathOut. Names with digits count too: in "x2 == y", "x2"
				// sends both sides to MathTree.
				for (pos = 0; pos < rightParts.length; pos += 2) {
					if (rightParts[pos].matches(".*[0-9].*") || MathTree.hasOperator(rightParts[pos])) {
						if (pos % 2 == 0) {
							hasMathOut = true;
						} else {
							hasMathInRight = true;
						}
					}
				}

				for (pos = 0; pos < leftParts.length; pos += 2) {
					if (leftParts[pos].matches(".*[0-9].*") || MathTree.hasOperator(leftParts[pos])) {
						if (pos % 2 == 0) {
							hasMathOut = true;
						} else {
							hasMathInLeft = true;
						}
					}
				}
				// For a numeric comparison each side is evaluated as its own MathTree, as in
				// "count + 1 > 10".
				if (hasMathOut) {
					MathTree mathTree = new MathTree(left, variableManager);
					leftVar = new IntegerVariable(mathTree.getTreeValue());
					leftVar.initialized = true;

					mathTree = new MathTree(right, variableManager);
					rightVar = new IntegerVariable(mathTree.getTreeValue());
					rightVar.initialized = true;
				} else {

					if (hasMathInLeft) {
						// An index containing ":" is split into two MathTree values for a table
						// lookup; any other index text becomes one MathTree value for an array
						// lookup.
						if (leftParts[1].contains(":")) {
							String part[] = leftParts[1].split(":");
							MathTree mathTree = new MathTree(part[0], variableManager);
							MathTree mathTree2 = new MathTree(part[1], variableManager);
							leftVar = variableManager.getTableVariableByName(leftParts[0]).getNth(mathTree.getTreeValue(), mathTree2.getTreeValue());
						} else {
							MathTree mathTree = new MathTree(leftParts[1], variableManager);
							leftVar = variableManager.getArrayVariableByName(leftParts[0]).getNth(mathTree.getTreeValue());
						}
					} else {
						// Without math, the side is looked up as a variable name exactly as
						// written.
						leftVar = variableManager.getVariableByName(left);
					}

					if (hasMathInRight) {
						if (rightParts[1].contains(":")) {
							String part[] = rightParts[1].split(":");
							MathTree mathTree = new MathTree(part[0], variableManager);
							MathTree mathTree2 = new MathTree(part[1], variableManager);
							rightVar = variableManager.getTableVariableByName(rightParts[0]).getNth(mathTree.getTreeValue(), mathTree2.getTreeValue());
						} else {
							MathTree mathTree = new MathTree(rightParts[1], variableManager);
							rightVar = variableManager.getArrayVariableByName(rightParts[0]).getNth(mathTree.getTreeValue());
						}
					} else {
						rightVar = variableManager.getVariableByName(right);
					}
				}
			}

			// Both sides must be initialized; otherwise "Initialized" is reported and the
			// comparison is false.
			if (leftVar.initialized && rightVar.initialized) {
				return compareVariables(leftVar, rightVar, operation);
			} else {
				variableManager.errorHandler.errorHappened("Initialized");
			}
		}
		return false;
	}

	private Boolean compareVariables(SimpleVariable leftVar, SimpleVariable rightVar, String operation) {
		// Sides whose getType values differ give false. String, char and boolean sides support
		// only "==", "!=" and "<>"; an ordering operator on them falls through to the final false.
		if (leftVar.getType().equals(rightVar.getType())) {

			if (leftVar.getType().equals("string")) {
				switch (operation) {
				case "==":
					if (leftVar.getValue("string").equals(rightVar.getValue("string"))) {
						return true;
					}
					return false;

				case "<>":
				case "!=":
					if (!(leftVar.getValue("string").equals(rightVar.getValue("string")))) {
						return true;
					}
					return false;
				}
			}

			if (leftVar.getType().equals("char")) {
				switch (operation) {
				case "==":
					if (leftVar.getValue('c') == rightVar.getValue('c')) {
						return true;
					}
					return false;

				case "<>":
				case "!=":
					if (leftVar.getValue('c') != rightVar.getValue('c')) {
						return true;
					}
					return false;
				}
			}

			if (leftVar.getType().equals("boolean")) {
				switch (operation) {
				case "==":
					if (leftVar.getValue(true) == rightVar.getValue(true)) {
						return true;
					}
					return false;

				case "<>":
				case "!=":
					if (leftVar.getValue(true) != rightVar.getValue(true)) {
						return true;
					}
					return false;
				}
			}

			// Only int-typed sides support the four ordering operators.
			if (leftVar.getType().equals("int")) {
				switch (operation) {
				case "==":
					if (leftVar.getValue(1) == rightVar.getValue(1)) {
						return true;
					}
					return false;

				case "<>":
				case "!=":
					if (leftVar.getValue(1) != rightVar.getValue(1)) {
						return true;
					}
					return false;

				case ">=":
					if (leftVar.getValue(1) >= rightVar.getValue(1)) {
						return true;
					}
					return false;

				case "<=":
					if (leftVar.getValue(1) <= rightVar.getValue(1)) {
						return true;
					}
					return false;

				case ">":
					if (leftVar.getValue(1) > rightVar.getValue(1)) {
						return true;
					}
					return false;

				case "<":
					if (leftVar.getValue(1) < rightVar.getValue(1)) {
						return true;
					}
					return false;
				}
			}
		}
		return false;
	}

}
