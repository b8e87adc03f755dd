/*
 * Keeps an interpreter's variables in separate lists for scalars, arrays, tables and pointers,
 * with one shared list of taken names and an address space, and turns textual references into
 * variable objects. Each full add method rejects a name already in usedNames by reporting
 * "UsedVarName"; otherwise it stores the variable and registers the name in the address space.
 * getVariableByName is the central lookup: it branches on markers in the name ("@", "$", brackets,
 * "*" or "^") and evaluates index expressions with MathTree. Value updates mark the touched
 * variables active, and resetActives clears that set. Errors go to errorHandler, and most failed
 * lookups then return null.
 */
package background;

import background.commands.Define;
import background.expressions.MathTree;
import background.systemVariables.ArrayVariable;
import background.systemVariables.BooleanVariable;
import background.systemVariables.CharacterVariable;
import background.systemVariables.IntegerVariable;
import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.StringVariable;
import background.systemVariables.TableVariable;

import java.util.ArrayList;

public class VariableManager{

	/**
	 * Scalar variables only; pointers live in their own list, but plain-name lookups search both.
	 */
	public ArrayList<SimpleVariable> variables;
	public ArrayList<ArrayVariable> arrays;
	public ArrayList<TableVariable> tables;
	public ArrayList<SimpleVariable> actives;
	public ArrayList<PointerVariable> pointers;
	/**
	 * One name list for every kind, so a scalar, an array, a table and a pointer can never share a
	 * name.
	 */
	public ArrayList<String> usedNames;
	
	public AddressSpace space;
	public ErrorHandler errorHandler;

	
	public VariableManager(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
		// reset builds every list, so the manager is usable as soon as construction ends.
		this.reset();
	}
	
	/*vytvori nove pole ve kterem bude vzdy vsechny promenne bez ohledu na behani programu*/
	public void reset(){
		this.variables = new ArrayList<SimpleVariable>();
		this.arrays = new ArrayList<ArrayVariable>();
		this.tables = new ArrayList<TableVariable>();
		this.actives = new ArrayList<SimpleVariable>();
		this.usedNames = new ArrayList<String>();
		this.pointers = new ArrayList<PointerVariable>();
		this.space = new AddressSpace(this);
	}
	
	/**
	 * Each listed variable gets setInactive; a variable listed twice is simply switched off twice.
	 */
	public void resetActives(){
		for (SimpleVariable var : actives){
			var.setInactive();
		}
		this.actives = new ArrayList<SimpleVariable>();
	}
	
	/**
	 * There is no duplicate check, so one variable can appear in actives several times.
	 */
	public void makeActive(SimpleVariable variable){
		variable.setActive();
		this.actives.add(variable);
	}
	
	/*pridani promennych nemusim zadavat tyxp stejne se rozpozna*/
	public void addVariable(String name, int value){
		this.addVariable(name, new IntegerVariable(value));
	}

	public void addVariable(String name, String value){
		this.addVariable(name, new StringVariable(value, this));
	}

	public void addVariable(String name, Boolean value){
		this.addVariable(name, new BooleanVariable(value));
	}

	public void addVariable(String name, char value){
		this.addVariable(name, new CharacterVariable(value));
	}

	public void addVariable(String name, String type, String value, Boolean vis){
		// "integer" is mapped to "int" first, so the variable's type reads "int".
		if(type.equals("integer")){type = "int";}
		
		// A null value takes the type's default, e.g. "boolean" gives "false"; type must be one
		// that getNewVariableOfType knows, or x is null.
		if(value == null){value = this.getDefaultValueForType(type);}
		
		SimpleVariable x = this.getNewVariableOfType(type, value);
		System.out.println("GET TYPE: " +type);
		x.setVizualize(vis); 
		this.addVariable(name, x);
	}
	
	/**
	 * Unlike the four-argument overload, "integer" is passed on unchanged, and
	 * getNewVariableOfType accepts both spellings; visibility is not set here.
	 */
	public void addVariable(String name, String type, String value){
		if(value == null){value = this.getDefaultValueForType(type);}
		
		this.addVariable(name, this.getNewVariableOfType(type, value));
	}

