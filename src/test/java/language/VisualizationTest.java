/*
 * Runs marked C programs through ProgramRunner and checks the outcome two ways: the runner's
 * labels and answer fields, and pixel colours of its panel painted into an off-screen image. The
 * visualization test runs once per language, rewriting the mark keywords into Slovak, and expects
 * the same picture both times. The error cases check that a failing run puts the error kind in
 * brackets, prints nothing and leaves the runner's timer cancelled.
 */
package language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import background.systemVariables.SimpleVariable;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.TimerTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The visualization of a marked program, and the errors. The image line of that program is left
 * out here, since saving opens a file dialog.
 */
class VisualizationTest {

	/**
	 * The cX and cY values give the grid cells whose pixels are checked below, so changing them
	 * moves the expected points.
	 */
	static final String MARKED_PROGRAM = """
			//@ arrayVisTech#turned settings
			//@ cX#1 cY#1 variable
			int x;
			//@ cX#3 cY#1 array
			int v[3];
			//@ cX#1 cY#3 color#red array
			int t[2][2];
			//@ variable
			int *p;
			//@ operation
			x = 4;
			//@ operation
			v[1] = x;
			//@ operation
			p = &x;
			//@ pause
			//@ question "What is in v[1]?" x
			//@ image file#png
			//@ output
			printf(x);
			""";

	/**
	 * Pairs of English mark word and Slovak replacement, applied only inside mark lines.
	 */
	static final String[][] SLOVAK_WORDS = { { "settings", "nastavenia" }, { "variable", "premenna" },
			{ "array", "pole" }, { "operation", "operacia" }, { "pause", "pauza" }, { "question", "otazka" },
			{ "output", "vystup" } };

	static BufferedImage paint(ProgramRunner runner) {
		// The pixel coordinates in every test depend on this 700x500 size, and TYPE_INT_RGB keeps
		// pixels opaque so they equal Color.getRGB values.
		BufferedImage image = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
		runner.panel.paintComponent(image.getGraphics());
		return image;
	}

	@ParameterizedTest
	@ValueSource(strings = { "Angličtina", "Slovenčina" })
	void visualization(String vizLanguage) {
		// The match includes the newline, so the mark line is removed whole rather than left
		// blank.
		String program = MARKED_PROGRAM.replace("//@ image file#png\n", "");
		// The capture keeps everything before the keyword, and the word boundaries stop partial
		// matches; for example "//@ cX#1 cY#1 variable" becomes "//@ cX#1 cY#1 premenna", while
		// "int x;" has no mark and is untouched.
		if (vizLanguage.equals("Slovenčina"))
			for (String[] word : SLOVAK_WORDS)
				program = program.replaceAll("(//@.*)\\b" + word[0] + "\\b", "$1" + word[1]);
		ProgramRunner runner = new ProgramRunner();
		assertEquals("4", runner.run("C", vizLanguage, program, ""));
		// The run stops at the question, so continuing must still be possible and the answer panel
		// must be showing.
		assertTrue(runner.continueButton.isEnabled());
		assertTrue(runner.questionPanel.isVisible());
		assertEquals("What is in v[1]?", runner.questionArea.getText());
		assertEquals("4", runner.correctAnswer.getText());
		assertTrue(runner.currentLine.getText().contains("printf(x)"));

		BufferedImage image = paint(runner);
		// x at cell (1,1), active since the last step wrote it
		assertEquals(Color.BLACK.getRGB(), image.getRGB(70, 86));
		// The second colour is the fill of an active component.
		assertEquals(new Color(255, 200, 120).getRGB(), image.getRGB(80, 100));
		// v turned into a column at (3,1): a line between its second and third cell
		assertEquals(Color.BLACK.getRGB(), image.getRGB(220, 146));
		// t red at (1,3)
		assertEquals(Color.RED.getRGB(), image.getRGB(70, 226));

		SimpleVariable x = runner.commandManager.variableManager.getVariableByName("x");
		boolean highlighted = false;
		// The panel is probed in 10-pixel steps until x's pointerHighlight flag is set; since p
		// holds &x, some point must highlight its target.
		for (int px = 0; px < 700 && !highlighted; px += 10)
			for (int py = 0; py < 500 && !highlighted; py += 10) {
				runner.panel.highlightPointers(px, py);
				highlighted = x.pointerHighlight;
			}
		assertTrue(highlighted);
	}

	@Test
	void markedDeclarationIsDrawnAtItsCellWithItsMultiplicator() {
		ProgramRunner runner = new ProgramRunner();
		// Only a is marked; the pixels at 140 and 220 are black and 221 is background, which fixes
		// where a, drawn at cell 2 with multiplicator 3, ends on the right.
		runner.run("C", "//@ cX#2 cY#1 multiplicator#3 variable\nint a;\nint b;", "");
		BufferedImage image = paint(runner);
		assertEquals(Color.BLACK.getRGB(), image.getRGB(140, 100));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(220, 100));
		assertEquals(runner.panel.getBackground().getRGB(), image.getRGB(221, 100));
	}

	@Test
	void aSecondRunPlacesItsComponentsAsTheFirst() {
		ProgramRunner runner = new ProgramRunner();
		runner.run("C", "//@ variable\nint a;", "");
		// Running again on the same runner must reset placement, so a lands on the same pixel as
		// after a single run.
		runner.run("C", "//@ variable\nint a;", "");
		assertEquals(Color.BLACK.getRGB(), paint(runner).getRGB(70, 86));
	}

	@ParameterizedTest
	@ValueSource(strings = { "//@ cX#9 cY#1 array\nint v[5];", "//@ varVisTech#round settings\n//@ variable" })
	void aComponentAtTheEdgeOrOfAnUnknownTechniqueIsStillAdded(String mark) {
		// Output "1" shows the run finished even with a cell far right or an unknown technique.
		assertEquals("1", new ProgramRunner().run("C", mark + "\nint a;\na = 1;\nprintf(a);", ""));
	}

	@Test
	void markedPointerAssignmentHighlightsThePointer() {
		ProgramRunner runner = new ProgramRunner();
		runner.run("C", "int a;\n//@ variable\nint *p;\n//@ operation\np = &a;", "");
		assertTrue(runner.commandManager.variableManager.getVariableByName("p").isActive());
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "printf(zz);|VarNotFound", "int a; printf(a);|Initialized",
			"int v[2]; v[5] = 1;|Index", "int a; scanf(\"%d\", &a);|MissingInput", "int a; int a;|UsedVarName",
			"int a; char *p; p = &a;|PointerType", "#define Node: int val; Node *p; *p->val = 1;|Pointer" })
	void errorsNameTheFaultAndStopTheRun(String program, String type) {
		ProgramRunner runner = new ProgramRunner();
		// The appended printf would print "after" if the run went on past the error.
		runner.run("C", program + " printf(\"after\");", "");
		assertTrue(runner.error.getText().contains("(" + type + ")"), runner.error.getText());
		assertEquals("", runner.output.getText());
		// Timer.schedule throws IllegalStateException only once the timer is cancelled, so this
		// proves the run was stopped.
		assertThrows(IllegalStateException.class, () -> runner.timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1000));
	}
}
