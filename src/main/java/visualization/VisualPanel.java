/*
 * Lays out and paints visual components for program variables on a grid of fixed-size boxes inside
 * a Swing panel, and highlights pointer targets as the mouse moves. addVisualComponent picks a
 * component class from the variable kind and a requested type, then applies design, colour and
 * multiplicator and sizes it. It places the component at given grid coordinates or at the first
 * free area in the boolean occupancy table tableOfViz. paintComponent draws the grid, its number
 * labels and every component in insertion order, and export renders the same paint into an image
 * file. On mouse motion, each hovered pointer's target is looked up in the VariableManager, and
 * the panel repaints only when a highlight changes.
 */
package visualization;

import background.VariableManager;
import background.systemVariables.ArrayVariable;
import background.systemVariables.PointerVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.StructVariable;
import background.systemVariables.TableVariable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import visualization.components.MultipleValueComponent;
import visualization.components.PointerComponent;
import visualization.components.SimpleValueComponent;
import visualization.components.StructComponent;
import visualization.components.TableComponent;
import visualization.components.TurnedMultipleValueComponent;

/**
 * This class represents a panel for drawing visualization of data structures.
 * It can create all parts of the visualization from the symbol table, handle pointers,
 * the placements of the components, etc.
 * 
 * Basically this class represents interface to the visualization component.
 */
public class VisualPanel extends JPanel implements MouseMotionListener {

	private static final long serialVersionUID = 6590843126022881438L;
	
	/**
	 * All visual components in the panel
	 */
	private ArrayList<VisualComponent> components;
	/**
	 * Holds the Graphics2D of the most recent paint; the grid helpers draw on it and
	 * postprocessVisualComponent passes it to initSize.
	 */
	private Graphics2D graphics;
	
	/**
	 * Table that marks the grid cells already occupied by components
	 */
	public boolean[][] tableOfViz;
	/**
	 * False means tableOfViz must be rebuilt from the current panel size before it is read; reset
	 * clears it and setTableOfViz sets it.
	 */
	public boolean tableIsSet = false;
	/**
	 * When true, each paint draws the grid lines and their number labels beneath the components.
	 */
	public Boolean showGrid = true;
	
	/**
	 * Fallback component types, used when a call names no type or an unknown one; setDefaults and
	 * resetDefaults overwrite them.
	 */
	public String defaultSimpleComponentType 	= "simple";
	public String defaultArrayComponentType  	= "multiple";
	public String defaultTableComponentType	 	= "table";
	public String defaultDesignType 			= "default";
	public String defaultColorScheme 			= "";
	/**
	 * Applied to each new component unless its params give a multiplicator; since it starts at 1,
	 * the string rule in postprocessVisualComponent is reached only once a value of zero or less
	 * is set.
	 */
	public int defaultMultiplicator = 1;
	/**
	 * Pixel size of one grid box; grid coordinates from params or getNextEmptySpace are multiplied
	 * by these to get pixel positions.
	 */
	public int yBoxSize = 70;
	public int xBoxSize = 70;
	
	/**
	 * Whole boxes that fit in the panel, set by setTableOfViz and bounding the search in
	 * getNextEmptySpace.
	 */
	private int ySizeInBoxes;
	private int xSizeInBoxes;
	
	/**
	 * Registry the highlighting code reads to find pointer targets and to clear all highlights.
	 */
	public VariableManager vm;
	
	public VisualPanel() {
		// The field is replaced with the paint context on every paintComponent call.
		graphics = (Graphics2D) getGraphics();
		reset();
		addMouseMotionListener(this);
	}
	
	/**
	 * Drops every component and forces the occupancy table to be rebuilt at the next paint or add;
	 * showGrid and the box sizes are kept.
	 */
	public void reset() {
		components = new ArrayList<VisualComponent>();
		tableIsSet = false;
		resetDefaults();
	}

    /**
     * Refresh changes
     */
	public void refresh() {
		revalidate();
		repaint();
	}
	
	public void resetDefaults() {
		defaultSimpleComponentType 	= "simple";
		defaultArrayComponentType  	= "multiple";
		defaultTableComponentType	= "table";
		defaultDesignType 			= "default";
		defaultColorScheme 			= "";
		defaultMultiplicator = 1;
	}


