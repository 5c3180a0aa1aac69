/*
 * Declares an Activity subclass that adds no members of its own.
 */
package biz.syriro.restaurant;

import android.app.Activity;

public class CoPayment extends Activity {
}
