/*
 * Draws a table variable as a grid. Index i runs over sizeY and steps right by vizWidth, and index
 * j runs over sizeX and steps down by vizHeight. Cell (i, j) shows element (i+posunY, j+posunX).
 * Each shape method unites dizajn shapes into one Area, setting pointerMultiplicator first for
 * pointer tables. getInArea maps a point back to a pointer element.
 */
package visualization.components;

import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.TableVariable;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import visualization.VisualComponent;

public class TableComponent extends VisualComponent {

	public TableComponent(TableVariable variable)
	{
		super(variable);
	}
	
	public Area getBorder(Graphics2D g, Boolean draw){		
		if (table.pointer)
			setMultiplicator(pointerMultiplicator);				
		
		Area result = new Area();
		result.add(dizajn.getMultipleValueDesignBorder(g, draw, x, y, dizajn.vizWidth*table.sizeY, dizajn.vizHeight*table.sizeX, table.sizeY, table.sizeX));		
		Area part;				
		for (int i=0; i<table.sizeY; i++) {
			for (int j=0; j<table.sizeX; j++) {
				part = dizajn.getDesignBorder(g, draw, table.getNth(i+table.posunY, j+table.posunX).isActive(), x+i*dizajn.vizWidth, y+j*dizajn.vizHeight, dizajn.vizWidth, dizajn.vizHeight, i, j);
				result.add(part);
			}
		}
		return result;
	}
	
	public Area getValueShape(Graphics2D g, Boolean draw){
		if (table.pointer)
			setMultiplicator(pointerMultiplicator);
		
		Area result = new Area();
		Area part;		
		for (int i=0; i<table.sizeY; i++) {
			for (int j=0; j<table.sizeX; j++) {
				// Uninitialized cells add nothing. Pointer cells are wrapped to show expression =>
				// pointee value.
				if (table.getNth(i+table.posunY, j+table.posunX).initialized) {
					SimpleVariable sp;				
					if (table.pointer)
						sp = new PointerAdapterComponent ((PointerVariable)table.getNth(i+table.posunY, j+table.posunX));						
					else				
						sp = table.getNth(i+table.posunY,j+table.posunX);
					
					part = dizajn.getDesignValueShape(g, draw, sp, x+i*dizajn.vizWidth, y+j*dizajn.vizHeight, i, j);					
					result.add(part);
				}
			}
		}		
		return result;
	}

	public Area getNameShape(Graphics2D g, Boolean draw){
		if (table.pointer)
			setMultiplicator(pointerMultiplicator);
				
		return dizajn.getDesignNameShape(g,draw, table.name, x, y, table.sizeY*dizajn.vizWidth, table.sizeX*dizajn.vizHeight, table.sizeY, table.sizeX);
	}
	
	public PointerVariable getInArea(int _x, int _y) {
		if(table == null || !table.pointer)
			return null;
		
		// The first i whose right edge passes _x fixes the column, then the first j whose bottom
		// edge passes _y fixes the row. With x and y 0, vizWidth 40, vizHeight 20 and point (50,
		// 30), every row fails for column 0, and column 1 matches at row 1.
		for(int i=0; i<table.sizeY; i++) {
			for(int j=0; j<table.sizeX; j++) {				
				if(x<_x && x+(i+1)*(dizajn.vizWidth)>_x && y<_y && y+(j+1)*(dizajn.vizHeight)>_y) {
					return (PointerVariable) table.getNth(i+table.posunY, j+table.posunX);
				}
			}
		}
		return null;
	}	
}
