/*
 * Draws a struct variable as a single cell. Before its value and name are drawn, the multiplicator
 * is set to mult times the number of field names in sv, for example 4*3 = 12 for three names.
 */
package visualization.components;

import background.systemVariables.SimpleVariable;
import background.systemVariables.StructVariable;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import visualization.VisualComponent;

public class StructComponent extends VisualComponent {
	
	protected int mult = 4;
	
	protected StructVariable sv;
	
	public StructComponent(SimpleVariable variable)
	{
		super(variable);
		// The cast means the variable passed in must be a StructVariable, or construction throws
		// ClassCastException.
		sv = (StructVariable) variable;
	}
	
	public Area getBorder(Graphics2D g, Boolean draw){
		return dizajn.getDesignBorder(g, draw, variable.isActive(), x, y, dizajn.vizWidth, dizajn.vizHeight);
	}
	
	
	public Area getValueShape(Graphics2D g, Boolean draw){
		setMultiplicator(mult * sv.names.size());
		
		if (variable.initialized) {
			return dizajn.getDesignValueShape(g, draw, variable, x, y);
		}
		else {
			return new Area();
		}	
	}
	
	
	public Area getNameShape(Graphics2D g, Boolean draw){
		setMultiplicator(mult * sv.names.size());		
		return dizajn.getDesignNameShape(g, draw, variable.name, x, y, dizajn.vizWidth, dizajn.vizHeight);
	}
	
	/**
	 * The comparisons are strict, so points exactly on the edge count as outside.
	 */
	public boolean isInArea(int _x, int _y) {
		if(x<_x && x+width>_x && y<_y && y+height>_y)
			return true;
		return false;
	}

}
