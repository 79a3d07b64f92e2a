/*
 * Offline screen: its Refresh button asks NetworkStatus whether the device is online and, if so,
 * starts MainActivity and closes itself; while the device is still offline a tap does nothing.
 */
package com.lanbemex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.lanbemex.helpers.NetworkStatus;

public class no_internet_connection extends AppCompatActivity {

    public ActivityResultLauncher activityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate because launchers must be registered before the activity starts;
        // the result callback ignores whatever MainActivity returns.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),result->{

                });
        setContentView(R.layout.activity_no_internet_connection);

        Button refreshButton = findViewById(R.id.BtnRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkStatus.getInstance(view.getContext()).isOnline()) {
                    Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                    activityResultLauncher.launch(myIntent);
                    // Finishing right after the launch takes this screen off the back stack, so
                    // Back from MainActivity does not return here.
                    finish();
                }
            }
        });
    }
}
