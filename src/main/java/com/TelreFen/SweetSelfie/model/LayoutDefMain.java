package com.TelreFen.SweetSelfie.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Root of a saved layout list: the categories in display order.
 */
public class LayoutDefMain implements Serializable {
    public ArrayList<LayoutDefinitionCategory> categories;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories) {
        this.categories = categories;
    }
}
