/*
 * A list of tab indices in the order pushed, used as a stack; pop takes the newest entry.
 */
package app.api.parse;

import java.util.ArrayList;

/**
 * The order in which a dashboard's tabs were opened, for the back key. Hosts name the list
 * stack, history or indices; the three names hold the same list.
 */
public class TabBackStack {
    public ArrayList<Integer> stack = new ArrayList<>();
    /**
     * history and indices point to the same list object as stack.
     */
    public ArrayList<Integer> history = stack;
    public ArrayList<Integer> indices = stack;

    public void push(int index) {
        stack.add(index);
    }

    /** Removes and returns the last entry. */
    public int pop() {
        // An int argument selects remove(int index), so this returns the element rather than a
        // boolean; on an empty list it throws, so callers check isEmpty first.
        return stack.remove(stack.size() - 1);
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public int size() {
        return stack.size();
    }
}
