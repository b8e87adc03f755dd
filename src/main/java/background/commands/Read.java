/*
 * Takes the next input from the IO manager and stores it as text in a table cell, an array
 * element, a pointer or a plain variable, chosen by flags set before applyCommand runs. An empty
 * input reports a missing-input error and stores nothing.
 */
package background.commands;

import background.CommandManager;

/**
 * This class extends Command class and is used for reading the value from the given input.
 * 
 *
 */
public class Read extends Command {

	public String name;
	public Boolean array = false;
	public Boolean table = false;
	public Boolean pointer = false;
	
	public Read(CommandManager cm){
		super(cm);
	}
	
	public Read(Boolean viz, CommandManager cm){
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Read";
	}
	
	@Override
	public void applyCommand(){
		String value = commandManager.ioManager.getNextInput();
		if(value.isEmpty()){
			commandManager.errorManager.errorHappened("MissingInput");
		}else{	
			// Table is tested before array, so table wins when both flags are set; index2 is
			// passed ahead of index.
			if (table) {
				variableManager.updateTableVariable(name, index2.getTreeValue(), index.getTreeValue(), value);
			} else if (array) {
				variableManager.updateArrayVariable(name, index.getTreeValue(), value);
			} else if(pointer){
				variableManager.updatePointer(name, value);
			}else{
				variableManager.updateVariable(name, value);
			}
		}
	}
}
