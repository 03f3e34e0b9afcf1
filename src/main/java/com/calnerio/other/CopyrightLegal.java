/*
 * Shows the credits layout as a screen with no state or input handling.
 */
package com.calnerio.other;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnerio.oldtelephoneringtones.R;

/**
 * Credits screen opened from More options.
 */
public class CopyrightLegal extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The AppCompat base setup must run before any layout is attached.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.copyright_legal_screen);
  }
}
