/*
 * Draws an array variable as a horizontal row of array.size cells, each vizWidth wide, showing the
 * elements from array.posun onward. Each shape method unites shapes from dizajn into one Area. For
 * pointer arrays each method first sets pointerMultiplicator, so none relies on another having
 * run. getInArea maps a point back to the pointer element under it.
 */
package visualization.components;

import background.systemVariables.ArrayVariable;
import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import visualization.VisualComponent;

public class MultipleValueComponent extends VisualComponent {
	public MultipleValueComponent(ArrayVariable variable)
	{
		super(variable);
	}
	
	public Area getBorder(Graphics2D g, Boolean draw){		
		if (array.pointer)
			setMultiplicator(pointerMultiplicator);
		
		Area result = new Area();
		result.add(dizajn.getMultipleValueDesignBorder(g, draw, x, y, dizajn.vizWidth*array.size, dizajn.vizHeight, array.size));
		Area part;
		for (int i=0; i<array.size; i++) {
			part = dizajn.getDesignBorder(g,draw, array.getNth(i+array.posun).isActive(), x+i*dizajn.vizWidth, y, dizajn.vizWidth, dizajn.vizHeight, i);
			result.add(part);
		}		
		return result;
	}
	
	public Area getValueShape(Graphics2D g, Boolean draw){
		if (array.pointer)
			setMultiplicator(pointerMultiplicator);
		
		Area result = new Area();
		Area part;		
		for (int i=0; i<array.size; i++) {
			// Uninitialized elements add no shape, so their cell stays empty. Pointer elements are
			// wrapped so their text reads expression => pointee value.
			if (array.getNth(i+array.posun).initialized) {
				SimpleVariable sp;
				if (array.pointer)
					sp = new PointerAdapterComponent ((PointerVariable)array.getNth(i+array.posun));
				else
					sp = array.getNth(i+array.posun);
				part = dizajn.getDesignValueShape(g, draw, sp, x+i*dizajn.vizWidth, y, i);
				result.add(part);
			}
		}
		return result;
	}

	public Area getNameShape(Graphics2D g, Boolean draw){
		if (array.pointer)
			setMultiplicator(pointerMultiplicator);
				
		return dizajn.getDesignNameShape(g,draw, array.name, x, y, array.size*dizajn.vizWidth, dizajn.vizHeight, array.size);
	}
	
	public PointerVariable getInArea(int _x, int _y) {
		if(!array.pointer)
			return null;
		
		// Returns the first cell whose right edge passes _x. With x 100, vizWidth 40 and _x 170,
		// cell 0 ends at 140 and cell 1 at 180, so element posun+1 is returned.
		for(int i=0; i<array.size; i++) {
			if(x<_x && x+(i+1)*(dizajn.vizWidth)>_x && y<_y && y+height>_y) {
				return (PointerVariable) array.getNth(i+array.posun);
			}
		}
		return null;
	}
}
