/*
 * Creates variables in the variable manager from a parsed declaration and, when visualization is
 * on, adds a visual component for each. applyCommand evaluates the size expressions, maps the type
 * "Integer" to "int", then picks one branch by flag in the order table, array, pointer, struct,
 * plain. The addVisual overloads each fill one slot of the panel's addVisualComponent call.
 */
package background.commands;

import background.CommandManager;
import background.expressions.MathTree;
import background.systemVariables.ArrayVariable;
import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.StructVariable;
import background.systemVariables.TableVariable;

import visualization.VisualPanel;

/**
 * This class represents the declaration and/or initialization of a variable.
 * It handles different possibilities, how the command should work - creation of an array or table variable, pointer or struct.
 * 
 *
 */
public class VariableCommand extends Command {
	
	public String type;
	public String name;
	public Boolean array = false;
	public Boolean table = false;
	public Boolean struct = false;
	public MathTree size;
	public MathTree size2;
	public VisualPanel visualPanel;
	public int posun = 0;
	public int posun2 = 0;
	
	public int sizeNumber;
	public int sizeNumber2;
	
	public boolean pointer = false;
	
	/**
	 * Must be set when struct is true; each entry of its variables array is a field line split on
	 * a space into type and field name.
	 */
	public Define define = null;

	
	public VariableCommand(Boolean viz, CommandManager cm) {
		super(viz, cm);
		visualPanel = commandManager.visualPanel;
	}
	
	public VariableCommand(CommandManager cm) {
		super(cm);
	}
	
	@Override
	public String getType(){
		return "Variable";
	}
	
	public void setSize(String s){
		size = expressionInterpreter.getMath(s);
	}
	
	public void setSize2(String s){
		size2 = expressionInterpreter.getMath(s);
	}

	/**
	 * This method creates a new variable (table, array, pointer or struct) in the VariableManager class.
	 * It also adds a visualComponent of the created variables into the visualization.
	 */
	@Override
	public void applyCommand(){
		// Sizes come from the expression trees at run time; if no tree was set, the sizeNumber
		// fields keep whatever value they already held.
		if( (array || table) && size != null){
		
			sizeNumber = size.getTreeValue();
		}
		
		if(table && size2 != null){
			
			sizeNumber2 = size2.getTreeValue();
		
		} 
		
		// Normalizes "Integer" so the later type switches in other commands match the "int" case.
		if ("Integer".equals(type)) {
			
			type = "int";
		}
		
		if (table) {
			
			variableManager.addTable(name, posun, sizeNumber, posun2, sizeNumber2, type, vizualize, pointer, define);
			if(vizualize){
				addVisual(variableManager.getTableVariableByName(name));
			}
			
		} else if (array) {
			variableManager.addArray(name, posun, sizeNumber, type, vizualize, pointer, define);
			
			if(vizualize){
				addVisual(variableManager.getArrayVariableByName(name));
			}
			
		} else if(pointer){
			variableManager.addPointer(name, type, null, vizualize);
			if(vizualize){
				
				addVisual(variableManager.getPointerVariableByName(name));
			}
		}else{
			
			// Each field becomes its own variable named name + ".s" + field, e.g. struct p with
			// field "int x" gives "p.sx", and "node *next" gives pointer "p.snext". Fields are
			// added without visualization; only the StructVariable itself is drawn.
			if(struct){
				
				StructVariable sv = new StructVariable(variableManager);
				for(String var : define.variables){
					String[] parts = var.trim().split(" ");
					
					if(!parts[1].contains("*")){
						variableManager.addVariable(name + ".s" + parts[1], parts[0], null, false);
					}else{
						parts[1] = parts[1].replace("*", "");
						variableManager.addPointer(name + ".s" + parts[1], parts[0], null, false);
					}
					
					sv.addName(name + ".s" + parts[1]);
				}
				sv.setVizualize(true);
				variableManager.addVariable(name, sv);
				if(vizualize){
					addVisual(sv);
				}
				// Returns so the plain-variable branch below doesn't also add a variable under the
				// struct's name.
				return;
			}
			
			variableManager.addVariable(name, type, null, vizualize);
			
			if(vizualize){
				addVisual(variableManager.getVariableByName(name));
			}
		}
	}
	
	/**
	 * Method for adding simple visual component for the given SimpleVariable object.
	 * @param variable
	 */
	public void addVisual(SimpleVariable variable){
		// The four slots of addVisualComponent take a simple variable, array, table and pointer in
		// that order, as these overloads fill them.
		visualPanel.addVisualComponent(variable, null, null, null, params);
	}
	
	public void addVisual(TableVariable variable) {
		visualPanel.addVisualComponent(null, null, variable, null, params);
	}
	
	public void addVisual(ArrayVariable array) {
		visualPanel.addVisualComponent(null, array, null, null, params);
	}
	
	public void addVisual(PointerVariable pointer) {
		visualPanel.addVisualComponent(null, null, null, pointer, params);
	}
	
	
	
	
}