    /**
     * Set the default values
     *
     * @param params visualization parameters
     */
    public void setDefaults(HashMap<String, String> params) {
        // Only keys present change a default, so a partial map keeps earlier settings; the
        // multiplicator value must parse as an integer or Integer.parseInt throws
        // NumberFormatException.
        if (params.containsKey("varVisTech"))
            defaultSimpleComponentType = params.get("varVisTech");

        if (params.containsKey("arrayVisTech"))
            defaultArrayComponentType = params.get("arrayVisTech");

        if (params.containsKey("duoArrayVisTech"))
            defaultTableComponentType = params.get("duoArrayVisTech");

        if (params.containsKey("design"))
            defaultDesignType = params.get("design");

        if (params.containsKey("color"))
            defaultColorScheme = params.get("color");

        if (params.containsKey("multiplicator"))
            defaultMultiplicator = Integer.parseInt(params.get("multiplicator"));
    }
	
	public void setTableOfViz() {
        // Grid cells are indexed [column][row]: xSizeInBoxes counts columns from the width and
        // ySizeInBoxes counts rows from the height. With the 70-pixel box, a 700 x 350 panel gives
        // 10 and 5.
        xSizeInBoxes = getWidth() / xBoxSize;

		ySizeInBoxes = getHeight() / yBoxSize;

		// One extra slot per dimension lets indices run from 1 up to the box counts, and the loop
		// below covers only indices from 1.
		tableOfViz = new boolean[xSizeInBoxes + 1][ySizeInBoxes + 1];

		for (int j = 1; j <= ySizeInBoxes; j++)
			for (int i = 1; i <= xSizeInBoxes; i++)
				tableOfViz[i][j] = false;
		
		tableIsSet = true;
	}
	
	/**
	 * Draws the grid in the panel
	 */
	public void getGrid() {
		// Lines fall on each multiple of the box size and stop 10 pixels short of the panel edges;
		// with 70-pixel boxes and a height of 350, horizontal lines are drawn at y = 70 to 350.
		graphics.setColor(new Color(240, 240, 240));
		
		for (int j =  1; j <= Math.floor(getHeight() / yBoxSize); j++) {
			graphics.drawLine(10, j * yBoxSize, getWidth() - 10, j * yBoxSize);
		}
		
		for (int i = 1; i <= Math.floor(getWidth() / xBoxSize); i++) {
			graphics.drawLine(i * xBoxSize, 10, i * xBoxSize, getHeight() - 10);
		}

		graphics.setColor(Color.BLACK);
	}
	
	/**
	 * Draws number labels for the grid
	 */
	public void getNumbers() {
		graphics.setColor(new Color(240, 240, 240));
		graphics.setFont(new Font("Arial", Font.BOLD, 17));
		
		// Column labels sit half a box right of each grid line, shifted 5 pixels left, and 5 more
		// from column 10 on because i/10 is integer division; column 12 with 70-pixel boxes lands
		// at 875 - 10 = 865.
		for (int i = 1; i < Math.floor(getWidth() / xBoxSize); i++)
			graphics.drawString(Integer.toString(i), 
					Math.round((i + 0.5) * xBoxSize 
					- 5 
					- 5 * Math.floor(i/10)), 
					10 + Math.round(yBoxSize / 2));

		// Row labels stop two short of the row count: a height of 350 gives 5 rows and labels 1 to
		// 3.
		for (int j = 1; j < Math.floor(getHeight() / yBoxSize) - 1; j++)
			graphics.drawString(Integer.toString(j), Math.round(xBoxSize / 2), Math.round((j + 0.5) * yBoxSize));

		for (int i = 1; i < Math.floor(getWidth() / xBoxSize); i++)
			graphics.drawString(Integer.toString(i),
					Math.round((i + 0.5) * xBoxSize
					- 5
					- 5 * Math.floor(i / 10)),
					getHeight() - Math.round(yBoxSize / 2));

		// The same rows are labelled again near the right edge, 10 pixels plus half a box in from
		// it.
		for (int j = 1; j < Math.floor(getHeight() / yBoxSize) - 1; j++)
			graphics.drawString(Integer.toString(j),
					getWidth() - 10 - Math.round(xBoxSize / 2),
					Math.round((j + 0.5) * yBoxSize));

		graphics.setColor(Color.BLACK);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// export passes an image context here, so after an export the field refers to that image
		// until the next screen paint.
		graphics = (Graphics2D) g;	
		
		// The occupancy table is built on the first paint, once the panel has a real size, unless a
		// component was added first. reset() clears the flag, so the table is rebuilt against the
		// current size.
		if (tableIsSet == false)
			setTableOfViz();
        if (showGrid) {
		    getGrid();
		    getNumbers();
        }

		// Components are drawn after the grid and in insertion order, so later ones cover earlier
		// ones where they overlap.
		for (VisualComponent vc : components) {
			vc.draw(graphics);
		}
	}
	
