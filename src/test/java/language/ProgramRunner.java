package language;

import background.CommandManager;
import background.IOManager;

import gui.GUIText;

import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.code.CTypeCode;
import language.code.Pascal;

import visualization.VisualPanel;

/**
 * Joins the program's classes as the window does, and runs a program text step by step.
 */
class ProgramRunner {
	VisualPanel panel = new VisualPanel();
	IOManager io = new IOManager();
	JTextArea input = new JTextArea();
	JTextArea output = new JTextArea();
	JTextArea error = new JTextArea();
	JEditorPane currentLine = new JEditorPane();
	JButton continueButton = new JButton();
	JEditorPane questionArea = new JEditorPane("text/plain", "question");
	JTextArea correctAnswer = new JTextArea();
	JPanel questionPanel = new JPanel();
	Timer timer = new Timer(true);
	CommandManager commandManager;

	ProgramRunner() {
		io.setAreas(input, output, error);
		commandManager = new CommandManager(panel, io, new GUIText()) {
			@Override
			public int getVisualisationSpeed() {
				return 0;
			}
		};
		commandManager.setCurrentCommandText(currentLine);
		commandManager.setButton(continueButton);
		commandManager.setQuestionThings(questionPanel, questionArea, correctAnswer);
		commandManager.setTTask(timer, null);
		panel.setVariableManager(commandManager.variableManager);
		panel.setSize(700, 500);
	}

	/**
	 * Runs until no command is left or an error is reported; an error ends the run, as the window's
	 * timer does, even when the failing command goes on to throw.
	 */
	String run(String code, String vizLanguage, String program, String in) {
		input.setText(in);
		commandManager.reset();
		CodeLanguage codeLang = code.equals("C") ? new CTypeCode(commandManager) : new Pascal(commandManager);
		Translator translator = new Translator(VizLanguage.getLangByName(vizLanguage, codeLang, commandManager));
		commandManager.initializeToDoList(translator.translate(program));
		try {
			while (!commandManager.commandsToDo.isEmpty() && error.getText().isEmpty())
				commandManager.applyNextCommand();
		} catch (NullPointerException e) {
			if (error.getText().isEmpty())
				throw e;
		}
		return output.getText();
	}

	String run(String code, String program, String in) {
		return run(code, "Angličtina", program, in);
	}
}
