/*
 * Boolean-typed variable that reports its type as "boolean" and exposes its value through the
 * Boolean and String getValue overloads.
 */
package background.systemVariables;

public class BooleanVariable extends SimpleVariable{

    public Boolean value;

    public BooleanVariable(Boolean value) {
        setValue(value);
        setVizualize(false);
    }

    public BooleanVariable(Boolean value, Boolean vis) {
        setValue(value);
        setVizualize(vis);
    }
    /**
     * Only the exact text "true" yields true; any other text, such as "TRUE" or "1", yields false.
     */
    public BooleanVariable(String value) {
        if(value.equals("true")){
            setValue(true);
        }else{
            setValue(false);
        }
        setVizualize(false);
    }
    public BooleanVariable(String value,Boolean vis) {
        if(value.equals("true")){
            setValue(true);
        }else{
            setValue(false);
        }
        setVizualize(vis);
    }
    public  void setValue(Boolean value) {
        // Runs the base no-argument hook before storing the value. The String setter and both
        // String constructors reach this method too.
        super.setValue();
        this.value = value;
    }
    public  void setValue(String value) {
        if(value.equals("true")){
            setValue(true);
        }else{
            setValue(false);
        }
    }
    public String getType() {
        return "boolean";
    }
    public Boolean getValue(Boolean whatever) {
        return value;
    }
    public String getValue(String whatever) {
        // Returns "true" or "false". A null value, which the Boolean setter accepts, would print
        // as "null".
        return Boolean.toString(value);
    }
 }
