/*
 * Char-typed variable, reported as "char", that stores a single character and returns it through
 * the char and String getValue overloads.
 */
package background.systemVariables;

public class CharacterVariable extends SimpleVariable{

    private char value;

    /**
     * Only the first character is kept, so "abc" stores 'a'. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public CharacterVariable(String c) {
        setValue(c.charAt(0));
        setVizualize(false);
    }
    public CharacterVariable(String c,Boolean vis) {
        setValue(c.charAt(0));
        setVizualize(vis);
    }
    public CharacterVariable(char value) {
        setValue(value);
        setVizualize(false);
    }
    public CharacterVariable(char value,Boolean vis) {
        setValue(value);
        setVizualize(vis);
    }

    public void setValue(char value) {
      super.setValue();
      this.value = value;
    }
    public void setValue(String value) {
      setValue(value.charAt(0));
    }
    public String getType() {
        return "char";
    }
    public char getValue(char whatever) {
        return value;
    }
    public String getValue(String whatever) {
        // Gives a one-character string, the form that ArrayVariable.updateNth copies between
        // elements.
        return Character.toString(value);
    }
 }
