package background.commands;

import background.CommandManager;
import background.ExpressionInterpreter;
import background.VariableManager;
import background.expressions.MathTree;
import background.systemVariables.EmptyVariable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is superclass for classes representing possible methods of visualization, which can be called.
 * This class acts like a framework that fills a basic role - delegating variableManager and expressionInterpreter to its subclasses, 
 * permitting to add more commands inside of a method.
 * 
 *
 */
public class Command {

	/**
	 * Null means no inner commands, and applyCommand then schedules nothing.
	 */
	public ArrayList<Command> innerCommands = null;
	public Boolean vizualize = true;
	public VariableManager variableManager;
	public ExpressionInterpreter expressionInterpreter;
	public CommandManager commandManager;
	public HashMap<String, String> params = new HashMap<String, String>();
	public String codeLine = "";
	public MathTree index;
	public MathTree index2;
	
	public Command(CommandManager cm){
		commandManager = cm;
		variableManager = commandManager.variableManager;
		expressionInterpreter = commandManager.expressionInterpreter;
	}
	
	public Command(Boolean viz, CommandManager cm){
		commandManager = cm;
		variableManager = commandManager.variableManager;
		expressionInterpreter = commandManager.expressionInterpreter;
		vizualize = viz;
	}
	
	public void setCodeLine(String s){
		codeLine = s;
	}
	
	/**
	 * An added function when called recognizes data to be used to setup the commands and their properties.
	 * @param s
	 */
	public void recognizeData(String s){
		
	}
	
	/**
	 * This method applies the command - by default it adds all inner commands (if there are any)
	 * into the command list in the CommandManager object.
	 */
	public void applyCommand(){
		if(innerCommands != null){
			addInnerCommands();
		}
	}
	
	/**
	 * Method for allocation of an empty continuous space.
	 * @param alloc
	 * @return
	 */
	public int alloc(Integer alloc){
		// Returns the first cell's position, or -1 when alloc is zero or negative.
		int ret = -1;
		for(int i=0; i<alloc; i++){
			EmptyVariable ev = new EmptyVariable(0);
			// Cells get random hex names built from the bits of a random double.
			String name = Long.toHexString(Double.doubleToLongBits(Math.random()));
			variableManager.addVariable(name, ev);
			if(ret == -1){
				ret = variableManager.space.getPosition(name).getValue(0);
			}
		}
		return ret;
	}
	
	/**
	 * Method for transferring the list of inner commands into the command list in the CommandManager object.
	 */
	public void addInnerCommands(){
		// Appended last to first, the same order Cycle relies on when it appends a loop before its
		// init.
		for(int i=innerCommands.size()-1; i>=0; i--){
			commandManager.appendCommand(innerCommands.get(i));
			// A hidden parent hides each child permanently, since the child objects are reused; a
			// visible parent keeps the child's own flag.
			if(!vizualize){
				innerCommands.get(i).vizualize = false;	
			}
		}
	}
	
	public String getType(){
		return "";
	}
	
	public void setIndex(String s) {
		index = expressionInterpreter.getMath(s);
	}
	
	public void setIndex2(String s) {
		index2 = expressionInterpreter.getMath(s);
	}
	
}
