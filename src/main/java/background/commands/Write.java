package background.commands;

import background.CommandManager;
import background.systemVariables.SimpleVariable;

/**
 * This class represents the method for writing a given value to the output.
 * 
 *
 */
public class Write extends Command {

	public String name;
	public String value = "";
	public Boolean array = false;
	public Boolean table = false;
	
	public Write(CommandManager cm){
		super(cm);
	}
	public Write(Boolean viz, CommandManager cm){
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Write";
	}
	
	@Override
	public void setIndex(String s) {
		index = expressionInterpreter.getMath(s);
	}

	/**
	 * Method for writing the output to the ioManager, which displays the output in the GUI.
	 * If a constant value is given, it is written directly into the output.
	 * If there is an array or table variable, there is a need to find the appropriate cell from which the value is read.
	 */
	@Override
	public void applyCommand(){
		// A named variable is written first, then the constant value (Pascal's writeln adds its line
		// break there).
		if(name != null){
			if(table){
				// Cells are named like t[1][2], index first then index2; the cell must exist.
				SimpleVariable var = variableManager.getVariableByName(name + "[" + index.getTreeValue() + "][" + index2.getTreeValue() + "]");
				// An uninitialised cell reports an error instead of output but is still made
				// active.
				if(!var.initialized){
					variableManager.errorHandler.errorHappened("Initialized");
				}else{
					commandManager.ioManager.addOutput(var.getValue("string"));
				}
				variableManager.makeActive(var);
			}else if(array){
				SimpleVariable var = variableManager.getVariableByName(name + "[" + index.getTreeValue() + "]");
				if(!var.initialized){
					variableManager.errorHandler.errorHappened("Initialized");
				}else{
					commandManager.ioManager.addOutput(var.getValue("string"));
				}
				variableManager.makeActive(var);
			}else{
				// The named variable must exist; a missing one fails on the initialized check.
				SimpleVariable var = variableManager.getVariableByName(name);
				if(!var.initialized){
					variableManager.errorHandler.errorHappened("Initialized");
				}else{
					commandManager.ioManager.addOutput(var.getValue("string"));
				}
				variableManager.makeActive(var);
			}
		}
		commandManager.ioManager.addOutput(value);
	
	}
	
	
	
}
