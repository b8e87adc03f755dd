/*
 * Variable whose type is reported as "void" but which stores an int, parsed from text when given
 * as a string.
 */
package background.systemVariables;

public class EmptyVariable extends SimpleVariable{

    public int value;

    public EmptyVariable(int value) {
        setValue(value);
        setVizualize(false);
    }
    /**
     * The vis argument is not read, so every constructor leaves visualization set to false.
     */
    public EmptyVariable(int value,Boolean vis) {
        setValue(value);
        setVizualize(false);
    }
    public EmptyVariable(String value) {
        // Integer.parseInt throws NumberFormatException on text that is not a decimal integer,
        // such as "" or "1.5".
        setValue(Integer.parseInt(value));
        setVizualize(false);
    }
    public EmptyVariable(String value,Boolean vis) {
        setValue(Integer.parseInt(value));
        setVizualize(false);
    }

    public void setValue(int value) {
      super.setValue();
        this.value = value;
    }
    public void setValue(String value) {
      setValue(Integer.parseInt(value));
    }
    public String getType() {
        return "void";
    }
    public int getValue(int whatever) {
        return value;
    }
    public String getValue(String whatever) {
        return Integer.toString(value);
    }
 }
