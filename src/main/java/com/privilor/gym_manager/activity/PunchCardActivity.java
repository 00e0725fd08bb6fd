/*
 * Empty activity that adds nothing to AppCompatActivity.
 */
package com.privilor.gym_manager.activity;

import android.support.v7.app.AppCompatActivity;

public class PunchCardActivity extends AppCompatActivity {
}
