/*
 * Tree node: a name, a value and a list of child nodes of the same type.
 */
package app.payment;

import java.util.List;

public class Node
{

	public String name;
	public List<Node> children;
	public String value;

}
