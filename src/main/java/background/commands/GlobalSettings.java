package background.commands;

import background.CommandManager;

/**
 * This class extends Command class and is used for setting default parameters of the visualization.
 * 
 *
 */
public class GlobalSettings extends Command {
	
	public GlobalSettings(CommandManager cm){
		super(cm);
	}
	
	public GlobalSettings(Boolean viz, CommandManager cm){
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Global";
	}
	
	@Override
	public void applyCommand(){
		// Hands this command's params to the visual panel as defaults; inner commands are never
		// scheduled here.
		commandManager.visualPanel.setDefaults(params);
	}
	
	
}
