/*
 * Variable that refers to another SimpleVariable found by name in the VariableManager. Reads are
 * forwarded to that target and report a default while none is set; writes through setValue go to
 * the target. The declared type limits which targets setPointer accepts.
 */
package background.systemVariables;

import background.VariableManager;

public class PointerVariable extends SimpleVariable{
    public SimpleVariable pointer;
    public String expression;
    public VariableManager variableManager;
    public String type;

    public PointerVariable(String name, String type,String expression, VariableManager variableManager) {
        this.name = name;
        // A missing type or "integer" becomes "int", so that it matches what
        // IntegerVariable.getType returns.
        if(type == null || type.equals("integer"))
        type = "int";
        this.type = type;
        this.expression = expression;
        this.variableManager = variableManager;
        System.out.println("TYPE: "+type);
    }
    public void setPointer(String name){
        System.out.println("Set pointer to: "+name);
        // A missing name reports the "Pointer" error and a rejected target reports "PointerType";
        // in both cases the current target is kept.
        SimpleVariable x = variableManager.getVariableByName(name);
        if(x == null){
            variableManager.errorHandler.errorHappened("Pointer");
        }else{
          // a void pointer may point anywhere; otherwise the target must be a non-pointer of matching type or a struct
          if(!(x instanceof PointerVariable) && (type.equals(x.getType()) ||  x.getType().equals("struct"))  || type.equals("void")){
                pointer = x;
                // Both the pointer and its target count as initialized once it is bound, and
                // expression keeps the target's name.
                this.initialized = true;
                this.pointer.initialized = true;
                this.expression = name;
            }else{
              variableManager.errorHandler.errorHappened("PointerType");
            }

        }
    }

    public void setValue(String value) {
        // Writes into the target, so it needs a prior successful setPointer; with no target,
        // pointer is null and this throws.
        pointer.setValue(value);
    }
    public String getType() {
        return type;
    }
    public String getName(){
      return this.name;
    }
    public String getValue(String whatever) {
        if(pointer == null)
            return "null";
        // For a struct target, the struct's name is returned instead of its field listing.
        if (pointer instanceof StructVariable)
            return expression;
        else
            return pointer.getValue(whatever);
    }
    public Boolean getValue(Boolean whatever) {
        if(pointer == null)
            return false;
        return pointer.getValue(whatever);
    }
    public char getValue(char whatever) {
        // An unset pointer reads as '0', as 0 in the int overload and as false in the boolean one.
        if(pointer == null)
        return '0';
      return pointer.getValue(whatever);
    }
    public int getValue(int whatever) {
        if(pointer == null)
            return 0;
        return pointer.getValue(whatever);
    }
 }
