/*
 * Starts the app on the Songs list and, when read or write storage access is missing, asks for
 * both. The library is scanned once the answer comes back with both granted.
 */
package com.zensavo.music.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.music.fragments.SongFragment;
import com.zensavo.music.instances.Library;

/**
 * The app's start: shows the Songs tab, and asks for the storage permission when it is missing.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager brings back the fragment it
        // already had.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SongFragment()).commit();
        }
        if (!Library.hasRWPermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions again instead of reading grantResults, so the scan runs only when
        // both are now held.
        if (Library.hasRWPermission(this)) {
            Library.scanAll(this);
        }
    }
}