	/*vlozi promennou, zkontroluje jestli uz nahodou nepouziva, to same u ripravenych vnitrnich promenny*/
	public void addVariable(String name, SimpleVariable  var){
		if(this.usedNames.contains(name)){
			this.errorHandler.errorHappened("UsedVarName");
		}else{
			var.name = name;
			this.variables.add(var);
			this.usedNames.add(name);
			this.makeActive(var);
			this.space.add(name, 1, 0);
		}
	};	

	public void addPointer(String name, String type, String value, Boolean vis){
		// A null value becomes "0". The pointer object is built before the name check, so it is
		// discarded on a duplicate.
		if(value == null){value = "0";}

		PointerVariable x = new PointerVariable(name, type, value, this);
		x.setVizualize(vis); 

		if(this.usedNames.contains(name)){
			this.errorHandler.errorHappened("UsedVarName");
		}else{
			x.name = name;
			this.pointers.add(x);
			this.usedNames.add(name);
			this.makeActive(x);
			this.space.add(name, 1, 0);
		}
	}
	
	/*funkce pro pridani pole pro jednoduhost, pokud nemame rozmery bude defaultni 0*/
	public void addArray(String name, int size, String type, Boolean pointer, Define define){
		this.addArray(name, 0, size, type, false, pointer,  define);
	}	
	
	/*to same jako u promenny*/
	public void addArray(String name, int size, String type, Boolean vis, Boolean pointer, Define define){
		this.addArray(name, 0, size, type, vis, pointer,  define);
	}
	
	
	
	/*vlastni metoda pro vytvoreni pole*/
	public void addArray(String name, int posun, int size, String type, Boolean vis, Boolean pointer, Define define){
		if(this.usedNames.contains(name)){
			this.errorHandler.errorHappened("UsedVarName");
		}else{
			ArrayVariable array = new ArrayVariable(name, posun, size, type, pointer, define, this);
			array.name = name;
			array.vizualize = vis;
			array.pointer = pointer;
			this.arrays.add(array);
			this.usedNames.add(name);
			this.space.add(name, size, posun);
		}
	}
			
	/*natavdeni pro tabulky */
	public void addTable(String name, int size1, int size2, String type, Boolean pointer, Define define){
		this.addTable(name, 0, size1, 0, size2, type, false, pointer,  define);
	}
	
	public void addTable(String name, int size1, int size2, String type, Boolean vis, Boolean pointer, Define define){
		this.addTable(name, 0, size1, 0, size2, type, vis, pointer,  define);
	}
	
	/**
	 * Each dimension has its own offset and size, and both pairs are passed to the address space.
	 */
	public void addTable(String name, int posun1,int size1, int posun2, int size2, String type, Boolean vis, Boolean pointer, Define define){
		if(this.usedNames.contains(name)){
			this.errorHandler.errorHappened("UsedVarName");
		}else{
			TableVariable table = new TableVariable(name, posun1, size1, posun2, size2, type, pointer,  define, this);
			table.name = name;
			table.vizualize = vis;
			table.pointer = pointer;
			this.tables.add(table);
			this.usedNames.add(name);
			this.space.add(name, size1, size2, posun1, posun2);
		}
	}
	
	/*update promennej*/
	public void updateVariable(String name, String newValue){
		// The lookup goes through getVariableByName, so name may carry array brackets or other
		// markers.
		SimpleVariable z = this.getVariableByName(name);
		
		// For a name such as "a.s2" that is not a pointer, the part before ".s" ("a") is looked up
		// and is also marked initialized and active, together with the resolved variable itself.
		if(name.contains(".s") && !(z instanceof PointerVariable)){
			String[] spl = name.split("\\.s");
			if(spl.length >0){
				SimpleVariable u = this.getVariableByName(spl[0]);
				u.initialized = true;
				System.out.println("MAKE ACTIVE " +spl[0]);
				this.makeActive(u);
				z.initialized = true;
				z.setValue(newValue);
				this.makeActive(z);
			}
		}else if (z instanceof PointerVariable){
			// Pointers take their own path, which requires a target.
			this.updatePointer(name, newValue);
		}else{
			z.setValue(newValue);
			z.initialized = true;
			this.makeActive(z);
		}
	}


