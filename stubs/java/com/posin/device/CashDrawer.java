/*
 * Stand-in for com.posin.device.CashDrawer of the POSIN terminal SDK (no registry serves it): the
 * cash drawer on the terminal's drawer port. The drawer itself is kept here: it keeps each kick it
 * was given ("pin2 100 ms"), which kicks() gives back (and clear() empties) for the tests to read.
 */
package com.posin.device;

import java.util.ArrayList;
import java.util.List;

public class CashDrawer {

    private static final List<String> KICKS = new ArrayList<>();

    public static CashDrawer newInstance() {
        return new CashDrawer();
    }

    public void kickOutPin2(int ms) {
        kick("pin2 " + ms + " ms");
    }

    public void kickOutPin5(int ms) {
        kick("pin5 " + ms + " ms");
    }

    private static void kick(String k) {
        synchronized (KICKS) {
            KICKS.add(k);
        }
    }

    public static List<String> kicks() {
        synchronized (KICKS) {
            return new ArrayList<>(KICKS);
        }
    }

    public static void clear() {
        synchronized (KICKS) {
            KICKS.clear();
        }
    }
}
