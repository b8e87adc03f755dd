/*
 * Int-typed variable, reported as "int", holding a public int value that can be set from an int or
 * from decimal text.
 */
package background.systemVariables;

public class IntegerVariable extends SimpleVariable{

    public int value;

    public IntegerVariable(int value) {
        setValue(value);
        setVizualize(false);
    }
    /**
     * Unlike the one-argument forms, the vis argument sets whether the variable is visualized.
     */
    public IntegerVariable(int value,Boolean vis) {
        setValue(value);
        setVizualize(vis);
    }
    public IntegerVariable(String value) {
        setValue(Integer.parseInt(value));
        setVizualize(false);
    }
    public IntegerVariable(String value,Boolean vis) {
        setValue(Integer.parseInt(value));
        setVizualize(vis);
    }

    public void setValue(int value) {
      super.setValue();
        this.value = value;
    }
    public void setValue(String value) {
      // Integer.parseInt throws NumberFormatException on non-numeric text, so "x" fails, while
      // "-7" stores -7.
      setValue(Integer.parseInt(value));
    }
    public String getType() {
        return "int";
    }
    public int getValue(int whatever) {
        return value;
    }
    public String getValue(String whatever) {
        return Integer.toString(value);
    }
 }
