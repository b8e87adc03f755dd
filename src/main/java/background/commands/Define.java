package background.commands;

import background.CommandManager;

/**
 * This class extends Command class and represents variables defined using '#define' at the beginning of the translated program.
 * 
 *
 */
public class Define extends Command {
	
	protected String name;
	/**
	 * Each entry is a "type name" pair; VariableCommand turns it into a struct field, and a * in
	 * the name makes a pointer.
	 */
	public String[] variables;
	
	public Define(CommandManager cm) {
		super(cm);
	}
	
	public Define(Boolean viz, CommandManager cm) {
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Define";
	}
	
	/**
	 * Method that does nothing (Defines cannot be put into an inner command list, so no need to call addInnerCommands).
	 */
	@Override
	public void applyCommand() {
	}
	
	public void setParameters(String name, String[] variables){
		this.name = name;
		this.variables = variables;
	}
	
	
	
}
