/*
 * Holds a one-dimensional array of SimpleVariable elements whose logical indices start at an
 * offset, posun, instead of zero. The main constructor fills it with one of three kinds of
 * element: plain typed values, pointers that are also added to the manager's pointer list, or
 * structs whose fields are registered in the VariableManager under derived names. getNth and
 * updateNth turn a logical index into a list position by subtracting posun.
 */
package background.systemVariables;

import background.VariableManager;
import background.commands.Define;

import java.util.ArrayList;

public class ArrayVariable  {
    private ArrayList<SimpleVariable> innerVariables;
    public String name;
    public Boolean vizualize;
    public int size;
    private String type;
    public int posun=0;
    public Boolean pointer;
    public Define define = null;


    /**
     * end is exclusive, so begin 2 and end 5 give size 3 and logical indices 2, 3, 4. pointer is
     * unboxed here, so it must not be null.
     */
    public ArrayVariable(String name, int begin, int end,String type,Boolean pointer,Define define,VariableManager vm) {
      posun = begin;
      this.size = end - posun;
      this.define = define;
      this.type = type;
      innerVariables = new ArrayList<>();
      if(!pointer && define == null){
          for (int i = 1 ;i <= size ;i++) {
              innerVariables.add(vm.getNewVariableOfType(this.type,vm.getDefaultValueForType(this.type)));
          }
      }else if(pointer){
          // elements are registered under names of the form <name>.a<index>.b
          for(int i = 0 ; i < size ; i++){
              PointerVariable x = new PointerVariable(name+".a"+(i+posun)+".b",type,null,vm);
              x.vizualize = false;
              innerVariables.add(x);
              vm.pointers.add(x);
          }
      }else{
          // Each line of define.variables is read as "<type> <field>": in array a, element 2 with
          // line "int x" gets the member a.a2.b.sx.
          for(int j = 0 ; j < size ; j++){
              StructVariable sv = new StructVariable(vm);
              for(int i = 0 ; i < define.variables.length ; i++){
                  String[] parts = define.variables[i].trim().split(" ");
                  String varName = name+".a"+(j+posun)+".b"+".s"+parts[1];
                  // A field written as "int *p" keeps its star in the name, so the star is removed
                  // and the member is registered as a pointer instead.
                  if(!varName.contains("*")){
                      vm.addVariable(varName,parts[0],null,false);
                  }else{
                      varName = varName.replace("*","");
                      vm.addPointer(varName,parts[0],null,false);
                  }
                  sv.addName(varName);
              }
              sv.setVizualize(true);
              vm.addVariable(name+".a"+(j+posun)+".b",sv);
              innerVariables.add(sv);
          }
      }
    }
    public ArrayVariable(int size,String type,VariableManager vm) {
      this.size = size;
      this.type = type;
      innerVariables = new ArrayList<>();
      for (int i = 1 ;i <= this.size ;i++) {
        innerVariables.add(vm.getNewVariableOfType(this.type,vm.getDefaultValueForType(this.type)));
      }
    }
    public ArrayVariable(int size,String type) {
      this.size = size;
      this.type = type;
      innerVariables = new ArrayList<>();
      for (int i = 1 ;i <= this.size ;i++) {
        innerVariables.add(new SimpleVariable());
      }
    }
    public String getType() {
        return type;
    }
    public void setVizualize(Boolean vizualize) {
      this.vizualize = vizualize;
    }
    /**
     * With posun 2, getNth(3) reads list position 1. An index outside begin..end-1 throws
     * IndexOutOfBoundsException.
     */
    public SimpleVariable getNth(int n){
      return innerVariables.get(n-posun);
    }
    /**
     * The value is copied as text, read with getValue(String) and written with setValue(String),
     * and the element is marked initialized. If the types differ, nothing changes.
     */
    public void updateNth(int n,SimpleVariable other){
      if(other.getType().equals(type)){
        innerVariables.get(n-posun).initialized = true;
        innerVariables.get(n-posun).setValue(other.getValue("string"));
       }
     }
    public ArrayList<SimpleVariable> getInnerVariables() {
      return innerVariables;
    }
 }