	public void addVisualComponent(SimpleVariable var,
			ArrayVariable array,
			TableVariable table,
			PointerVariable pointer, 
			HashMap<String, String> params) {
		VisualComponent vc;
		
		String type = "";
		String design = "";
		String color = "";
		String varT;
		// Per-call params override the panel defaults; a missing type or design stays empty, which
		// the create methods and postprocessVisualComponent map to the defaults.
		int multi = defaultMultiplicator;
		
		if (params.keySet().contains("type")) 			type = params.get("type");
		if (params.keySet().contains("design")) 		design = params.get("design");
		if (params.keySet().contains("color")) 			color = params.get("color");
		if (params.keySet().contains("multiplicator")) 	multi = Integer.parseInt(params.get("multiplicator"));
		
		// The StructVariable test must come first: the cast selects the struct overload at compile
		// time, while the next branch would build a plain SimpleValueComponent for a struct. The
		// first non-null argument in the order var, pointer, table, array wins, and array is used
		// when all others are null.
		if (var instanceof StructVariable) {
			vc = createVisualComponent((StructVariable) var, type);
			varT = var.getType();
		} else 	if (var != null) {
			vc = createVisualComponent(var, type);
			varT = var.getType();
		} else if (pointer != null) {
			vc = createVisualComponent(pointer, type);
			varT = pointer.getType();
		} else if (table != null){
			vc = createVisualComponent(table, type);
			varT = table.getType();
		} else {
			vc = createVisualComponent(array, type);
			varT = array.getType();
		}
		
		postprocessVisualComponent(vc, design, multi, varT, color);
		
		// After a reset or before the first paint, the table is laid now, so placement sees no stale
		// marks and the next paint keeps these.
		if (tableIsSet == false)
			setTableOfViz();
		
		// Explicit x and y are grid coordinates, not pixels: x = 3, y = 2 with 70-pixel boxes
		// gives pixel (210, 140). Cells are marked whether or not they were free, so such a
		// component can overlap others.
		if (params.keySet().contains("x") && params.keySet().contains("y")) {
			vc.moveTo(
					Integer.parseInt(params.get("x")) * xBoxSize, 
					Integer.parseInt(params.get("y")) * yBoxSize
					);
			if (vc != null) {
				components.add(vc);
			}
			
			addToTableOfViz(vc, Integer.parseInt(params.get("x")), Integer.parseInt(params.get("y")));
		} else {
			// If no area fits, getNextEmptySpace returns (0, 0) and the component sits in the
			// label corner.
			int[] coordinates = getNextEmptySpace(widthInBoxes(vc), heightInBoxes(vc));
			vc.moveTo(coordinates[0] * xBoxSize, coordinates[1] * yBoxSize);
			if (vc != null) {
				components.add(vc);
			}
			
			addToTableOfViz(vc, coordinates[0], coordinates[1]);
		}
	}
	
	public void addToTableOfViz(VisualComponent vc, int x, int y) {
		// Marking is inclusive at both ends, so a component 2 boxes wide at x = 3 occupies columns
		// 3 to 5. Cells past the table's edge are not marked.
		for (int j = y; j <= y + heightInBoxes(vc); j++)
			for (int i = x; i <= x + widthInBoxes(vc); i++)
				if (i < tableOfViz.length && j < tableOfViz[i].length)
					tableOfViz[i][j] = true;
	}
	
	
	public double widthInBoxes(VisualComponent vc) {
		// The result is used as an inclusive offset by addToTableOfViz and getNextEmptySpace, so
		// the covered span is one box more than this value.
		return Math.ceil(vc.width / xBoxSize);
	}

	public double heightInBoxes(VisualComponent vc) {
		return Math.ceil(vc.height / yBoxSize);
	}
	
