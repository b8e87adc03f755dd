/*
 * Evaluates math, logical and string expressions by building a new tree over the shared variable
 * manager on each call. It registers the constants true and false as initialized boolean
 * variables, so expressions can use them.
 */
package background;

import background.expressions.LogicalTree;
import background.expressions.MathTree;
import background.expressions.StringProcess;

public class ExpressionInterpreter {


	public ExpressionInterpreter(VariableManager vm) {
		variableManager = vm;
		initializeEI();
	}
	
	/**
	 * CommandManager.reset calls this after clearing the variables, so true and false exist again
	 * for every run.
	 */
	public void initializeEI() {
		variableManager.addVariable("false", "boolean", 
				"false", false);
		variableManager.addVariable("true", "boolean", 
				"true", false);

		variableManager.getVariableByName("true").initialized = true;
		variableManager.getVariableByName("false").initialized = true;
	}

	public VariableManager variableManager;
	
	/**
	 * The get methods return the built object itself, without evaluating it.
	 */
	public Integer interpretMath(String s) {
		return new MathTree(s, variableManager).getTreeValue();
	}
	
	public Boolean interpretLogic(String s) {
		return new LogicalTree(s, variableManager).getTreeValue();
	}
	
	public String interpretString(String s) {
		return new StringProcess(s, variableManager).getStringValue();
	}
	
	public MathTree getMath(String s) {
		return new MathTree(s, variableManager);
	}
	
	public LogicalTree getLogic(String s) {
		return new LogicalTree(s, variableManager);
	}
	
	public StringProcess getString(String s) {
		return new StringProcess(s, variableManager);
	}

}
