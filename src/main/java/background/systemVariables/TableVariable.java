/*
 * Two-dimensional counterpart of ArrayVariable. It keeps one list per row, with Y as the outer
 * index and X as the inner one, and each axis has its own start offset. The main constructor fills
 * cells with typed values, pointers or structs in the same way as ArrayVariable, but names each
 * cell as <name>.a<x>.b.a<y>.b. getNth and updateNth take the row index first.
 */
package background.systemVariables;

import background.VariableManager;
import background.commands.Define;

import java.util.ArrayList;

public class TableVariable  {
    private ArrayList<ArrayList<SimpleVariable>> innerVariables;
    public String name;
    public Boolean vizualize;
    public int sizeX;
    public int sizeY;
    private String type;
    public int posunX=0;
    public int posunY=0;
    public Boolean pointer;
    public Define define;

    /**
     * Both ends are exclusive: begin 0, end 3, beginY 1, endY 3 give a table 3 wide and 2 high
     * with rows 1 and 2. pointer is unboxed, so it must not be null.
     */
    public TableVariable(String name, int begin, int end,int beginY, int endY,String type,Boolean pointer,Define define,VariableManager vm) {
      posunX = begin;
      posunY = beginY;
      sizeX = end - posunX;
      sizeY = endY - posunY;
      this.type = type;
      this.name = name;

      // Every row list is created before any branch fills it, so each branch can append to
      // innerVariables.get(i).
      innerVariables = new ArrayList<>();
      for(int i = 0 ; i < sizeY ; i++){
          innerVariables.add(new ArrayList<SimpleVariable>());
      }
      if(!pointer && define == null){

          for(int i = 0 ; i < sizeY ; i++){
              for(int j = 0 ;j <  sizeX ;j++) {
                  innerVariables.get(i).add(vm.getNewVariableOfType(this.type,vm.getDefaultValueForType(this.type)));
              }
          }

      }else if(pointer){
          // elements are registered under names of the form <name>.a<x>.b.a<y>.b
          for(int i = 0 ; i < sizeY ; i++){
              for(int j = 0 ; j < sizeX ; j++){
                  // The name puts the X index first although the rows are indexed by Y: the cell
                  // in row i and column j is <name>.a<j+posunX>.b.a<i+posunY>.b.
                  PointerVariable x = new PointerVariable(name+".a"+(j+posunX)+".b"+".a"+(i+posunY)+".b",type,null,vm);
                  x.vizualize = false;
                  innerVariables.get(i).add(x);
                  vm.pointers.add(x);
              }
          }

      }else{
          for(int i = 0 ; i < sizeY ; i++){
              for(int j = 0 ; j < sizeX ; j++){
                  StructVariable sv = new StructVariable(vm);
                  for(int x = 0 ; x < define.variables.length ; x++) {
                      String[] parts = define.variables[x].trim().split(" ");
                      // For the line "int v" in table t, the cell at x 2, y 1 gets the member
                      // t.a2.b.a1.b.sv. A star in the field makes it a pointer, with the star
                      // removed.
                      String varName = name+".a"+(j+posunX)+".b"+".a"+(i+posunY)+".b"+".s"+parts[1];
                      if(!varName.contains("*")){
                          vm.addVariable(varName,parts[0],null,false);
                      }else{
                          varName = varName.replace("*","");
                          vm.addPointer(varName,parts[0],null,false);
                      }
                      sv.addName(varName);
                  }
                  sv.setVizualize(true);
                  vm.addVariable(name+".a"+(j+posunX)+".b"+".a"+(i+posunY)+".b",sv);
                  innerVariables.get(i).add(sv);
              }
          }
      }
    }
    /**
     * Both offsets stay 0, so indices are zero-based.
     */
    public TableVariable(int sizeX,int sizeY,String type,VariableManager vm) {
      this.sizeX = sizeX;
      this.sizeY = sizeY;
      this.type = type;
      innerVariables = new ArrayList<>();
      for(int i = 0 ; i < this.sizeY ; i++){
          innerVariables.add(new ArrayList<SimpleVariable>());
      }
      for(int i = 0 ;i < this.sizeY ;i++) {
        for(int j = 0 ; j < this.sizeX ;j++) {
            innerVariables.get(i).add(vm.getNewVariableOfType(this.type,vm.getDefaultValueForType(this.type)));
        }
      }
    }
    public TableVariable(int sizeX,int sizeY,String type) {
      this.sizeX = sizeX;
      this.sizeY = sizeY;
      this.type = type;
      innerVariables = new ArrayList<>();
      for(int i = 1 ; i <= this.sizeY ; i++){
          innerVariables.add(new ArrayList<SimpleVariable>());
      }
      // Counts from 1, so i - 1 selects the zero-based row.
      for(int i = 1 ;i <= this.sizeY ;i++) {
          for(int j = 1 ; j <= this.sizeX ;j++) {
              innerVariables.get(i - 1).add(new SimpleVariable());
          }
      }
    }
    public String getType() {
        return type;
    }
    public void setVizualize(Boolean vizualize) {
      this.vizualize = vizualize;
    }
    public SimpleVariable getNth(int m,int n){
      // m is the row (Y) and n is the column (X). With posunY 1 and posunX 0, getNth(2, 1) reads
      // row list 1, position 1.
      return innerVariables.get(m-posunY).get(n-posunX);
    }
    public void updateNth(int m,int n,SimpleVariable other){
      // Copies the value as text and marks the cell initialized only when the types match;
      // otherwise the cell is left unchanged.
      if(other.getType().equals(type)){
        innerVariables.get(m-posunY).get(n-posunX).initialized = true;
        innerVariables.get(m-posunY).get(n-posunX).setValue(other.getValue("string"));
      }
    }
    public ArrayList<ArrayList<SimpleVariable>> getInnerVariables() {
        return innerVariables;
    }
 }
