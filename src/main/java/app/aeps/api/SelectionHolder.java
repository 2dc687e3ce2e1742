/*
 * Holds a mutable list of integer positions, empty at construction.
 */
package app.aeps.api;

import java.util.ArrayList;

public class SelectionHolder {

    public ArrayList<Integer> positions = new ArrayList<>();
}
