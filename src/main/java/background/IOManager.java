package background;

import javax.swing.JTextArea;

public class IOManager {
	public JTextArea input;
	public JTextArea output;
	public JTextArea error;
	public int inputIndex;

	public void setAreas(JTextArea in, JTextArea out, JTextArea err) {
		input = in;
		output = out;
		error = err;
	}

	public void reset() {
		inputIndex = 0;
		output.setText("");
		error.setText("");
	}

	/**
	 * Returns the next space-separated token, starting at inputIndex. For "12\n5" it yields "12",
	 * then "5", then "". The text is read again on every call, and each run of spaces becomes one.
	 */
	public String getNextInput() {
		String result = "";
		String part = "";
		String text = input.getText();
		text = text.replace("\r", " ");
		text = text.replace("\n", " ");
		text = text.replaceAll(" +", " ");

		while (inputIndex < text.length() && !part.equals(" ")) {
			part = Character.toString(text.charAt(inputIndex));
			result = result + part;
			inputIndex++;
		}
		result = result.trim();
		return result;
	}

	public void addOutput(String s) {
		output.append(s);
	}

	public void addError(String s) {
		error.append(s + "\r\n");
	}

}
