package background.commands;

import background.CommandManager;

/**
 * This class extends Command class and is used for breaking the run of the program.
 * 
 *
 */
public class Breakpoint extends Command {
	
	public Breakpoint(CommandManager cm) {
		super(cm);
	}
	
	public Breakpoint(Boolean viz, CommandManager cm) {
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Pause";
	}
	
	@Override
	public void applyCommand() {
		// Cancels the timer that runs scheduled commands and enables the button again so the user
		// can act.
		commandManager.timer.cancel();
		commandManager.button.setEnabled(true);
	}

	
	
	
	

}
