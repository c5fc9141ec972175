/*
 * Shows a contact screen whose email, website and postal address text is written into three views
 * at creation. The back control finishes this activity, returning to whatever screen started it.
 */
package com.alraro.bengalinews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PublisherContact extends Activity {

    TextView website,gmail, address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        gmail=findViewById(R.id.gmail);
        website=findViewById(R.id.website);
        address=findViewById(R.id.address);
        // These strings are set in code and override any text the layout defines.
        gmail.setText("contact@publisher.example");
        website.setText("https://publisher.example/home");
        address.setText("Unit 1,First Floor Sample Plaza,Example Road,Sample City -000000");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }



}
