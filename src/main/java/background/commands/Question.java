package background.commands;

import background.CommandManager;

/**
 * This class extends Command class and represents a question shown to the user.
 * 
 *
 */
public class Question extends Command {
	
	

	public String question;
	public String answer;
	public String variable = "";
	
	
	public Question(CommandManager cm) {
		super(cm);
	}
	
	public Question(Boolean viz, CommandManager cm) {
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Question";
	}
	
	@Override
	public void applyCommand(){
		commandManager.timer.cancel(); // pozastavi cas
		// odpoved jako promenna v programu
		
		if(!variable.isEmpty()){
			// The answer is taken from the program variable at the moment of asking, in string
			// form.
			answer = commandManager.variableManager.getVariableByName(variable).getValue("string");
		}
		
		commandManager.correctAnswer.setText(answer);
		// Replaces every literal "question" in the current text; once replaced, later questions
		// find no placeholder.
		commandManager.questionArea.setText(commandManager.questionArea.getText().replace("question", question));
		commandManager.questionPanel.setVisible(true);
	}
}
