/*
 * Draws an array variable as a vertical column of array.size cells, each vizHeight tall, showing
 * the elements from array.posun onward. x stays fixed while y steps down by vizHeight for each
 * cell. Each shape method unites dizajn shapes into one Area after setting pointerMultiplicator
 * for pointer arrays. getInArea maps a point to the pointer element under it.
 */
package visualization.components;

import background.systemVariables.ArrayVariable;
import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import visualization.VisualComponent;

public class TurnedMultipleValueComponent extends VisualComponent {
	public TurnedMultipleValueComponent(ArrayVariable variable)
	{
		super(variable);
	}
	
	public Area getBorder(Graphics2D g, Boolean draw){		
		if (array.pointer)
			setMultiplicator(pointerMultiplicator);
		
		Area result = new Area();
		// The outer border spans one column by array.size rows, which is why it is given the
		// counts 1 and array.size.
		result.add(dizajn.getMultipleValueDesignBorder(g, draw, x, y, dizajn.vizWidth, dizajn.vizHeight*array.size,1, array.size));
		Area part;
		for (int i=0; i<array.size; i++) {
			part = dizajn.getDesignBorder(g,draw, array.getNth(i+array.posun).isActive(), x, y+i*dizajn.vizHeight, dizajn.vizWidth, dizajn.vizHeight, 0, i);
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
			if (array.getNth(i+array.posun).initialized) {
				SimpleVariable sp;
				if (array.pointer)
					sp = new PointerAdapterComponent ((PointerVariable)array.getNth(i+array.posun));				
				else				
					sp = array.getNth(i+array.posun);
				
				part = dizajn.getDesignValueShape(g, draw, sp, x, y+i*dizajn.vizHeight, 0, i);
				result.add(part);
			}
		}
		return result;
	}

	public Area getNameShape(Graphics2D g, Boolean draw){
		if (array.pointer)
			setMultiplicator(pointerMultiplicator);
				
		return dizajn.getDesignNameShape(g,draw, array.name, x, y, dizajn.vizWidth, array.size*dizajn.vizHeight,1, array.size);
	}
	
	public PointerVariable getInArea(int _x, int _y) {
			
		if(!array.pointer)
			return null;
		
		// Returns the first cell whose bottom edge passes _y. With y 0, vizHeight 20 and _y 45,
		// cells 0 and 1 end at 20 and 40, so element posun+2 is returned.
		for(int i=0; i<array.size; i++) {
			if(x<_x && x+width>_x && y<_y && y+(i+1)*(dizajn.vizHeight)>_y) {
				return (PointerVariable) array.getNth(i+array.posun);
			}
		}
		return null;
	}
}
