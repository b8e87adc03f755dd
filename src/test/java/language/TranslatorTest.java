/*
 * Checks that plain // lines are dropped and that a //@ mark applies only to the next statement,
 * and only when it is of the marked kind.
 */
package language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The rules of the program text that the runs rest on.
 */
class TranslatorTest {

	@Test
	void commentsAreSkippedAndAMarkFitsOnlyItsKindOfStatement() {
		ProgramRunner runner = new ProgramRunner();
		// "// a = 5;" is skipped, and the output mark meets an assignment, so it is dropped and
		// printf stays unmarked too.
		assertEquals("1", runner.run("C", "int a;\n// a = 5;\n//@ output\na = 1;\nprintf(a);\n"
				+ "//@ question \"One?\" \"1\"", ""));
		assertEquals("One?", runner.questionArea.getText());
		assertEquals("1", runner.correctAnswer.getText());
		assertFalse(runner.currentLine.getText().contains("a = 1"));
		assertFalse(runner.currentLine.getText().contains("printf"));
	}

	@Test
	void nestedBlocksBelongToTheirHeadersAndHideMarkedStatements() {
		ProgramRunner runner = new ProgramRunner();
		// Only i = 2 and 3 pass i > 1, giving "23!".
		assertEquals("23!", runner.run("C", "int i;\nfor (i = 0, i < 4, i = i + 1) {\n  if (i > 1) {\n"
				+ "    //@ output\n    printf(i);\n  }\n}\nprintf(\"!\");", ""));
		assertEquals("", runner.currentLine.getText());
	}
}
