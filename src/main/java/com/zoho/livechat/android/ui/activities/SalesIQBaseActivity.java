package com.zoho.livechat.android.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the chat SDK's own screens, which screen tracking leaves out.
 */
public class SalesIQBaseActivity extends AppCompatActivity {
}
