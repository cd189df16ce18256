/*
 * Gives one widget child's flag bits, letting an entry found by key in client.keyedNodes take the
 * place of the widget's own value.
 */
package unnamed;

/**
 * Finds the flag bits of a widget: those the server set for it, else its own. The server's are
 * kept in client.keyedNodes under the widget id shifted up 32 bits plus its child index.
 */
public class NodeLookup {
	static int getWidgetFlags(Widget2 widget, int guard) {
		// The scaled id is cast to long before the shift, so its 32 bits land in the key's high
		// half.
		IntNode node = (IntNode) client.keyedNodes.findNode(((long) (widget.id * 765201367) << 32) + widget.childIndex * 1114547637);
		return node != null ? node.value : widget.flags;
	}
}