	/**
	 * An unknown type falls back to the default type by recursion, and an unknown default to
	 * "simple".
	 */
	public VisualComponent createVisualComponent(SimpleVariable variable, String type) {
		VisualComponent vc = null;
		switch (type) {
			case "simple": 
				vc = new SimpleValueComponent(variable);
				break; 
			default:
				// With type "" and default "simple", this recurses once with "simple"; with
				// default "x", "" goes to "x", which equals the default and goes to "simple", so
				// at most two recursions occur.
				vc = createVisualComponent(variable, type.equals(defaultSimpleComponentType) ? "simple" : defaultSimpleComponentType);
				break;
		}
		return vc;
	}
	
	public VisualComponent createVisualComponent(PointerVariable variable, String type) {
		VisualComponent vc = null;
		switch (type) {
		case "simple": 
			vc = new PointerComponent(variable);
			break; 
		default:
			// Pointers follow the simple-type default too, so any fallback chain ends in a
			// PointerComponent.
			vc = createVisualComponent(variable, type.equals(defaultSimpleComponentType) ? "simple" : defaultSimpleComponentType);
			break;
		}
		return vc;
	}
	
	public VisualComponent createVisualComponent(StructVariable variable, String type) {
		VisualComponent vc = null;
		switch (type) {
		case "simple": 
			vc = new StructComponent(variable);
			break; 
		default:
			vc = createVisualComponent(variable, type.equals(defaultSimpleComponentType) ? "simple" : defaultSimpleComponentType);
			break;
		}
		return vc;
	}
	
	/**
	 * Only "table" is handled here; any other type and default give "table".
	 */
	public VisualComponent createVisualComponent(TableVariable variable, String type) {
		VisualComponent vc = null;
		switch (type) {
		case "table":
			vc = new TableComponent(variable);
			break; 
		default:
			vc = createVisualComponent(variable, type.equals(defaultTableComponentType) ? "table" : defaultTableComponentType);
			break;
		}
		return vc;
	}
	
	public VisualComponent createVisualComponent(ArrayVariable variable, String type) {
		VisualComponent vc = null;
		switch (type) {
			case "multiple":
				vc = new MultipleValueComponent(variable);
				break; 
			case "turned":
				vc = new TurnedMultipleValueComponent(variable);
				break; 
			default:
				// "turned" also works as a default: with default "turned" and type "", one
				// recursion builds a TurnedMultipleValueComponent.
				vc = createVisualComponent(variable, type.equals(defaultArrayComponentType) ? "multiple" : defaultArrayComponentType);
				break;
		}
		return vc;
	}
	
	public void postprocessVisualComponent(
			VisualComponent vc, 
			String designString, 
			int multiplicator,
			String varType,
			String color) {	
		
		// A non-empty per-call colour or design overrides the panel default; empty strings mean
		// none was given.
		String c = defaultColorScheme;
		if (!color.isEmpty())
			c = color;
		
		if (!designString.isEmpty()) 	
			vc.setDesign(designString, c); 
		else 
			vc.setDesign(defaultDesignType, c);
		
		// A positive multiplicator always wins; only at zero or less does a "string" variable get
		// 3, and other types keep the component's own value.
		if (multiplicator > 0) 
			vc.setMultiplicator(multiplicator);
		else if (varType.equals("string"))
			vc.setMultiplicator(3);
		
		// Must run here because addVisualComponent reads width and height right after this call to
		// size the grid area.
		vc.initSize(graphics);
	}
	
