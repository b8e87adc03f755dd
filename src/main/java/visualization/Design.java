package visualization;

import background.systemVariables.SimpleVariable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

/**
 * The default design: the name above, the cells below it as boxes, each value written in its cell.
 * Every method returns the Area it covers and paints it when draw is true. An active cell (changed or
 * pointed at) is filled in another colour.
 */
public class Design {

	/**
	 * Height of the name line above the cells.
	 */
	public static final int NAME_HEIGHT = 16;
	public int vizWidth;
	public int vizHeight = 30;
	public Color lineColor = Color.BLACK;
	public Color fillColor = Color.WHITE;
	public Color activeColor = new Color(255, 200, 120);
	public Font font = new Font(Font.MONOSPACED, Font.PLAIN, 12);

	/**
	 * An unknown or empty color keeps the default colours.
	 */
	public Design(String color) {
		try {
			lineColor = (Color) Color.class.getField(color).get(null);
		} catch (ReflectiveOperationException | ClassCastException e) {
			// default colours
		}
		setMultiplicator(1);
	}

	/**
	 * The cell width grows with the multiplicator: 40 px at 1, 20 px more for each step.
	 */
	public void setMultiplicator(int multiplicator) {
		vizWidth = 20 + 20 * multiplicator;
	}

	public Area getDesignBorder(Graphics2D g, Boolean draw, Boolean active, int x, int y, int width, int height) {
		Rectangle cell = new Rectangle(x, y + NAME_HEIGHT, width, height);
		if (draw) {
			g.setColor(active ? activeColor : fillColor);
			g.fill(cell);
			g.setColor(lineColor);
			g.draw(cell);
		}
		return new Area(cell);
	}

	public Area getDesignBorder(Graphics2D g, Boolean draw, Boolean active, int x, int y, int width, int height, int i) {
		return getDesignBorder(g, draw, active, x, y, width, height);
	}

	public Area getDesignBorder(Graphics2D g, Boolean draw, Boolean active, int x, int y, int width, int height, int i, int j) {
		return getDesignBorder(g, draw, active, x, y, width, height);
	}

	/**
	 * The outline around all the cells of an array or table, of count (and count2) cells.
	 */
	public Area getMultipleValueDesignBorder(Graphics2D g, Boolean draw, int x, int y, int width, int height, int count) {
		Rectangle all = new Rectangle(x, y + NAME_HEIGHT, width, height);
		if (draw) {
			g.setColor(lineColor);
			g.draw(new Rectangle(all.x - 1, all.y - 1, all.width + 2, all.height + 2));
		}
		return new Area(all);
	}

	public Area getMultipleValueDesignBorder(Graphics2D g, Boolean draw, int x, int y, int width, int height, int count, int count2) {
		return getMultipleValueDesignBorder(g, draw, x, y, width, height, count);
	}

	public Area getDesignValueShape(Graphics2D g, Boolean draw, SimpleVariable variable, int x, int y) {
		return text(g, draw, variable.getValue(""), x + 4, y + NAME_HEIGHT + vizHeight / 2);
	}

	public Area getDesignValueShape(Graphics2D g, Boolean draw, SimpleVariable variable, int x, int y, int i) {
		return getDesignValueShape(g, draw, variable, x, y);
	}

	public Area getDesignValueShape(Graphics2D g, Boolean draw, SimpleVariable variable, int x, int y, int i, int j) {
		return getDesignValueShape(g, draw, variable, x, y);
	}

	public Area getDesignNameShape(Graphics2D g, Boolean draw, String name, int x, int y, int width, int height) {
		return text(g, draw, name, x, y + NAME_HEIGHT / 2);
	}

	public Area getDesignNameShape(Graphics2D g, Boolean draw, String name, int x, int y, int width, int height, int count) {
		return getDesignNameShape(g, draw, name, x, y, width, height);
	}

	public Area getDesignNameShape(Graphics2D g, Boolean draw, String name, int x, int y, int width, int height, int count, int count2) {
		return getDesignNameShape(g, draw, name, x, y, width, height);
	}

	/**
	 * Writes text from x, vertically centred on centerY, and returns the box it takes.
	 */
	private Area text(Graphics2D g, Boolean draw, String text, int x, int centerY) {
		g.setFont(font);
		int ascent = g.getFontMetrics().getAscent();
		int baseline = centerY + ascent / 2 - 1;
		if (draw) {
			g.setColor(lineColor);
			g.drawString(text, x, baseline);
		}
		return new Area(new Rectangle(x, baseline - ascent, g.getFontMetrics().stringWidth(text), ascent + g.getFontMetrics().getDescent()));
	}
}
