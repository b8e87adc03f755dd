/*
 * Runs a parsed program one command at a time from a stack, and owns the variable, expression,
 * error and I/O helpers that the commands share. initializeToDoList pushes the commands so that
 * the first is on top, and startTimer starts a daemon timer that fires every 50 ms. Each
 * applyNextCommand pops one command, shows its code line, applies it and, if it is visualized,
 * redraws the variables and waits 800 ms. An empty stack, or an error, ends the run through
 * finishCurrentVisualisation, which cancels the timer.
 */
package background;

import background.commands.Breakpoint;
import background.commands.Command;
import background.commands.Cycle;
import background.commands.Define;
import background.commands.GlobalSettings;
import background.commands.IfSegment;
import background.commands.Operation;
import background.commands.Question;
import background.commands.Read;
import background.commands.SaveImage;
import background.commands.VariableCommand;
import background.commands.Write;

import control.CommandTimerTask;

import gui.GUIText;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.Translator;

import visualization.VisualPanel;

public class CommandManager {

	public VariableManager variableManager;
	public ExpressionInterpreter expressionInterpreter;
	public VisualPanel visualPanel;
	public IOManager ioManager;
	public ErrorHandler errorManager;
	/**
	 * Commands may push follow-up commands here while running, so the top of the stack is always
	 * the next step.
	 */
	public volatile Stack<Command> commandsToDo;
	public CommandTimerTask ttask;
	public Timer timer;
	public JButton button;

	public JPanel questionPanel;
	public JEditorPane questionArea;
	public JTextArea correctAnswer;

	public JEditorPane currentText;
	/**
	 * True after a visualized command, so the next step first clears the variables marked as
	 * active.
	 */
	public Boolean shouldResetActives;

	public CommandManager(VisualPanel vp, IOManager io, GUIText guiT) {
		visualPanel = vp;
		ioManager = io;
		errorManager = new ErrorHandler(ioManager, this, guiT);
		variableManager = new VariableManager(errorManager);
		expressionInterpreter = new ExpressionInterpreter(variableManager);
		commandsToDo = new Stack<>();
	}

	public void reset() {
		commandsToDo = new Stack<>();
		variableManager.reset();
		expressionInterpreter.initializeEI();
		ioManager.reset();
		visualPanel.reset();
		visualPanel.refresh();
		shouldResetActives = false;
	}

	public void setTTask(Timer ti, CommandTimerTask t) {
		timer = ti;
		ttask = t;
	}

	public void startTimer() {
		// These locals shadow the fields, and setTTask copies them in so that
		// finishCurrentVisualisation can cancel this timer. The task starts at once and repeats
		// every 50 ms.
		CommandTimerTask ttask = new CommandTimerTask(this);
		Timer timer = new Timer(true);
		setTTask(timer, ttask);
		timer.scheduleAtFixedRate(ttask, 0, 50);
	}

	public void setButton(JButton b) {
		button = b;
	}

	public void setCurrentCommandText(JEditorPane pane) {
		currentText = pane;
	}

	public void setQuestionThings(JPanel panel, JEditorPane question, JTextArea answer) {
		questionPanel = panel;
		questionArea = question;
		correctAnswer = answer;
	}

	public void initializeToDoList(ArrayList<Command> commands) {

		ArrayList<Command> reversedList = new ArrayList<Command>();
		// Pushing in reverse leaves the first command on top. For A, B, C the pushes are C, B, A,
		// and the first pop gives A.
		for (int i = commands.size() - 1; i >= 0; i--)
			reversedList.add(commands.get(i));

		for (Command com : reversedList) {
			appendCommand(com);
		}
	}

	public void writeActions() {
		variableManager.writeVisibleVariables();
		variableManager.writeAllArrays();
		variableManager.writeAllTables();
		visualPanel.refresh();
	
		try {
			// Blocks the calling thread, so each visualized step holds the display for this long.
			Thread.sleep(getVisualisationSpeed());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!commandsToDo.isEmpty()) {
			// A substring test, so any type found inside this text keeps the active marks for the
			// next command.
			if ("Image Question Pause".contains(commandsToDo.peek().getType()))
				shouldResetActives = false;
		}
	}

	public int getVisualisationSpeed() {
		return 800;
	}

	public void appendCommand(Command c) {
		commandsToDo.push(c);
	}

	public String getCodeLineText(String s) {
		return "<html><head><style>body {color: black; font-family: 'Lucida Console', Monaco, sans; font-size: 10px;}"
				+ "</style></head><body>" + s + "</body></html>";
	}

	public void applyNextCommand() {
		if (!commandsToDo.isEmpty()) {
			if (shouldResetActives)
				variableManager.resetActives();
			Command com = commandsToDo.pop();
			if (com.vizualize)
				currentText.setText(getCodeLineText(Translator.processForHTML(com.codeLine)));
			com.applyCommand();

			// Only visualized commands redraw and pause. The others run straight on to the next
			// timer tick.
			if (com.vizualize) {
				shouldResetActives = true;
				writeActions();
			} else
				shouldResetActives = false;
		} else

			finishCurrentVisualisation();
	}

	public void finishCurrentVisualisation() {
		System.out.println("done");
		variableManager.resetActives();
		writeActions();
		// The timer is null if startTimer was never called.
		if (timer != null)
			timer.cancel();
	}

	/**
	 * Define, Read, Write, Question, Image, Breakpoint and Global are always visualized, whatever
	 * vis says. An unknown type gives null.
	 */
	public Command getCommand(String type, Boolean vis) {
		switch (type) {
		case "Define":
			return new Define(true, this);
		case "Variable":
			return new VariableCommand(vis, this);
		case "Operation":
			return new Operation(vis, this);
		case "Read":
			return new Read(true, this);
		case "Write":
			return new Write(true, this);
		case "If":
			return new IfSegment(vis, this);
		case "While":
			return new Cycle("While", vis, this);
		case "Repeat":
			return new Cycle("Repeat", vis, this);
		case "For":
			return new Cycle("For", vis, this);
		case "Question":
			return new Question(true, this);
		case "Image":
			return new SaveImage(true, this);
		case "Breakpoint":
			return new Breakpoint(true, this); 
		case "Global":
			return new GlobalSettings(true, this); 
		default:
			return null;
		}
	}



}