	public void export(String picType, String defFileName) {
		JFileChooser fileChooser = new JFileChooser();  
		
		File defaultFile = new File(defFileName);
	    fileChooser.setSelectedFile(defaultFile);
	    
		// If the dialog is cancelled or closed, the image is still written to defFileName.
		File file = new File(defFileName);
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			file = fileChooser.getSelectedFile();

		// The panel is painted into an offscreen image of its current size, grid included when
		// showGrid is set.
		Dimension size = getSize();
		BufferedImage image = 
				(BufferedImage) createImage(size.width, size.height);
		
		Graphics g = image.getGraphics();
		paintComponent(g);
		g.dispose();
		
		try {
			// Write errors are printed and not passed to the caller.
			ImageIO.write(image, picType, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int[] getNextEmptySpace(double widthIB, double heightIB) {
		int[] coordinates = new int[2];
		coordinates[0] = 0;
		coordinates[1] = 0;
		
		// The search goes row by row, then column by column, starting at 1 and stopping one box
		// before the last row and column; the first cell whose whole area is free is returned.
		for (int j = 1; j <= ySizeInBoxes - 1; j++) {
			for (int i = 1; i <= xSizeInBoxes - 1; i++) {
				if (tableOfViz[i][j] == false) {
					Boolean found = true;
					// With widthIB 2 and xSizeInBoxes 10, i up to 7 passes because 7 + 2 is not
					// above 9, and the inclusive scan below then tests columns 7 to 9.
					if (j + heightIB > ySizeInBoxes - 1 || i + widthIB > xSizeInBoxes - 1) {
						found = false;
					} else {
						exit:
						for (int b = j; b <= j + heightIB; b++) {
							for (int a = i; a <= i + widthIB; a++) {
								if (tableOfViz[a][b] == true) {
									found = false;
									// The labelled break leaves both scan loops at the first
									// occupied cell.
									break exit;
								}
							}
						}
					}
					if (found == true) {
						coordinates[0] = i;
						coordinates[1] = j;
						return coordinates;
					}
				}
			}
		}
		return coordinates;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		highlightPointers(e.getX(), e.getY());
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		highlightPointers(e.getX(), e.getY());
	}
	
	boolean changed = false;
	boolean mouseOver = false;
	public void highlightPointers(int x, int y) {
		// Both flags are reset per event and set by mouseOverPointer; changed records whether any
		// highlight flipped, so a repaint happens only then.
		mouseOver = false;
		changed = false;
		for (VisualComponent vc : components) {
			if (vc instanceof PointerComponent) {
				PointerComponent pointer = (PointerComponent) vc;
				if (pointer.isInArea(x, y)) {
					mouseOverPointer((PointerVariable) pointer.variable);
				}
			} if (vc instanceof MultipleValueComponent) {
				MultipleValueComponent p = (MultipleValueComponent) vc;
				PointerVariable pointer = p.getInArea(x, y);
				if (pointer != null) {
					mouseOverPointer(pointer);
				}
			}  if (vc instanceof TurnedMultipleValueComponent) {
				TurnedMultipleValueComponent p = (TurnedMultipleValueComponent) vc;
				PointerVariable pointer = p.getInArea(x, y);
				if (pointer != null) {
					mouseOverPointer(pointer);
				}
			} if (vc instanceof TableComponent) {
				TableComponent p = (TableComponent) vc;
				PointerVariable pointer = p.getInArea(x, y);
				if (pointer != null) {
					mouseOverPointer(pointer);
				}
			} 
		}
		// Highlights are cleared only when no pointer is under the mouse; while one is hovered,
		// existing highlights stay set.
		if (!mouseOver) {
			for (SimpleVariable s : vm.getAllVariables()) {
				if (s.pointerHighlight == true) changed = true;
				s.setPointerHighlight(false);
			}

			for (SimpleVariable s : vm.getAllPointers()) {
				if (s.pointerHighlight == true) changed = true;
				s.setPointerHighlight(false);
			}
			
			for (ArrayVariable a : vm.getAllArrays()) {
				for (SimpleVariable s : a.getInnerVariables()) {
					if (s.pointerHighlight == true) changed = true;
					s.setPointerHighlight(false);
				}
			}

			for (TableVariable t : vm.getAllTables()) {
				for (ArrayList<SimpleVariable> a : t.getInnerVariables()) {
					for (SimpleVariable s : a) {
						if (s.pointerHighlight == true) changed = true;
						s.setPointerHighlight(false);
					}
				}
			}
		}
		
		if (changed)
			refresh();
	}
	
	public void mouseOverPointer(PointerVariable pointer) {
		// The pointer's expression is looked up as a variable name; a null expression or an
		// unknown name leaves mouseOver false, so hovering such a pointer counts as hovering
		// nothing.
		if (pointer.expression == null) return;
		SimpleVariable var = vm.getVariableByName(pointer.expression);
		if (var == null) return;
		mouseOver = true;
		// changed is set only when the target was not already highlighted, so resting on one
		// pointer does not repaint on every move.
		if (var.pointerHighlight == false) changed = true;
		var.setPointerHighlight(true);
		pointer.setPointerHighlight(true);
	}
	
	/**
	 * Must be called before mouse motion reaches highlightPointers, which reads vm.
	 */
	public void setVariableManager(VariableManager variableManager) {
		vm = variableManager;
	}
}
