/*
 * Struct value that holds only the full names of its member variables; the values themselves live
 * in the VariableManager and are looked up on each read.
 */
package background.systemVariables;

import background.VariableManager;

import java.util.ArrayList;

public class StructVariable extends SimpleVariable {
    protected char value = 'a';
    public ArrayList<String> names = new ArrayList<>();
    protected VariableManager vm;

    public StructVariable(VariableManager vm) {
        this.vm=vm;
    }

    public void setValue(char value) {
        super.setValue();
        this.value = value;
    }

    public void setValue(String value) {
        setValue(value.charAt(0));
    }

    public String getType() {
        return "struct";
    }

    /**
     * The char value is separate from the members; it starts as 'a' and is used only by the char
     * setters and getters.
     */
    public char getValue(char whatever) {
        return value;
    }

    // lists the initialized members as "field=value | field=value"
    public String getValue(String whatever) {
        // The field is the text after ".s" in each name. For members p.a0.b.sx = 3 and p.a0.b.sy =
        // 4, the result is "x=3 | y=4 " with a trailing space. Every name must resolve in vm.
        String ret = "";
        for(String name :names){
            String[] parts = name.split("\\.s");
            SimpleVariable x = vm.getVariableByName(name);
            if(x.initialized)
                ret += parts[1]+"="+ x.getValue("")+" | ";
        }
        return ret.length()>2?ret.substring(0,ret.length()-2):"";
    }


    public void addName(String name){
        names.add(name);
    }
}