	public void updatePointer(String name, String value){
		 // The cast requires that name resolve to a pointer.
		 PointerVariable x = (PointerVariable) this.getVariableByName(name);
		 // A pointer whose target field is null is reported as "Initialized" and left unchanged.
		 if(x.pointer != null){
			x.setValue(value);
			x.initialized = true;
			this.makeActive(x);
			// The target field is read again after setValue, and whatever it holds then is marked
			// active as well.
			if(x.pointer != null){
				this.makeActive(x.pointer);
			}

		 }else{
			 this.errorHandler.errorHappened("Initialized");
		 }
	}

	
	/*update pruvku pole*/
	public void updateArray(String name, ArrayVariable array){
		ArrayVariable arr = this.getArrayVariableByName(name);
		this.arrays.remove(arr);
		this.arrays.add(array);
	}
	
	
	public void updateTable(String name, TableVariable table){
		TableVariable arr = this.getTableVariableByName(name);
		this.tables.remove(arr);
		this.tables.add(table);
	}

	public void updateArrayVariable(String name, int index, String newValue){
		ArrayVariable array = this.getArrayVariableByName(name);
		// Bounds follow the array's offset, e.g. posun 1 and size 5 accept 1 to 5, and 6 reports
		// "Index".
		if(index < array.size + array.posun && array.posun <= index){
			// A new element is built from the array's type, and the stored element is read back so
			// that this object is the one made active.
			array.updateNth(index, this.getNewVariableOfType(array.getType(), newValue));
			SimpleVariable active = array.getNth(index);
			this.makeActive(active);
		}else{
			this.errorHandler.errorHappened("Index");
		}
	}

	public void updateTableVariable(String name, int index, int index2, String newValue){
		TableVariable table = this.getTableVariableByName(name);
		// The first index is checked against the Y offset and size, and the second against the X
		// offset and size.
		if( (index2 < table.sizeX + table.posunX && table.posunX <= index2) && (index < table.sizeY + table.posunY && table.posunY <= index)){
			table.updateNth(index, index2, this.getNewVariableOfType(table.getType(), newValue));
			SimpleVariable active = table.getNth(index, index2);
			this.makeActive(active);
		}else{
			this.errorHandler.errorHappened("Index");
		}
	}
	
	/**
	 * The getters return the live lists, so a caller's changes alter the manager's state.
	 */
	public ArrayList<SimpleVariable> getAllVariables(){ 
		return this.variables;
	}
	
	public ArrayList<ArrayVariable> getAllArrays(){ 
		return this.arrays;
	}
	
	public ArrayList<TableVariable> getAllTables(){
		return this.tables;
	} 
	
	public ArrayList<PointerVariable> getAllPointers(){ 
		return this.pointers;
	}

	/*vrati vsechne promenne ktere vizualizovat*/
	public ArrayList<SimpleVariable> getVizualizedVariables(){ 
		ArrayList<SimpleVariable> vars = new ArrayList<SimpleVariable>();
		for (SimpleVariable var : this.variables){
			if (var.vizualize){
				vars.add(var);
			}
		}
		return vars;
	}

	/**
	 * Keeps variables that are both visible and active, that is, touched since the last
	 * resetActives; pointers are not included.
	 */
	public ArrayList<SimpleVariable> getActiveVisibleVariables(){
		ArrayList<SimpleVariable> vars = new ArrayList<SimpleVariable>();
		for (SimpleVariable var : this.variables){
			if (var.vizualize && var.isActive()){
				vars.add(var);
			}
		}
		return vars;
	}
	
	/*vsechna pole urcena jako vizualizovatelna, ktere bude zobrazovat uzivateli*/
	public ArrayList<ArrayVariable> getVizualizedArrays(){ 
		ArrayList<ArrayVariable> vars = new ArrayList<ArrayVariable>();
		for (ArrayVariable var : this.arrays){
			if (var.vizualize){
				vars.add(var);
			}
		}
		return vars;
	}

