/*
 * String variable that keeps its text together with a char ArrayVariable holding one
 * CharacterVariable per character. The array is rebuilt on every setValue, and getCharAt reads
 * from it.
 */
package background.systemVariables;

import background.VariableManager;

public class StringVariable extends SimpleVariable{

    private String value;
    private ArrayVariable arrayRepresentation;
    private VariableManager vm;

    public StringVariable(String value, VariableManager vm) {
        this.vm = vm;
        setValue(value);
        setVizualize(false);
    }
    public StringVariable(String value,Boolean vis, VariableManager vm) {
        this.vm = vm;
        setValue(value);
        setVizualize(vis);
    }

    /**
     * The array starts at index 0 and has type "char", so position i receives charAt(i) through
     * updateNth. Any name assigned later is not copied into it.
     */
    private void makeArray(){
        arrayRepresentation = new ArrayVariable(value.length(),"char",vm);
        arrayRepresentation.name = name;
        for(int i = 0 ; i < value.length() ; i++){
            CharacterVariable var = new CharacterVariable(value.charAt(i));
            arrayRepresentation.updateNth(i,var);
        }
    }

    public SimpleVariable getCharAt(int n){
        // Zero-based: for "abc", getCharAt(1) returns the element holding 'b'.
        return arrayRepresentation.getNth(n);
    }
    public void setValue(String value) {
        // vm must already be set, because makeArray passes it to the new ArrayVariable.
        this.value = value;
        this.makeArray();
    }
    public String getType() {
        return "string";
    }
    public String getValue(String whatever) {
        return value;
    }
 }
