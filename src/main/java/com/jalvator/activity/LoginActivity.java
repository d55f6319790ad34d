package com.jalvator.activity;

/**
 * A plain screen that shows its title.
 */
public class LoginActivity extends PlainScreenActivity {
}
