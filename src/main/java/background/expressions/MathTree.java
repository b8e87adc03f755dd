package background.expressions;

import background.VariableManager;
import background.systemVariables.SimpleVariable;

public class MathTree extends EvaluationTree<Integer> {

	private final String mathOperators = "+-*/%";

	public MathTree(String expression, VariableManager variableManager) {
		super(expression, variableManager);
	}

	/**
	 * Detect if certain string has math operator use
	 * 
	 * @return Boolean
	 */
	public static Boolean hasOperator(String string) {
		String mathOperators[] = { "+", "-", "*", "/", "%" };

		for (int i = 0; i < mathOperators.length; i++) {
			if (string.contains(mathOperators[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * decomposition method for the math expressions<br>
	 * <b>assumes whole expressions is inside ()</b> <br>
	 * uses recursion to decompose certain string of math expression
	 * 
	 * @return type ETreeNode
	 * @see ETreeNode
	 */
	@Override
	public ETreeNode decompose(String string) {
		if (string.startsWith("(") && string.endsWith(")")) {
			string = string.substring(1, string.length() - 1);
		} else {
			return null;
		}

		ETreeNode node = new ETreeNode();
		String forReplace = string.replace("][", ":");

		// This is a leaf when the text is a plain name or number, or a name followed by its index
		// brackets once "][" is merged, as "t[1][2]" reads "t[1:2]"; the leaf keeps the unmerged text.
		if (!(string.matches("[a-zA-Z0-9@\\$\\.]*") || forReplace.matches("[a-zA-Z0-9@\\$\\.]+\\[[^\\[\\]]*\\]") && !forReplace.matches("[-/\\*\\+]"))) {
			/**
			 * math operator elements
			 */
			String done = "";
			String toprocess = "";
			String operation = "";
			Boolean inArrayIndex = false;
			int counter = 0;

			for (int i = 0; i < string.length(); i++) {
				char c = string.charAt(i);

				// Operators inside brackets do not split, so "t[i+1]" stays one operand.
				if (c == '[') {
					inArrayIndex = true;
				}
				if (c == ']') {
					inArrayIndex = false;
				}

				/**
				 * count internal parenthesis
				 */
				if (c == '(') {
					counter++;
					toprocess += c;
					if (!operation.isEmpty()) {
						node.value = operation.trim();
						operation = "";
					}
				} else if (c == ')') {
					counter--;
					toprocess += c;
					if (counter == 0) {
						node.children.add(decompose(toprocess.trim()));
						toprocess = "";
						// A space marks that an operator may follow the closed group, so the
						// following operator characters append to it.
						operation = " ";
					}
				} else if (counter > 0) {
					toprocess += c;
				} else {
					/**
					 * when is new operation in expression <br>
					 * closes previous expression as node and append to next
					 * node <br>
					 * add operator as value of the node
					 */
					if (!operation.isEmpty() && "+-*/% ".contains(Character.toString(c))) {
						operation += c;
					} else if (!inArrayIndex && "+-*/% ".contains(Character.toString(c))) {
						ETreeNode na = new ETreeNode();
						na.value = done.trim();
						node.children.add(na);
						done = "";
						operation = Character.toString(c);
					} else if (counter == 0) {
						done += c;
						if (!operation.isEmpty()) {
							// Each operator read overwrites node.value, so a level applies one
							// operator to all children; mixed operators need parentheses.
							node.value = operation.trim();
							operation = "";
						}
					}
				}
			}
			if (!done.isEmpty()) {
				ETreeNode na = new ETreeNode();
				na.value = done.trim();
				node.children.add(na);
			}
			if (!toprocess.isEmpty()) {
				node.children.add(decompose(toprocess.trim()));
			}

		} else {
			// this case is a simple value
			node.value = string;
		}

		return node;
	}

	@Override
	public Integer getValueOf(ETreeNode currentNode) {
		if (currentNode.children == null || currentNode.children.isEmpty()) {
			return parseSimpleCase(currentNode.value);
		} else {
			// A group in extra parentheses, as "((a + 2))", is one child and takes its value.
			if (currentNode.children.size() < 2) {
				return getValueOf(currentNode.children.get(0));
			}
			// Children fold left to right: "10-4-3" gives (10-4)-3 = 3.
			Integer count = getValueOf(currentNode.children.get(0));

			for (ETreeNode child : currentNode.children) {
				if (currentNode.children.indexOf(child) != 0) {
					if (child != null)
						count = processVariables(count, getValueOf(child), currentNode.value);
				}
			}
			return count;
		}
	}

	@Override
	public Integer parseSimpleCase(String string) {
		// Only unsigned digits parse here; a value beyond int range makes parseInt throw
		// NumberFormatException.
		if (string.matches("[0-9]*")) {
			if (string.isEmpty()) {
				System.out.println("GIVEN EMPTY STRING");
				return 0;
			}

			return Integer.parseInt(string);
		} else if (string.matches("[a-zA-Z0-9@\\$\\.]*") || (string.contains("[") && string.contains("]"))) {
			SimpleVariable sim = variableManager.getVariableByName(string);
			if (sim != null && sim.initialized) {
				return sim.getValue(0);
			} else {
				variableManager.errorHandler.errorHappened("Initialized");
			}
		}
		return 0;
	}

	private int processVariables(Integer left, Integer right, String operation) {
		int returnValue = 0;
		switch (operation) {
		case "+":
			returnValue = left + right;
			break;
		case "-":
			returnValue = left - right;
			break;
		case "*":
			returnValue = left * right;
			break;
		case "/":
			// left / right truncates before Math.round: 7/2 gives 3, and a zero divisor throws
			// ArithmeticException.
			returnValue = Math.round(left / right);
			break;
		case "%":
			returnValue = left % right;
			break;
		}
		return returnValue;
	}
}
