package background.commands;

import background.CommandManager;
import background.expressions.LogicalTree;
import background.expressions.MathTree;
import background.expressions.StringProcess;
import background.systemVariables.ArrayVariable;
import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.TableVariable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class extends Command class and is used for representing different operations with variables
 * - changing value, setting new name, reference to another variable
 * 
 *
 */
public class Operation extends Command {
	
	public MathTree mathValue;
	public LogicalTree logicValue;
	public StringProcess stringValue;
	public String name;
	public Boolean array = false;
	public Boolean table = false;
	
	
	public String constantBool;
	
	
	public String s;
	
	public ArrayList<String> rewriteNames;

	public boolean pointerChange = false;
	
	public Operation(Boolean viz, CommandManager cm) {
		super(viz, cm);
		
	}
	
	public Operation(CommandManager cm) {
		super(cm);
	}
	
	@Override
	public String getType() {
		return "Operation";
	}
	
	/**
	 * This method decomposes the given String expression into the MathTree, LogicalTree and StringProcess. 
	 * @param s
	 * @param name 
	 */
	public void decomposeValue(String s, String name){
		this.s = s;
		// All three forms are built; applyCommand uses the one matching the target variable's
		// type.
		mathValue = expressionInterpreter.getMath(s);
		logicValue = expressionInterpreter.getLogic(s);
		stringValue = expressionInterpreter.getString(s);
	}

	/**
	 * This method finds an appropriate variable, which value will be changed inside of it.
	 * It uses MathTree, LogicalTree or StringProcess (depending on the variable type) to obtain the new value from the expression.
	 */
	@Override
	public void applyCommand(){
		String oldName = null;
		String oldName2 = null;
		
		if(s.contains("alloc")){
			
			// Each alloc(n) becomes the position of its first new cell, for example "alloc(3)"
			// becomes "12"; n must be an integer literal or parseInt throws.
			String regexString = Pattern.quote("alloc(") + "(.*?)" + Pattern.quote(")");
			Pattern pattern = Pattern.compile(regexString);
			Matcher matcher = pattern.matcher(s);
			while (matcher.find()) {
			    Integer bytes = Integer.parseInt(matcher.group(1));
			    int pos = this.alloc(bytes);
			    // s itself is rewritten and never restored, so later runs reuse this position
			    // rather than allocating again.
			    s = s.replaceFirst("alloc\\(" + bytes + "\\)", Integer.toString(pos));
			}
			decomposeValue(s, null);
		}
		
		
		
		// Struct fields are named owner + ".s" + field. A pointer owner is swapped for the pointed
		// variable's name; oldName2 keeps the original text.
		if(s.contains(".s") && !s.contains(" ")){ // HACK simulace hodnot struktury jejím přiřazením do jednotlivých složek struktury
			String varName = s.split("\\.s")[0];
			Boolean addSymbol = false;
			
			oldName2 = s;
			if(s.contains("$")){
				
				addSymbol = true;
				// The $ is removed only for the lookup and put back below.
				s = s.replace("$", "");
				
				varName = varName.replace("$", "");
			}
			
			
			SimpleVariable a = variableManager.getVariableByName(varName);
			if(a != null && a instanceof PointerVariable){ // HACK reference na pointer
			
				String var = s.split("\\.s")[0];
				PointerVariable v = (PointerVariable)(variableManager.getVariableByName(var));
				if(v.pointer == null){ // problem s NULL
					variableManager.errorHandler.errorHappened("Pointer");
					return;
				}else{
					// TODO posunutí
					s = s.replaceFirst(var, v.pointer.name);
				}
			
			}
			
			if(addSymbol){
				s = "$" + s;
			}
			
			decomposeValue(s, null);
		}
		
		if(s.contains(".ai.b")){
				
			int i = variableManager.getVariableByName("i").getValue(1);
				
			oldName2 = s;
			// With variable i holding 2, "x.ai.b" is evaluated as "x.a2.b"; s itself stays
			// unchanged.
			String s1 = s.replace(".ai.b", ".a" + i + ".b");
				
			decomposeValue(s1, null);
		}
		
		// Points the pointer at the variable stored at the evaluated position and marks it changed,
		// then returns before any value assignment.
		if(pointerChange){
			
			PointerVariable pointer = (PointerVariable)variableManager.getVariableByName(name);
			if(pointer == null) {
				variableManager.errorHandler.errorHappened("Initialized");
			
			}else{
				int pos = mathValue.getTreeValue();
				pointer.setPointer(variableManager.space.getVariable(pos));
				variableManager.makeActive(pointer);
			}
			
			if(oldName2 != null) {
				s = oldName2;
				decomposeValue(s, null);
			}
			
			return;
		}
		
		
		String type = "";
		if(table){
			TableVariable table = variableManager.getTableVariableByName(name);
			if(table != null){
				type = table.getType();
			}
		}else if(array){
			ArrayVariable array = variableManager.getArrayVariableByName(name);
			if(array != null){
				type = array.getType();
			}
		}else{
			if(name.contains(".ai.b")){
				
				int i = variableManager.getVariableByName("i").getValue(1);
				
				oldName = name;
				name = name.replace(".ai.b", ".a" + i + ".b");
			}
			
			
			// A name like *p.sx is redirected to the same field of the variable p points at;
			// oldName restores it afterwards.
			if(name.startsWith("*") && name.contains(".s")){
				
				oldName = name;
				
				String var = name.split("\\.s")[0].substring(1);
				PointerVariable v = (PointerVariable)(variableManager.getVariableByName(var));
				if(v.pointer == null){ // problem s NULL
					variableManager.errorHandler.errorHappened("Pointer");
					return;
				}else{
					// TODO posunutí
					name = name.replace("*" + var, v.pointer.name);
				}
				
			}
			
			
			
			
			
			SimpleVariable var = variableManager.getVariableByName(name);
			if(var != null){
				type = var.getType();
			}
		}
		
		if(!type.isEmpty()){
			// This local s shadows the expression field; the restore below uses the field.
			String s = "";
		
			// A char takes its value as a string does; an empty type, as when no variable was
			// found, skips the update.
			switch(type){
					case "int":
						s = mathValue.getTreeValue().toString();
						break;
					case "string":
					case "char":
						s = stringValue.getStringValue();
						break;
					case "boolean":
						s = logicValue.getTreeValue().toString();
						break;
			}
			
			if (table) {
				variableManager.updateTableVariable(name, index2.getTreeValue(), index.getTreeValue(), s);
			} else if (array) {
				variableManager.updateArrayVariable(name, index.getTreeValue(), s);
			} else {
				variableManager.updateVariable(name, s);
			}
		}
		
		if(oldName != null) {
			name = oldName;
		}
		
		// restore the original expression so the next run resolves it again
		if(oldName2 != null) {
			s = oldName2;
			decomposeValue(s, null);
		}
		
	}
	
}
