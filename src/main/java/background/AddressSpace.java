/*
 * Lays the program's variables end to end in one flat row of cells, in the order they were added,
 * so a pointer can be a plain cell number. The add methods append scalars, arrays or tables.
 * getVariable turns a cell number back into a name such as "a[2]", and getPosition turns a name
 * into its cell number. Both walk the same list and sum the cell counts of the entries before the
 * one they want.
 */
package background;

import background.systemVariables.SimpleVariable;

import java.util.ArrayList;

public class AddressSpace {

	protected ArrayList<Point> space;
	protected VariableManager vm;

	public AddressSpace(VariableManager v) {
		space = new ArrayList<>();
		vm = v;
	}
	
	public void reset() {
		space.clear();
	}
	
	public String getVariable(int p) {
		int sum = 0;
		int i = 0;
		// Adds up whole variables until the total reaches p. For x (1 cell) then a (3 cells) and p
		// = 2, the loop ends with sum = 4 and i = 2.
		while (i < space.size() && sum < p) {
			sum += space.get(i).size * space.get(i).size2;
			i++;
		}
		
		// A cell past the last variable, or a negative one, reports an error and gives the "inf"
		// name that getPosition maps back to a large cell.
		if (((i >= space.size())&&(sum<p))||p<0) {
			vm.errorHandler.errorHappened("PointerRange");
			return "inf";
		}
		
		// The total landed exactly on p, so cell p is the first cell of entry i. A single-cell
		// entry answers with its bare name.
		if (sum <= p && (i >= space.size() || space.get(i).size == 1)) {
			if (i<space.size())return space.get(i).name;
			else return "";
		}
		
		// For p = 2 above, i steps back to a and sum drops to 1, the start of a.
		if (sum > p) i--;
		if (i < 0) sum = 0;
		else {
			if (p != sum) {
				sum -= space.get(i).size * space.get(i).size2;
			}
		}
		
		int diff = p - sum;
		int secondIndex = diff / space.get(i).size + space.get(i).posun2;
		// The offset posun turns a zero-based cell count into the declared index, so p = 2 gives
		// diff = 1 and "a[1]".
		int firstIndex = diff % space.get(i).size + space.get(i).posun;

		if (firstIndex > space.get(i).size) return "";
	
		String s = space.get(i).name+"[" + firstIndex + "]";
		if (space.get(i).size2 != 1) s = s + "[" + secondIndex + "]";
			
		
		return s;
	}
	
	public SimpleVariable getPosition(String name) {
		// A null name stands for cell 0.
		if (name == null) {
			AddressCell v = new AddressCell();
			v.cell = 0; 
			v.initialized = true;
			return v;
		}
	
		// Counterpart of the "inf" that getVariable returns for an out-of-range cell.
		if (name.equals("inf")) {
			AddressCell v = new AddressCell();
			v.cell = 1000000; 
			v.initialized = true;
			return v;
		}
		
		if (name.contains(".a")) {
			name = name.replace(".a", "[");
			name = name.replace(".b", "]");
		}
		
		int sum = 0;
		name = name.replace("@", "");
		String[] s = null;
		if (name.contains("[")) {
			// "t[2][3]" splits into four parts ("t", "2", "", "3"), and "a[2]" into two, which the
			// length checks below tell apart.
			s = name.split("[\\[\\]]");
			name = s[0];
		}

		int i = 0;
	
		while (i < space.size()&&!(space.get(i).name.equals(name))) {
			sum += space.get(i).size * space.get(i).size2;
			i++;
		}
		
		// An element lies at its index less the offset; a table's second index counts whole
		// columns of size cells, as getVariable reads them back.
		if (s != null && i < space.size()) {
			Point pt = space.get(i);
			if (s.length == 2) sum += Integer.parseInt(s[1]) - pt.posun;
			if (s.length==4) sum += (Integer.parseInt(s[3]) - pt.posun2) * pt.size + Integer.parseInt(s[1]) - pt.posun;
		}
		
		AddressCell v = new AddressCell();
		v.cell = sum;
		v.initialized = true;
		return v;
	}
	
	public void add(String name, int size, int posun) {
		Point x = new Point();
		// Stores the number of cells, not the upper bound. With add("a", 5, 1), a takes 4 cells
		// and "a[3]" lies 2 cells into it.
		x.name = name; x.posun = posun; x.size = size-posun;
		space.add(x);
	}
	
	public void add(String name, int size, int size2, int posun, int posun2) {
		Point x = new Point();
		x.name = name; x.size = size - posun; x.size2 = size2 - posun2;
		x.posun = posun; x.posun2 = posun2;
		space.add(x);
	}

	class Point {
		String name;
		int size;
		int size2 = 1; //pokud == 1 nemá, ale pokud se neudělá jen vektor, je to matice
		int posun;
		int posun2;
	}
	
	/**
	 * Hands a computed cell number back as a variable whose value is that number in both integer
	 * and text form.
	 */
	class AddressCell extends SimpleVariable {
		int cell;
		
		@Override
		public int getValue(int i) {
			return cell;
		}
		
		@Override
		public String getValue(String s) {
			return Integer.toString(cell);
		}
	}
}