	/*to same pro tabulky*/
	public ArrayList<TableVariable> getVizualizedTables(){ 
		ArrayList<TableVariable> vars = new ArrayList<TableVariable>();
		for (TableVariable var : this.tables){
			if (var.vizualize){
				vars.add(var);
			}
		}
		return vars;
	}
	
	
	/*vytvori objekt urciteho typu s danou hodnotou aby jsme ho mohli vlozit do promenne*/
	public SimpleVariable getNewVariableOfType(String type, String value){
		switch(type.toLowerCase()){
		case "int":
			return new IntegerVariable(value);
		case "integer":
			return new IntegerVariable(value);
		case "char":
			return new CharacterVariable(value);
		case "string":
			return new StringVariable(value, this);
		case "boolean":
			return new BooleanVariable(value);
		default:
			return null;
		}
	}

	
	/*hleda jestli je promenna uz ve variables*/
	public SimpleVariable getVariableByName(String name){
		if(name.contains("@")){
			return this.space.getPosition(name);
		}else if(name.contains("$")){
			SimpleVariable x = this.getVariableByName(name.substring(1));
			if (x != null){
				return this.space.getPosition(((PointerVariable)x).expression);
			}
			return null;
		}else{
			if(name.contains("[") && name.contains("]")){
				// Splitting on either bracket turns "t[i][j]" into ["t","i","","j"], so the
				// indices sit at positions 1 and 3, and a length above 2 means two index groups.
				String[] arrayV = name.split("[\\[\\]]");			
				if(arrayV.length > 2){
				
					for(TableVariable variable : this.tables) {
						if(variable.name.equals(arrayV[0])){
							MathTree mt = new MathTree(arrayV[1], this);
							int index =  mt.getTreeValue();
							MathTree mt2 = new MathTree(arrayV[3], this);
							int index2 =  mt2.getTreeValue();
							// The first index is checked against X and the second against Y, then
							// the element is fetched as getNth(second, first).
							if(index2 < variable.sizeY + variable.posunY && variable.posunY <= index2 && (index < variable.sizeX + variable.posunX && variable.posunX <= index) ){
								return  variable.getNth(index2, index);
							}else{
								this.errorHandler.errorHappened("Index");
								return null;
							}
						}
					}
				}
				/*hleda index v poli*/
				for(ArrayVariable variable : this.arrays) {
					if(variable.name.equals(arrayV[0])){
						MathTree mt = new MathTree(arrayV[1], this);
						int index =  mt.getTreeValue();
						if(index < variable.size + variable.posun && variable.posun <= index){
							// A second index is honoured only for string arrays, where it picks a
							// character; on other arrays it is ignored and the element is
							// returned.
							if(arrayV.length > 2 && variable.getType().equals("string")){
								MathTree mt2 = new MathTree(arrayV[3], this);
								int index2 =  mt2.getTreeValue();
								StringVariable str = (StringVariable) variable.getNth(index);
								// Character indices from 0 to the length inclusive pass, e.g.
								// "abc" accepts 0 to 3.
								if(index2 <= str.getValue("string").length() && index2 >= 0){
									return  str.getCharAt(index2);
								}else{
									this.errorHandler.errorHappened("Index");
									return null;
								}
							}else{
								return  variable.getNth(index);
							}
						}else{
							this.errorHandler.errorHappened("Index");
							return null;
						}
					}
				}
				/*hleda index ve stringu*/
				for(SimpleVariable variable : this.variables) {
					if(variable.name.equals(arrayV[0]) && variable.getType().equals("string")){
						MathTree mt = new MathTree(arrayV[1], this);
						StringVariable str = (StringVariable)variable;
						int index =  mt.getTreeValue();
						if(index <= str.getValue("string").length() && index >= 0){
							return str.getCharAt(index);
						}else{
							this.errorHandler.errorHappened("Index");
							return null;
						}
					}
				}	
				this.errorHandler.errorHappened("VarNotFound");
				return null;
			}

			/*dereference ukazatele, hleda mezi ukazateli*/
			else if(name.contains("*") || name.contains("^")){
				// Every "*" and "^" in the name is removed, and the pointer itself is returned,
				// not its target.
				name = name.replace("*", "");
				name = name.replace("^", "");
				for(PointerVariable variable : this.pointers) {
					if(variable.name.equals(name)){
						return variable;
					}
				}
				this.errorHandler.errorHappened("VarNotFound");
				return null;
			}
			/*pokud neni pole a byla podana pouze promenna, vezme ji*/
			else{
				// Scalars are searched before pointers.
				for(SimpleVariable variable : this.variables) {
					if(variable.name.equals(name)){
						return variable;
					}
				}
				for(PointerVariable variable : this.pointers) {
					if(variable.name.equals(name)){
						return variable;
					}
				}
				this.errorHandler.errorHappened("VarNotFound");
				return null;
			}
		}
	}
	
