package control;

import background.CommandManager;

import java.util.TimerTask;

/**
 * Runs one command of the CommandManager each time the timer fires.
 */
public class CommandTimerTask extends TimerTask {

	public CommandManager commandManager;

	public CommandTimerTask(CommandManager commandManager) {
		this.commandManager = commandManager;
	}

	@Override
	public void run() {
		commandManager.applyNextCommand();
	}
}
