/*
 * Node of a string expression tree: a text value, ordered children and a parent link.
 */
package background.expressions;

import java.util.ArrayList;

public class ETreeNode {
	public ArrayList<ETreeNode> children;
	public String value;
	public ETreeNode parent;

	public ETreeNode() {
		this.children = new ArrayList<ETreeNode>();
	}
}
