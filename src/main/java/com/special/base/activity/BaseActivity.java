package com.special.base.activity;

import androidx.fragment.app.FragmentActivity;

/** The base of the app's screens. */
public class BaseActivity extends FragmentActivity {
}
