/*
 * Empty package-private Activity subclass that adds no behaviour of its own.
 */
package com.calnenix.imagechooser.activity;

import android.app.Activity;

class BaseActivity extends Activity {

}
