package biz.syriro.restaurant;

/**
 * Scratch array the sort screens (OrderTypeSort, PaymentTypeSort, ProductTypeSort, TableSort) fill with
 * one description per row, at the row's index as the server returned it, before adding it to the list
 * they reorder. ProductTypeSort reads it back by the adapter's stable id, which is that same index.
 * It has room for 1000 rows of one screen.
 */
public class Cheeses {

    public static String[] sCheeseStrings = new String[1000];
}
