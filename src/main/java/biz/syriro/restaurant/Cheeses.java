package biz.syriro.restaurant;

/**
 * Scratch array the sort screens (OrderTypeSort, PaymentTypeSort, ProductTypeSort, TableSort) fill with
 * one description per row, at the row's index as the server returned it, before adding it to the list
 * they reorder. ProductTypeSort reads it back by the adapter's stable id, which is that same index.
 * It has room for MAX_ROWS rows of one screen.
 */
public class Cheeses {

    public static final int MAX_ROWS = 1000;

    public static String[] sCheeseStrings = new String[MAX_ROWS];
}
