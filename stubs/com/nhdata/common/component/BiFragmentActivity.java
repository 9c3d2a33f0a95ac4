// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.component;

import android.support.v4.app.FragmentActivity;

public class BiFragmentActivity extends FragmentActivity {
}
