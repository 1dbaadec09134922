package com.lanvirel.indian.army.suit.editor;

// A drawable's resource id (index) with its caption (label).
public class IndexedLabel {
    public int index;
    public String label;

    /**
     * Both values are kept as given, with no check on either.
     */
    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
