/*
 * Draws a plain variable as one vizWidth by vizHeight cell at x, y, asking dizajn for its border,
 * value and name shapes.
 */
package visualization.components;

import background.systemVariables.SimpleVariable;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import visualization.VisualComponent;

public class SimpleValueComponent extends VisualComponent {
	
	public SimpleValueComponent(SimpleVariable variable)
	{
		super(variable);
	}
	
	public Area getBorder(Graphics2D g, Boolean draw){
		return dizajn.getDesignBorder(g, draw, variable.isActive(), x, y, dizajn.vizWidth, dizajn.vizHeight);
	}
	
	
	public Area getValueShape(Graphics2D g, Boolean draw){
		// An uninitialized variable gives an empty Area, so its cell shows no value.
		if (variable.initialized) {
			return dizajn.getDesignValueShape(g, draw, variable, x, y);
		}
		else {
			return new Area();
		}		
	}
	
	
	public Area getNameShape(Graphics2D g, Boolean draw){
		return dizajn.getDesignNameShape(g, draw, variable.name, x, y, dizajn.vizWidth, dizajn.vizHeight);
	}

}
