package background.commands;

import background.CommandManager;
import background.expressions.LogicalTree;

/**
 * This class extends Command class and is used to represent if-statement method.
 * 
 * 
 *
 */
public class IfSegment extends Command {

	/**
	 * Must be set through setCondition before applyCommand runs.
	 */
	public LogicalTree condition;
	
	public IfSegment(Boolean viz, CommandManager cm) {
		super(viz, cm);
	}
	
	public IfSegment(CommandManager cm) {
		super(cm);
	}
	
	@Override
	public String getType() {
		return "If";
	}

	public void setCondition(String s) {
		condition = expressionInterpreter.getLogic(s);
	}
	
	/**
	 * Method called to transfer the inner commands into the main command list in the CommandManager object.
	 * Called in cycles.
	 */
	public void applyInnerCommands(){
		// Schedules the body without testing the condition, unlike applyCommand.
		addInnerCommands();
	}
	
	@Override
	public void applyCommand(){
		// A false condition schedules nothing.
		if(condition.getTreeValue()){
			addInnerCommands();
		}
	}
	
	
}
