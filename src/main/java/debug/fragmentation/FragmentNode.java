/*
 * Simple tree node: a display title plus a list of child FragmentNode entries, both held in public
 * mutable fields.
 */
package debug.fragmentation;

import java.util.List;

public class FragmentNode {
    public CharSequence title;
    public List<FragmentNode> children;

    public FragmentNode(CharSequence title, List<FragmentNode> children) {
        this.title = title;
        this.children = children;
    }
}
