/*
 * Builds the Swing window and hands its text areas, panel, Continue button, line pane and question
 * parts to one CommandManager, which the buttons then drive. Run cancels any earlier timer, clears
 * the question and answer state, resets the manager, translates the editor text with the chosen
 * code and visualization languages, and starts the timer. Continue and Answer each restart that
 * same timer after the run has stopped for a pause or a question.
 */
package gui;

import background.CommandManager;
import background.IOManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import language.CodeLanguage;
import language.Translator;
import language.VizLanguage;
import language.code.CTypeCode;
import language.code.Pascal;

import visualization.VisualPanel;

/**
 * The main window: the code editor, the language choices, Run and Continue, the current line, the
 * visual panel, the input, output and error areas and the question panel.
 */
public class MainWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	private JTextArea editor = new JTextArea(25, 40);
	private JComboBox<String> codeLanguage = new JComboBox<String>(new String[] { "C", "Pascal" });
	/**
	 * The selected name is passed as it stands to VizLanguage.getLangByName, as ProgramRunner
	 * passes "Angličtina".
	 */
	private JComboBox<String> vizLanguage = new JComboBox<String>(new String[] { "Slovenčina", "Angličtina" });
	private JButton runButton = new JButton("Run");
	private JButton continueButton = new JButton("Continue");
	private JLabel answerResult = new JLabel();
	/**
	 * An HTML pane, so characters such as < in a code line need escaping like that of
	 * Translator.processForHTML.
	 */
	private JEditorPane currentLine = new JEditorPane("text/html", "");
	private VisualPanel visualPanel = new VisualPanel();
	private JTextArea input = new JTextArea(4, 20);
	private JTextArea output = new JTextArea(4, 20);
	private JTextArea error = new JTextArea(4, 20);
	private JPanel questionPanel = new JPanel(new BorderLayout());
	/**
	 * "question" is the placeholder; run and answer put it back each time the panel is hidden.
	 */
	private JEditorPane questionArea = new JEditorPane("text/plain", "question");
	private JTextField answer = new JTextField(15);
	/**
	 * Never added to the layout: commandManager gets it through setQuestionThings, and answer
	 * reads the expected answer from its text.
	 */
	private JTextArea correctAnswer = new JTextArea();
	private IOManager ioManager = new IOManager();
	private CommandManager commandManager;

	public MainWindow() {
		super("Vizualizer");
		ioManager.setAreas(input, output, error);
		commandManager = new CommandManager(visualPanel, ioManager, new GUIText());
		// Must come after commandManager is built, since the panel takes that manager's
		// variableManager.
		visualPanel.setVariableManager(commandManager.variableManager);
		commandManager.setButton(continueButton);
		commandManager.setCurrentCommandText(currentLine);
		commandManager.setQuestionThings(questionPanel, questionArea, correctAnswer);

		// This class never enables Continue; commandManager receives it through setButton.
		continueButton.setEnabled(false);
		currentLine.setEditable(false);
		questionArea.setEditable(false);
		output.setEditable(false);
		error.setEditable(false);
		runButton.addActionListener(e -> run());
		// Disabling first means a second click cannot call startTimer again while the button stays
		// off.
		continueButton.addActionListener(e -> {
			continueButton.setEnabled(false);
			commandManager.startTimer();
		});

		JButton answerButton = new JButton("Answer");
		answerButton.addActionListener(e -> answer());
		JPanel answerLine = new JPanel();
		answerLine.add(answer);
		answerLine.add(answerButton);
		questionPanel.add(questionArea, BorderLayout.CENTER);
		questionPanel.add(answerLine, BorderLayout.SOUTH);
		questionPanel.setVisible(false);

		JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tools.add(codeLanguage);
		tools.add(vizLanguage);
		tools.add(runButton);
		tools.add(continueButton);
		tools.add(answerResult);

		JPanel io = new JPanel(new GridLayout(1, 3));
		io.add(titled(input, "Input"));
		io.add(titled(output, "Output"));
		io.add(titled(error, "Errors"));

		visualPanel.setPreferredSize(new Dimension(840, 560));
		JPanel right = new JPanel(new BorderLayout());
		JScrollPane linePane = new JScrollPane(currentLine);
		linePane.setPreferredSize(new Dimension(840, 40));
		right.add(linePane, BorderLayout.NORTH);
		right.add(new JScrollPane(visualPanel), BorderLayout.CENTER);
		right.add(questionPanel, BorderLayout.SOUTH);

		add(tools, BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(editor), right), BorderLayout.CENTER);
		add(io, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	private static JScrollPane titled(JTextArea area, String title) {
		JScrollPane pane = new JScrollPane(area);
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	private void run() {
		// The timer is null before the first run; otherwise the old run's ticks are cancelled
		// before reset.
		if (commandManager.timer != null)
			commandManager.timer.cancel();
		continueButton.setEnabled(false);
		questionPanel.setVisible(false);
		questionArea.setText("question");
		answerResult.setText("");
		commandManager.reset();
		// Any choice other than "C" gives Pascal.
		CodeLanguage code = codeLanguage.getSelectedItem().equals("C") ? new CTypeCode(commandManager) : new Pascal(commandManager);
		VizLanguage viz = VizLanguage.getLangByName((String) vizLanguage.getSelectedItem(), code, commandManager);
		commandManager.initializeToDoList(new Translator(viz).translate(editor.getText()));
		commandManager.startTimer();
	}

	private void answer() {
		String correct = correctAnswer.getText();
		// Only the typed text is trimmed, so " 1 " matches "1" while "01" does not.
		boolean right = answer.getText().trim().equals(correct);
		// The correct answer is shown whether the reply was right or wrong.
		answerResult.setText((right ? "Right" : "Wrong") + ", the answer is " + correct);
		answer.setText("");
		questionPanel.setVisible(false);
		questionArea.setText("question");
		// The panel is hidden and the placeholder restored before the timer resumes the run.
		commandManager.startTimer();
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new MainWindow().setVisible(true));
	}
}
