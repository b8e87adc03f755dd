package background.commands;

import background.CommandManager;

import java.util.ArrayList;

/**
 * This class extends IfSegment class and is used for representing cycle methods.
 * 
 *
 */
public class Cycle extends IfSegment {

	private String type;
	public Operation init;
	public Operation increment;
	public Boolean incrementFirst = false;
	
	public Cycle(String t, CommandManager cm) {
		super(cm);
		type = t;
	}
	
	public Cycle(String t, Boolean viz, CommandManager cm) {
		super(viz, cm);
		type = t;
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	@Override
	public void applyCommand(){
		
		
		// Unknown types schedule nothing.
		switch(type){
			case "While":
				if(condition.getTreeValue()){
					// A fresh While with the same condition and body is appended before the body,
					// so the test repeats after it.
					Cycle w = (Cycle)commandManager.getCommand("While", vizualize);
					w.condition = condition;
					w.innerCommands = innerCommands;
					w.codeLine = this.codeLine;
					commandManager.appendCommand(w);
					addInnerCommands();
				}
				break;
			case "Repeat":
				// The condition is tested after the body: a copy marked by incrementFirst is
				// appended before the body and, while the condition is false, runs both again.
				if(incrementFirst && condition.getTreeValue()){
					break;
				}
				Cycle r = (Cycle)commandManager.getCommand("Repeat", vizualize);
				r.condition = condition;
				r.innerCommands = innerCommands;
				r.codeLine = this.codeLine;
				r.incrementFirst = true;
				commandManager.appendCommand(r);
				applyInnerCommands();
				break;
			case "For":
				increment.codeLine = this.codeLine;
				init.codeLine = this.codeLine;
				
				increment.vizualize = false;
				Cycle w = (Cycle)commandManager.getCommand("While", vizualize);
				w.condition = condition;
				w.codeLine = this.codeLine;
				// Copied so adding the hidden increment leaves this For's body unchanged; the loop
				// is appended before init.
				w.innerCommands = new ArrayList<Command>(innerCommands);
				w.innerCommands.add(increment);
				commandManager.appendCommand(w);
				commandManager.appendCommand(init);
				
				break;
		}
		
	}

	
	
	
	
}
