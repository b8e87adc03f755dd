package visualization;

import background.systemVariables.ArrayVariable;
import background.systemVariables.SimpleVariable;
import background.systemVariables.TableVariable;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;

/**
 * Base of the drawn components. A component is drawn by its design (dizajn) at x, y in pixels; its
 * width and height are those of its border, value and name shapes together.
 */
public abstract class VisualComponent {

	public SimpleVariable variable;
	public ArrayVariable array;
	public TableVariable table;
	public int x = 0;
	public int y = 0;
	public int width;
	public int height;
	public Design dizajn = new Design("");
	public int pointerMultiplicator = 3;
	public int defaultMultiplicator = 1;
	protected int multiplicator = 1;

	public VisualComponent(SimpleVariable variable) {
		this.variable = variable;
	}

	public VisualComponent(ArrayVariable array) {
		this.array = array;
	}

	public VisualComponent(TableVariable table) {
		this.table = table;
	}

	public void setMultiplicator(int multiplicator) {
		this.multiplicator = multiplicator;
		dizajn.setMultiplicator(multiplicator);
	}

	/**
	 * "default" is the only design, so every name gives it; color names a java.awt.Color constant.
	 */
	public void setDesign(String design, String color) {
		dizajn = new Design(color);
		dizajn.setMultiplicator(multiplicator);
	}

	/**
	 * Measures the shapes without drawing them. Before the panel has painted, g is null and an image's
	 * graphics measures the text instead. The value and name go first, since they may set the
	 * multiplicator that the border uses.
	 */
	public void initSize(Graphics2D g) {
		Graphics2D graphics = g != null ? g : new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		Area area = getValueShape(graphics, false);
		area.add(getNameShape(graphics, false));
		area.add(getBorder(graphics, false));
		Rectangle bounds = area.getBounds();
		width = bounds.x + bounds.width - x;
		height = bounds.y + bounds.height - y;
	}

	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(Graphics2D g) {
		getBorder(g, true);
		getValueShape(g, true);
		getNameShape(g, true);
	}

	public abstract Area getBorder(Graphics2D g, Boolean draw);

	public abstract Area getValueShape(Graphics2D g, Boolean draw);

	public abstract Area getNameShape(Graphics2D g, Boolean draw);
}