	/**
	 * Exact name match; a miss returns null without reporting an error, unlike getVariableByName.
	 */
	public ArrayVariable getArrayVariableByName(String name){
		for(ArrayVariable variable : this.arrays) {
			if(variable.name.equals(name)){
				return variable;
			}
		}
		return null;
	}
	
	public TableVariable getTableVariableByName(String name){
		for(TableVariable variable : this.tables) {
			if(variable.name.equals(name)){
				return variable;
			}
		}
		return null;
	}

	public PointerVariable getPointerVariableByName(String name){
		for(PointerVariable variable : this.pointers) {
			if(variable.name.equals(name)){
				return variable;
			}
		}
		return null;
	}

	public String getDefaultValueForType(String type){
		// Unknown types fall through to null.
		switch(type.toLowerCase()){
		case "int":
		case "integer":
			return "0";
		case "char":
			return " ";
		case "string":
			return "";
		case "boolean":
			return "false";
		}
		return null;
	}

	/**
	 * Returns a new list on each call, with "int" and "integer" as separate entries.
	 */
	public static ArrayList<String> getVariableTypes(){
		ArrayList<String> result = new ArrayList<String>();
		String [] types = new String[]{"int","integer", "char", "string", "boolean"};
		for (int i=0; i< types.length; i++ ){
			result.add(types[i]);
		}
		return result;
	}
	
	
	public void writeAllVariables(){
		for (SimpleVariable var : this.variables){
			this.writeVariable(var, true);
			System.out.print("   ");
		}
		System.out.println();
	}

	public void writeVisibleVariables(){
		for (SimpleVariable var : this.getVizualizedVariables()){
			this.writeVariable(var, true);
			System.out.print("   ");
		}
		System.out.println();
	}
	
	public void writeAllArrays(){
		for (ArrayVariable array : this.arrays){
			System.out.print(array.name + ": ");
			// Walks the indices from posun to posun+size-1, the same range that updates accept.
			for(int i = array.posun; i < array.size + array.posun; i++){		
				System.out.print("["+i+"] -> ");
				this.writeVariable(array.getNth(i), false);
				System.out.print("   ");
			}
			System.out.println();
		}
	}
	
	public void writeAllTables(){
		for (TableVariable table : this.tables){
			System.out.print(table.name+ ": ");
			// X is the outer loop, and getNth takes the Y index first.
			for(int i = table.posunX; i < table.sizeX + table.posunX; i++){
				for(int j = table.posunY; j < table.sizeY + table.posunY; j++){	
					System.out.print("["+i+","+j+"] -> ");
					this.writeVariable(table.getNth(j,i), false);
					System.out.print("   ");
				}
				System.out.println();
			}
			System.out.println();
		}
	}
	
	private void writeVariable(SimpleVariable v, Boolean showName){
		// When the name is shown, "*" marks a visible variable; "!" marks an uninitialized one in
		// every case.
		if(showName && v.vizualize){System.out.print("*");}
		if(!v.initialized){System.out.print("!");}
		if(showName){System.out.print(v.name + " = ");}
		// The argument passed to getValue only selects the overload for the wanted type; a type
		// not listed prints no value.
		switch(v.getType()){
		case "int":
			System.out.print(v.getValue(1));
			break;
		case "char":
			System.out.print("'"+v.getValue('c')+"'");
			break;
		case "string":
			System.out.print("\""+v.getValue("string")+"\"");
			break;
		case "boolean":
			System.out.print(v.getValue(true));
			break;
		case "":
			System.out.print("");
			break;
		}
	}
}
