/*
 * Shows the no-domain layout and nothing else; it registers an activity-result launcher whose
 * callback ignores results, and this class itself never launches it.
 */
package com.lanbemex.android;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public class NoDomainAvailableActivity extends AppCompatActivity {

    public ActivityResultLauncher activityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                });
        setContentView(R.layout.activity_no_domain_available);
    }
}
