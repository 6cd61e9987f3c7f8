/*
 * Launcher activity with no setup of its own; onCreate passes straight through to Home.
 */
package com.example.gwan_sdk_client_lib;

import android.os.Bundle;

import com.cyberio.Home;

public class MainActivity extends Home {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
