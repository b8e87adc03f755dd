/*
 * Draws a single pointer variable as one cell. The constructor makes pointerMultiplicator its
 * default, and the value and name methods reapply it before drawing.
 */
package visualization.components;

import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import visualization.VisualComponent;

/**
 * Trieda, ktora vie kreslit pointer premennu.
 */
public class PointerComponent extends VisualComponent{

	public PointerComponent(PointerVariable variable) {
		super(variable);
		defaultMultiplicator = pointerMultiplicator;
		setMultiplicator(defaultMultiplicator);
	}
	
	public Area getBorder(Graphics2D g, Boolean draw){
		return dizajn.getDesignBorder(g, draw, variable.isActive(), x, y, dizajn.vizWidth, dizajn.vizHeight);
	}
	
	public Area getValueShape(Graphics2D g, Boolean draw){
		setMultiplicator(defaultMultiplicator);
		// An uninitialized pointer yields an empty Area. Otherwise the adapter shows the pointer
		// as expression => pointee value, or as null when nothing is pointed to.
		if (variable.initialized) {
			SimpleVariable sp = new PointerAdapterComponent ((PointerVariable)variable);
			return dizajn.getDesignValueShape(g, draw, sp, x, y);
		}
		else {
			return new Area();
		}	
	}
	
	public Area getNameShape(Graphics2D g, Boolean draw){
		setMultiplicator(defaultMultiplicator);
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
