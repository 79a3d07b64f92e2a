package com.lanbemex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.lanbemex.helpers.NetworkStatus;

/**
 * Retry screen shown while offline; it leaves only after a connectivity check passes.
 */
public class no_internet_connection extends AppCompatActivity {

    /**
     * The field is named like its type, so "ActivityResultLauncher.launch" below refers to this
     * field.
     */
    public ActivityResultLauncher ActivityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before setContentView, while still in onCreate, as the launcher requires.
        ActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),result->{
                    NetworkStatus networkStatus = NetworkStatus.getInstance(this);
                    boolean status = networkStatus.isOnline();

                });
        setContentView(R.layout.activity_no_internet_connection);

        // The layout must hold a Button with this id, or the cast or the listener call throws.
        Button refreshButton = (Button)findViewById(R.id.BtnRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkStatus networkStatus = NetworkStatus.getInstance(view.getContext());
                boolean status = networkStatus.isOnline();

                // When still offline the click does nothing and the screen stays.
                if (status) {
                    Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                    ActivityResultLauncher.launch(myIntent);
                    // Finishing removes this screen from the back stack.
                    finish();
                }
            }
        });
    }
}
