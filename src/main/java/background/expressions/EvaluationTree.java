package background.expressions;

import background.VariableManager;

public abstract class EvaluationTree<T> {

	public ETreeNode root;
	public VariableManager variableManager;

	/**
	 * Abstract constructor for evaluation trees
	 * 
	 * Saves parameters
	 * 
	 * 
	 * @param expression
	 *            string that represents expression
	 * @param variableManager
	 *            variable manager of the program
	 */
	public EvaluationTree(String expression, VariableManager variableManager) {
		// Set first, since decompose runs from this constructor before any subclass constructor
		// body.
		this.variableManager = variableManager;

		// decompose expression according each type of tree rules;
		this.root = decompose("(" + expression + ")");
	}

	/**
	 * Abstract decompose method<br>
	 * to be implemented specially for each kind of evaluation tree implemented
	 * as child from this one.
	 * 
	 * @param string
	 * @return ETreeNode
	 */
	public ETreeNode decompose(String string) {
		return null;
	}

	/**
	 * Calculates the value of the tree<br>
	 * efectively starts calculation on root node<br>
	 * If root is NULL<br>
	 * returns NULL
	 * 
	 * @return <T>
	 */
	public T getTreeValue() {
		// root is null when decompose returned null, as this base decompose always does.
		if (root != null) {
			return getValueOf(root);
		}
		return null;
	}

	/**
	 * Calculates the value of specific node inside tree<br>
	 * needs to be implemented for each type of evaluation tree
	 * 
	 * @param currentNode
	 * @return <T>
	 */
	public T getValueOf(ETreeNode currentNode) {
		return null;
	}

	/**
	 * Gets the value of the node in the tree<br>
	 * via trying to get the value as both direct value or as variable in
	 * variableManager
	 * 
	 * @return
	 */
	public T parseSimpleCase(String string) {
		return null;
	}
}
