package com.TelreFen.SweetSelfie.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Named group of layouts. The list is stored by reference, not copied.
 */
public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }
}
