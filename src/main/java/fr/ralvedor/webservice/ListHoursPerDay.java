/*
 * Wraps a list of hour strings that add appends to in insertion order.
 */
package fr.ralvedor.webservice;

import java.util.ArrayList;

public class ListHoursPerDay {
    private ArrayList<String> listHours = new ArrayList<String>();

    public ListHoursPerDay() {
        super();
    }

    public ListHoursPerDay(ArrayList<String> listHours) {
        super();
        // Keeps the caller's list by reference, so add also changes the caller's list; a null list
        // makes add throw.
        this.listHours = listHours;
    }

    public ArrayList<String> getListHours() {
        return listHours;
    }

    public void setListHours(ArrayList<String> listHours) {
        this.listHours = listHours;
    }
    
    public void add(String str) {
        this.listHours.add(str);
    }


}
